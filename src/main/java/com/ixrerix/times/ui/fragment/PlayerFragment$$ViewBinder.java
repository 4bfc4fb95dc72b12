/*
 * Wires the seven view fields of a PlayerFragment to the views found under their resource ids, and
 * returns an Unbinder that later clears those same fields. bind looks up each view through the
 * Finder, casts it to the field's type and stores it on the target. UnbinderImpl keeps the target
 * until unbind nulls the fields and drops its own reference, so each unbinder can be used once.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class PlayerFragment$$ViewBinder<T extends com.ixrerix.times.ui.fragment.PlayerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and holds the target that the assignments below fill.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field, so the library's error report can say which view was absent
    // or had the wrong type.
    view = finder.findRequiredView(source, R.id.mediaControllerbar, "field 'mediaControllerbar'");
    target.mediaControllerbar = finder.castView(view, R.id.mediaControllerbar, "field 'mediaControllerbar'");
    view = finder.findRequiredView(source, R.id.playerMenuBar, "field 'playerMenuBar'");
    target.playerMenuBar = finder.castView(view, R.id.playerMenuBar, "field 'playerMenuBar'");
    view = finder.findRequiredView(source, R.id.playLoadingView, "field 'playLoadingView'");
    target.playLoadingView = finder.castView(view, R.id.playLoadingView, "field 'playLoadingView'");
    view = finder.findRequiredView(source, R.id.player_album_listview, "field 'playerAlbumListview'");
    target.playerAlbumListview = finder.castView(view, R.id.player_album_listview, "field 'playerAlbumListview'");
    view = finder.findRequiredView(source, R.id.iv_collect_guide, "field 'ivCollectGuide'");
    target.ivCollectGuide = finder.castView(view, R.id.iv_collect_guide, "field 'ivCollectGuide'");
    view = finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'");
    target.rlPlayer = finder.castView(view, R.id.rl_player, "field 'rlPlayer'");
    view = finder.findRequiredView(source, R.id.img_play_place, "field 'imgPlayPlace'");
    target.imgPlayPlace = finder.castView(view, R.id.img_play_place, "field 'imgPlayPlace'");
    return unbinder;
  }

  protected UnbinderImpl<T> createUnbinder(T target) {
    return new UnbinderImpl<T>(target);
  }

  protected static class UnbinderImpl<T extends com.ixrerix.times.ui.fragment.PlayerFragment> implements Unbinder {
    private T target;

    protected UnbinderImpl(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call on the same unbinder throws instead
      // of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * This must list every field that bind assigns; a field added to one method and not the other
     * would keep its view after unbind.
     */
    protected void unbindViews(T target) {
      target.mediaControllerbar = null;
      target.playerMenuBar = null;
      target.playLoadingView = null;
      target.playerAlbumListview = null;
      target.ivCollectGuide = null;
      target.rlPlayer = null;
      target.imgPlayPlace = null;
    }
  }
}
