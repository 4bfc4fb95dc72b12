/*
 * Connects an IconButton to the views in its inflated layout: bind looks up three views by id,
 * casts them onto the button's fields and returns an unbinder. Unbinding nulls those fields and
 * forgets the target, so a second unbind throws IllegalStateException. findRequiredView fails when
 * an id is absent from the layout, naming the field in its message.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class IconButton$$ViewBinder<T extends IconButton> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.icon_text, "field 'iconTextView'");
    target.iconTextView = (TextView) finder.castView(view, R.id.icon_text, "field 'iconTextView'");
    view = finder.findRequiredView(source, R.id.icon_img, "field 'iconImageView'");
    target.iconImageView = (ImageView) finder.castView(view, R.id.icon_img, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.icon_button_layout, "field 'iconButtonLayout'");
    target.iconButtonLayout = (ViewGroup) finder.castView(view, R.id.icon_button_layout, "field 'iconButtonLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind; releaseViews is protected so a subclass binder can clear
   * further fields.
   */
  protected static class InnerUnbinder<T extends IconButton> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.iconTextView = null;
      target.iconImageView = null;
      target.iconButtonLayout = null;
    }
  }
}
