/*
 * Binds the view field of a KeyboardT9Fragment. bind finds the required keyboard RecyclerView in
 * the source, casts it and stores it on the target, then returns an unbinder holding that target.
 * The first unbind call nulls the field and releases the target, and any later call throws.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.CustomRecyclerView;

public class KeyboardT9Fragment$$ViewBinder<T extends KeyboardT9Fragment> implements ViewBinder<T> {


    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        KeyboardT9Fragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);


        // findRequiredView fails when the id is missing, and castView fails when the view is not a
        // CustomRecyclerView; the field-name string is passed so the failure message names the
        // field.
        target.recyclerView = (CustomRecyclerView)(finder.<CustomRecyclerView>castView(((View) finder.findRequiredView(source, R.id.keyboardT9RecyclerView, "field 'recyclerView'")), R.id.keyboardT9RecyclerView, "field 'recyclerView'"));
        return unbinder;
    }
    /**
     * Subclasses can override this to return an unbinder that also clears their own fields.
     */
    protected KeyboardT9Fragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new KeyboardT9Fragment$$ViewBinder.FragmentUnbinder(target);
    }

    protected static class FragmentUnbinder<T extends KeyboardT9Fragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);

            // Nulling the target is what makes a repeated unbind hit the IllegalStateException
            // above.
            this.target = null;
        }

        protected void clearFields(T target) {
            target.recyclerView = null;
        }
    }
}
