/*
 * Fills seven child-view fields of a MediaControllerBar from its layout. Each one uses
 * findRequiredView, so bind fails if any of the ids is missing. The binder class and its unbinder
 * are not final, and createUnbinder and clearFields are protected hooks, so a subclass binder can
 * supply its own unbinder and clear further fields. The unbind method itself is final: it rejects
 * a second call, delegates the nulling to clearFields and then drops the target.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class MediaControllerBar$$ViewBinder<T extends MediaControllerBar>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable factory before any lookup, so a subclass's unbinder
    // is the one returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_controller_title, "field 'tvControllerTitle'");
    target.tvControllerTitle = finder.castView(view, R.id.tv_controller_title, "field 'tvControllerTitle'");
    view = finder.findRequiredView(source, R.id.tv_controller_vice_title, "field 'tvControllerViceTitle'");
    target.tvControllerViceTitle = finder.castView(view, R.id.tv_controller_vice_title, "field 'tvControllerViceTitle'");
    view = finder.findRequiredView(source, R.id.tv_controller_time, "field 'tvControllerTime'");
    target.tvControllerTime = finder.castView(view, R.id.tv_controller_time, "field 'tvControllerTime'");
    view = finder.findRequiredView(source, R.id.img_play_status, "field 'imgPlayStatus'");
    target.imgPlayStatus = finder.castView(view, R.id.img_play_status, "field 'imgPlayStatus'");
    view = finder.findRequiredView(source, R.id.tv_player_now_time, "field 'tvPlayerNowTime'");
    target.tvPlayerNowTime = finder.castView(view, R.id.tv_player_now_time, "field 'tvPlayerNowTime'");
    view = finder.findRequiredView(source, R.id.seek_bar_player, "field 'seekBarPlayer'");
    target.seekBarPlayer = finder.castView(view, R.id.seek_bar_player, "field 'seekBarPlayer'");
    view = finder.findRequiredView(source, R.id.tv_player_total_time, "field 'tvPlayerTotalTime'");
    target.tvPlayerTotalTime = finder.castView(view, R.id.tv_player_total_time, "field 'tvPlayerTotalTime'");
    return unbinder;
  }

  /**
   * A subclass binder overrides this to return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MediaControllerBar> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after an earlier unbind, so each unbinder clears its fields once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Cleared after clearFields, so clearFields always receives a non-null target.
      this.target = null;
    }

    /**
     * An override that does not call this method leaves these seven fields set after unbind.
     */
    protected void clearFields(T target) {
      target.tvControllerTitle = null;
      target.tvControllerViceTitle = null;
      target.tvControllerTime = null;
      target.imgPlayStatus = null;
      target.tvPlayerNowTime = null;
      target.seekBarPlayer = null;
      target.tvPlayerTotalTime = null;
    }
  }
}
