/*
 * Fills an IndicatorView's four child-view fields from its layout and returns an unbinder that
 * sets them back to null. The text view and text layout go through findRequiredView, so bind fails
 * if either id is missing. The outer layout and the icon use findOptionalView, so they may stay
 * null, which matches their @Nullable fields. The unbinder can run once; a second call finds its
 * target cleared and throws IllegalStateException.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public final class IndicatorView$$ViewBinder<T extends IndicatorView>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.indictor_txt, "field 'indictorText'");
    target.indictorText = finder.castView(view, R.id.indictor_txt, "field 'indictorText'");
    // Optional lookup: when the layout has no indicator_layout, the view is null and the field
    // stays null instead of bind failing.
    view = finder.findOptionalView(source, R.id.indicator_layout);
    target.indicatorLayout = finder.castView(view, R.id.indicator_layout, "field 'indicatorLayout'");
    view = finder.findRequiredView(source, R.id.indicator_text_layout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.indicator_text_layout, "field 'textLayout'");
    view = finder.findOptionalView(source, R.id.indictor_icon);
    target.leftIcon = finder.castView(view, R.id.indictor_icon, "field 'leftIcon'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends IndicatorView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.indictorText = null;
      target.indicatorLayout = null;
      target.textLayout = null;
      target.leftIcon = null;
      // Dropping the target is what makes a second unbind call throw.
      this.target = null;
    }
  }
}
