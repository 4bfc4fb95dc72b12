/*
 * Binds AboutActivity's two TextViews from its layout through Butter Knife's Finder and returns an
 * Unbinder that sets those fields back to null. bind looks up each id as a required view, casts it
 * to TextView and stores it on the target. The returned unbinder can be used only once.
 */
package com.ixrerix.times.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity>
    implements ViewBinder<T>
{

    public AboutActivity$$ViewBinder()
    {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        AboutBindingUnbinder<T> unbinder = createUnbinder(target);
        // The string names the field in the error Finder reports when the id is missing or the
        // view has the wrong type.
        View view = (View)finder.findRequiredView(source, R.id.about_introduce, "field 'introduce'");
        target.introduce = (TextView)finder.castView(view, R.id.about_introduce, "field 'introduce'");
        view = (View)finder.findRequiredView(source, R.id.version_code, "field 'verson'");
        target.verson = (TextView)finder.castView(view, R.id.version_code, "field 'verson'");
        return unbinder;
    }

    protected AboutBindingUnbinder<T> createUnbinder(T target)
    {
        return new AboutBindingUnbinder<>(target);
    }

    protected static class AboutBindingUnbinder<T extends AboutActivity>
        implements Unbinder
    {
        private T target;

        protected AboutBindingUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // A second unbind finds target already null and throws instead of clearing the fields
            // again.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(target);
            target = null;
        }

        protected void clearBindings(T activity)
        {
            activity.introduce = null;
            activity.verson = null;
        }
    }
}
