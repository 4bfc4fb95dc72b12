/*
 * Binds the two views of an episode list holder by id through a Butter Knife Finder, which throws
 * when a required view is missing. It returns an Unbinder that later sets those fields back to
 * null. createUnbinder and releaseViews are protected so a subclass can extend what is bound and
 * released.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.ZoomShadowView;

public class IridescentDetailEpisodesAdapter$ViewHolder$$ViewBinder<T extends IridescentDetailEpisodesAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups and holds the target whose fields it will
        // clear.
        EpisodesViewUnbinder<T> unbinder = createUnbinder(target);
        target.episodeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_video_episode, "field 'episodeText'"), R.id.video_detail_video_episode, "field 'episodeText'");
        target.zoomShadowView = (ZoomShadowView) finder.castView((View) finder.findRequiredView(source, R.id.zoom_episodes_shadow_view, "field 'zoomShadowView'"), R.id.zoom_episodes_shadow_view, "field 'zoomShadowView'");
        return unbinder;
    }

    protected EpisodesViewUnbinder<T> createUnbinder(T target) {
        return new EpisodesViewUnbinder<>(target);
    }

    protected static class EpisodesViewUnbinder<T extends IridescentDetailEpisodesAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected EpisodesViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the target reference is cleared after the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.episodeText = null;
            target.zoomShadowView = null;
        }
    }
}
