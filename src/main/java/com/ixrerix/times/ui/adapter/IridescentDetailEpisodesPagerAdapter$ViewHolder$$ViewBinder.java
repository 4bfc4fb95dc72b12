/*
 * Looks up the label and layout views of an episode group holder by id with a Butter Knife Finder,
 * which fails on a missing required view, and assigns them to the holder. The returned Unbinder
 * nulls both fields once; a second unbind throws because its target is already cleared.
 * createUnbinder and releaseViews are protected so that subclasses can extend them.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class IridescentDetailEpisodesPagerAdapter$ViewHolder$$ViewBinder<T extends IridescentDetailEpisodesPagerAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first, so the unbinder already refers to the target whose fields are assigned
        // below.
        PagerViewUnbinder<T> unbinder = createUnbinder(target);
        target.episodePagerText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_video_episodes, "field 'episodePagerText'"), R.id.video_detail_video_episodes, "field 'episodePagerText'");
        target.episodesLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_episodes_layout, "field 'episodesLayout'"), R.id.video_detail_episodes_layout, "field 'episodesLayout'");
        return unbinder;
    }

    protected PagerViewUnbinder<T> createUnbinder(T target) {
        return new PagerViewUnbinder<>(target);
    }

    protected static class PagerViewUnbinder<T extends IridescentDetailEpisodesPagerAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PagerViewUnbinder(T target) {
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
            target.episodePagerText = null;
            target.episodesLayout = null;
        }
    }
}
