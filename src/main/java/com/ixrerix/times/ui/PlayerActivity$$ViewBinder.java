/*
 * Binds the RelativeLayout with id rl_content into PlayerActivity.relativeLayout through
 * ButterKnife and returns a Binding that clears it again. unbind nulls that field and then its own
 * target, so it works once; a second call throws IllegalStateException.
 */
package com.ixrerix.times.ui;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Binding wraps the activity before the lookup, so if findRequiredView throws, the
        // binding exists but is never returned.
        Binding<T> unbinder = createBinding(target);
        target.relativeLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'relativeLayout'"), R.id.rl_content, "field 'relativeLayout'");
        return unbinder;
    }

    protected Binding<T> createBinding(T target) {
        return new Binding<>(target);
    }

    protected static class Binding<T extends PlayerActivity> implements Unbinder {
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.relativeLayout = null;
        }
    }
}
