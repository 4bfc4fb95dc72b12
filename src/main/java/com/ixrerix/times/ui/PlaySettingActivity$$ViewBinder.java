/*
 * Binds the three list views of PlaySettingActivity with ButterKnife and releases them again. bind
 * looks up each required view by its id in source, casts it to GitvRecyclerView and stores it in
 * the matching activity field. It then returns a Binding that holds the activity. Calling unbind
 * on that Binding nulls the same three fields and drops its own reference, so a second unbind
 * throws IllegalStateException.
 */
package com.ixrerix.times.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.GitvRecyclerView;

public class PlaySettingActivity$$ViewBinder<T extends PlaySettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Binding is created before any lookup but is returned only after all three views are
        // found. A missing or wrongly typed view makes findRequiredView or castView throw, with
        // the field description naming the field.
        Binding<T> unbinder = createBinding(target);
        target.clarityRecyclerView = (GitvRecyclerView) finder.castView(finder.findRequiredView(source, R.id.clarity_recycler, "field 'clarityRecyclerView'"), R.id.clarity_recycler, "field 'clarityRecyclerView'");
        target.ratioRecyclerView = (GitvRecyclerView) finder.castView(finder.findRequiredView(source, R.id.ratio_recycler, "field 'ratioRecyclerView'"), R.id.ratio_recycler, "field 'ratioRecyclerView'");
        target.creditsRecyclerView = (GitvRecyclerView) finder.castView(finder.findRequiredView(source, R.id.credits_recycler, "field 'creditsRecyclerView'"), R.id.credits_recycler, "field 'creditsRecyclerView'");
        return unbinder;
    }

    protected Binding<T> createBinding(T target) {
        return new Binding<>(target);
    }

    protected static class Binding<T extends PlaySettingActivity> implements Unbinder {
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
            target.clarityRecyclerView = null;
            target.ratioRecyclerView = null;
            target.creditsRecyclerView = null;
        }
    }
}
