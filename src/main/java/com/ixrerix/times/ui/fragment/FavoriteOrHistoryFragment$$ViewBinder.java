/*
 * Binds the fragment's three views by resource id and returns an unbinder that clears them. bind
 * looks up each required view in the source, casts it to the field's type and assigns it. unbind
 * nulls the same fields once, and a second unbind call throws.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

public class FavoriteOrHistoryFragment$$ViewBinder<T extends FavoriteOrHistoryFragment> implements ViewBinder<T> {

    @Override
    public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the target field and is used in the error raised when the
        // view is absent or of the wrong type.
        view = (View) finder.findRequiredView(source, R.id.favoriteRecycleView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerViewForTitle) finder.castView(view, R.id.favoriteRecycleView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.albumListEmptyText, "field 'mEmptyTextView'");
        target.mEmptyTextView = (TextView) finder.castView(view, R.id.albumListEmptyText, "field 'mEmptyTextView'");
        view = (View) finder.findRequiredView(source, R.id.empty_viewstub, "field 'empty_viewstub'");
        target.empty_viewstub = (ViewStub) finder.castView(view, R.id.empty_viewstub, "field 'empty_viewstub'");
        return unbinder;
    }

    /**
     * Overridable, so a subclass binder can supply an unbinder that releases more fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

    /**
     * Simple ViewBinding which sets views to {@code null} on unbinding.
     *
     * @param <T> The type of the fragment to unbind.
     */
    protected static class FragmentUnbinder<T extends FavoriteOrHistoryFragment> implements Unbinder {

        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already released, so a repeated unbind fails
            // loudly instead of passing unnoticed.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);
            // Dropping the reference releases the fragment and arms the double-unbind check above.
            target = null;
        }

        protected void releaseViews(T target) {
            target.mRecyclerView = null;
            target.mEmptyTextView = null;
            target.empty_viewstub = null;
        }
    }
}
