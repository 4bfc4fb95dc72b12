/*
 * Binds the keyboard list view into the fragment's recyclerView field and returns an unbinder that
 * nulls it. bind fails through the finder if the view is missing or of another type, and unbinding
 * twice throws.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.CustomRecyclerView;

public class KeyboardAllFragment$$ViewBinder<T extends KeyboardAllFragment> implements ViewBinder<T> {

    @Override
    public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.keyboardAllRecyclerView, "field 'recyclerView'");
        target.recyclerView = (CustomRecyclerView) finder.castView(view, R.id.keyboardAllRecyclerView, "field 'recyclerView'");
        return unbinder;
    }

    /**
     * Overridable, so a subclass binder can return an unbinder that releases more fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

    /**
     * Simple ViewBinding which sets views to {@code null} on unbinding.
     *
     * @param <T> The type of the fragment to unbind.
     */
    protected static class FragmentUnbinder<T extends KeyboardAllFragment> implements Unbinder {

        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A cleared target means unbind already ran, so a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.recyclerView = null;
        }
    }
}
