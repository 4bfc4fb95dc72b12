/*
 * Binds three view fields of a SearchHotFragment: the hot-word RecyclerView, the container layout
 * and the title text. bind looks up each required view by id in the source, casts it to the
 * field's type and assigns it to the target, then returns an unbinder that keeps the target.
 * Calling unbind nulls all three fields and drops the target, so the fragment holds no views after
 * its view is gone. Unbinding twice throws IllegalStateException, because the target is already
 * null.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.BoldTextView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

public class SearchHotFragment$$ViewBinder<T extends SearchHotFragment> implements ViewBinder<T> {


    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        SearchHotFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);


        // A missing id or a view of the wrong class makes the lookup fail, and the message
        // includes the quoted field name.
        target.seachHotRecyclerView = (RecyclerViewForTitle)(finder.<RecyclerViewForTitle>castView(((View) finder.findRequiredView(source, R.id.seachHotRecyclerView, "field 'seachHotRecyclerView'")), R.id.seachHotRecyclerView, "field 'seachHotRecyclerView'"));
        target.rlContainer = (RelativeLayout)(finder.<RelativeLayout>castView(((View) finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'")), R.id.rl_container, "field 'rlContainer'"));
        target.searchHotTitleText = (BoldTextView)(finder.<BoldTextView>castView(((View) finder.findRequiredView(source, R.id.searchHotTitleText, "field 'searchHotTitleText'")), R.id.searchHotTitleText, "field 'searchHotTitleText'"));
        return unbinder;
    }
    /**
     * A subclass can override this to return an unbinder that clears more fields.
     */
    protected SearchHotFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new SearchHotFragment$$ViewBinder.FragmentUnbinder(target);
    }

    protected static class FragmentUnbinder<T extends SearchHotFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);

            this.target = null;
        }

        /**
         * Every field that bind sets is nulled here, so the two lists must be kept in step when a
         * view is added.
         */
        protected void clearFields(T target) {
            target.seachHotRecyclerView = null;
            target.rlContainer = null;
            target.searchHotTitleText = null;
        }
    }
}
