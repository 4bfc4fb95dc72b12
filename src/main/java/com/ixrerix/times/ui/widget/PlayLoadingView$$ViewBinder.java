/*
 * Binds the four child views of PlayLoadingView by id into its fields and returns an Unbinder that
 * later nulls those same fields. bind looks up each id in turn and casts it to the field's type.
 * The InnerUnbinder it creates holds the target until unbind is called.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PlayLoadingView$$ViewBinder<T extends PlayLoadingView> implements ViewBinder<T> {


    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is built before any lookup, through an overridable hook, so a subclass can
        // return an InnerUnbinder whose unbindFields also clears its own fields.
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        // Each id goes through findRequiredView and then castView, first against source and then against the resulting
        // view, before the cast to the field's type.
        view = (View) finder.findRequiredView(source,
                R.id.loading_progress_view, "field 'loadingView'");
        target.loadingView = (ProgressWheel) finder.castView(view, R.id.loading_progress_view, "field 'loadingView'");
        view = (View) finder.findRequiredView(
                source, R.id.loading_speed_view, "field 'loadingSpeedView'");
        target.loadingSpeedView = (TextView) finder.castView(view, R.id.loading_speed_view, "field 'loadingSpeedView'");
        view = (View) finder.findRequiredView(
                source, R.id.video_name, "field 'videoNameTV'");
        target.videoNameTV = (TextView) finder.castView(view, R.id.video_name, "field 'videoNameTV'");
        view = (View) finder.findRequiredView(
                source, R.id.source_name, "field 'sourceNameTV'");
        target.sourceNameTV = (TextView) finder.castView(view, R.id.source_name, "field 'sourceNameTV'");

        return viewBinding;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until the first unbind; unbindFields clears exactly the four fields that
     * bind assigns.
     */
    protected static class InnerUnbinder<T extends PlayLoadingView> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of quietly
            // doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                unbindFields(target);
                target = null;
            }
        }

        protected void unbindFields(T target) {
            target.loadingView = null;
            target.loadingSpeedView = null;
            target.videoNameTV = null;
            target.sourceNameTV = null;
        }

    }
}
