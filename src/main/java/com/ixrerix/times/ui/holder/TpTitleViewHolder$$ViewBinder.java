/*
 * Connects a TpTitleViewHolder to its layout. bind finds the required view with id boldTextView in
 * the source, casts it to MarqueeTextView, stores it in the holder's field, and returns an
 * Unbinder that later clears that field. Unbinding a second time throws IllegalStateException
 * because the target is dropped after the first call.
 */
package com.ixrerix.times.ui.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.MarqueeTextView;

public class TpTitleViewHolder$$ViewBinder<T extends TpTitleViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewBinderUnbinder<T> unbinder = this.createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.boldTextView, "field 'boldTextView'");
        target.boldTextView = (MarqueeTextView) finder.castView(view, R.id.boldTextView, "field 'boldTextView'");
        return unbinder;
    }

    /**
     * Overridable so a subclass can return its own unbinder that clears extra fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends TpTitleViewHolder> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        protected void unbindFields(T target) {
            target.boldTextView = null;
        }
    }
}
