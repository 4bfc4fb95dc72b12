/*
 * Binds PersonalActivity's two IndicatorView2 fields to the indicatorFavorite and indicatorHistory
 * views found in source. It returns an Unbinder that sets both fields back to null.
 */
package com.ixrerix.times.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.IndicatorView2;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target,
      Object source) {
    // The unbinder is made before the lookups through an overridable hook, so subclasses can
    // supply their own clearing.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // checks the view's type.
    target.mFavoriteIndicatorView = (IndicatorView2) finder.castView(
        (View) finder.findRequiredView(source, R.id.indicatorFavorite, "field 'mFavoriteIndicatorView'"), R.id.indicatorFavorite, "field 'mFavoriteIndicatorView'");
    target.mHistoryIndicatorView = (IndicatorView2) finder.castView(
        (View) finder.findRequiredView(source, R.id.indicatorHistory, "field 'mHistoryIndicatorView'"), R.id.indicatorHistory, "field 'mHistoryIndicatorView'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends PersonalActivity> implements Unbinder {
    private T activity;

    protected BindingUnbinder(T target) {
      this.activity = target;
    }

    @Override public final void unbind() {
      // Unbinding works once. A second call throws because the target has already been cleared.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T target) {
      target.mFavoriteIndicatorView = null;
      target.mHistoryIndicatorView = null;

    }
  }
}
