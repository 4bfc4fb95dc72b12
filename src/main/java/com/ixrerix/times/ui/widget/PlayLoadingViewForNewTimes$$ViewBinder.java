/*
 * Binds the six child views of PlayLoadingViewForNewTimes by id into its fields and returns an
 * Unbinder that nulls them again. Every lookup is required, so each of the six ids must exist
 * under the source view. The unbinder keeps the target only until its first unbind.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class PlayLoadingViewForNewTimes$$ViewBinder<T extends PlayLoadingViewForNewTimes> implements ViewBinder<T> {


    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups through an overridable hook, so a subclass can supply its own
        // InnerUnbinder.
        InnerUnbinder<T> viewBinding = createUnbinder(target);

        View view;
        view = (View) finder.findRequiredView(source,
                R.id.loading_progress_view, "field 'loadingView'");
        // loadingView is declared as a plain View, so the first lookup is assigned directly, with
        // no castView call and no cast.
        target.loadingView = view;

        view = (View) finder.findRequiredView(
                source, R.id.loading_speed_view, "field 'loadingSpeedView'");
        // The remaining fields pass the found view through castView with the same id before
        // the cast to TextView or LinearLayout.
        target.loadingSpeedView = (TextView) finder.castView(view,
                R.id.loading_speed_view, "field 'loadingSpeedView'");

        view = (View) finder.findRequiredView(
                source, R.id.video_title, "field 'videoTitle'");
        target.videoTitle = (TextView) finder.castView(view,
                R.id.video_title, "field 'videoTitle'");

        view = (View) finder.findRequiredView(
                source, R.id.video_name, "field 'videoName'");
        target.videoName = (TextView) finder.castView(view,
                R.id.video_name, "field 'videoName'");
        view = (View) finder.findRequiredView(
                source, R.id.source_name, "field 'sourceNameTV'");
        target.sourceNameTV = (TextView) finder.castView(view,
                R.id.source_name, "field 'sourceNameTV'");

        // llLoadingContent is cast to LinearLayout, so the view with this id must be a
        // LinearLayout or a subclass of it, or binding fails.
        view = (View) finder.findRequiredView(source, R.id.ll_loading_content, "field 'llLoadingContent'");
        target.llLoadingContent = (LinearLayout) finder.castView(view,
                R.id.ll_loading_content, "field 'llLoadingContent'");

        // PlayLoadingViewForNewTimes keeps this return value and calls unbind on it when it is
        // detached from its window.
        return viewBinding;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new PlayLoadingViewForNewTimes$$ViewBinder.InnerUnbinder<>(target);
    }

    /**
     * Clears exactly the six fields bind assigns; unbind throws IllegalStateException on a second
     * call because the target is already null.
     */
    protected static class InnerUnbinder<T extends PlayLoadingViewForNewTimes> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                unbindFields(target);
                target = null;
            }
        }

        /**
         * Overridable so a subclass can clear extra fields; calling super keeps these six cleared.
         */
        protected void unbindFields(T target) {
            target.loadingView = null;
            target.loadingSpeedView = null;
            target.videoTitle = null;
            target.videoName = null;
            target.sourceNameTV = null;
            target.llLoadingContent = null;
        }
    }
}
