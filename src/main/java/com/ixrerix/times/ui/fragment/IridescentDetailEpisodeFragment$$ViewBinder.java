/*
 * Binds the five views of the episode fragment by resource id and returns an Unbinder that nulls
 * them again. bind needs the fragment's layout to exist, and unbind may run only once.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.FrontRecyclerView;
import com.ixrerix.times.ui.widget.RotateImageView;

public class IridescentDetailEpisodeFragment$$ViewBinder<T extends IridescentDetailEpisodeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        ViewUnbinder<T> unbinder = createUnbinder(t);
        // findRequiredView fails for a missing id and castView fails for a view of the wrong type,
        // and the quoted field name goes into that error message.
        t.mProgressView = (RotateImageView) finder.castView((View) finder.findRequiredView(obj, R.id.layout_video_detail_video_set_pgb, "field 'mProgressView'"), R.id.layout_video_detail_video_set_pgb, "field 'mProgressView'");
        t.mEpisodesRecyclerView = (FrontRecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.layout_video_detail_video_sets, "field 'mEpisodesRecyclerView'"), R.id.layout_video_detail_video_sets, "field 'mEpisodesRecyclerView'");
        t.mEpisodesPagerRecyclerView = (FrontRecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.layout_video_detail_video_set_page, "field 'mEpisodesPagerRecyclerView'"), R.id.layout_video_detail_video_set_page, "field 'mEpisodesPagerRecyclerView'");
        t.mLeftArrow = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.layout_video_detail_video_set_left, "field 'mLeftArrow'"), R.id.layout_video_detail_video_set_left, "field 'mLeftArrow'");
        t.mRightArrow = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.layout_video_detail_video_set_right, "field 'mRightArrow'"), R.id.layout_video_detail_video_set_right, "field 'mRightArrow'");
        return unbinder;
    }

    /**
     * Overridable so that a subclass binder can return an unbinder that also clears its own
     * fields.
     */
    protected ViewUnbinder<T> createUnbinder(T t) {
        return new ViewUnbinder<>(t);
    }

    /**
     * Holds the target until unbind, and clearing it makes a second unbind throw instead of
     * touching stale fields.
     */
    protected static class ViewUnbinder<T extends IridescentDetailEpisodeFragment> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(target);
            target = null;
        }

        /**
         * Nulls each field that bind assigned, so the fragment no longer references the views.
         */
        protected void clearBindings(T t) {
            t.mProgressView = null;
            t.mEpisodesRecyclerView = null;
            t.mEpisodesPagerRecyclerView = null;
            t.mLeftArrow = null;
            t.mRightArrow = null;
        }
    }
}
