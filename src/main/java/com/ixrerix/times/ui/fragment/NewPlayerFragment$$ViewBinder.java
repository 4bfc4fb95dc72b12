/*
 * Binds the seven view fields of a NewPlayerFragment to views looked up by id in the given source,
 * and returns an unbinder that later sets those same fields back to null. bind looks up each id as
 * a required view and casts it to the field's type, passing a description that names the field.
 * The unbinder keeps the target only until its single unbind call.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.CornerRelativeLayout;
import com.ixrerix.times.ui.widget.MediaControllerBar;
import com.ixrerix.times.ui.widget.PlayLoadingViewForNewTimes;
import com.ixrerix.times.ui.widget.PlayerAlbumListView;
import com.ixrerix.times.ui.widget.PlayerMenuBar;

public class NewPlayerFragment$$ViewBinder<T extends NewPlayerFragment>
    implements ViewBinder<T> {
  /**
   * Each lookup is paired with a cast of the same id. The unbinder is created first but returned
   * only after every field has been assigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.mediaControllerbar, "field 'mediaControllerbar'");
    target.mediaControllerbar = (MediaControllerBar) finder.castView(view, R.id.mediaControllerbar, "field 'mediaControllerbar'");
    view = (View) finder.findRequiredView(source, R.id.playerMenuBar, "field 'playerMenuBar'");
    target.playerMenuBar = (PlayerMenuBar) finder.castView(view, R.id.playerMenuBar, "field 'playerMenuBar'");
    view = (View) finder.findRequiredView(source, R.id.playLoadingView, "field 'playLoadingView'");
    target.playLoadingView = (PlayLoadingViewForNewTimes) finder.castView(view, R.id.playLoadingView, "field 'playLoadingView'");
    view = (View) finder.findRequiredView(source, R.id.player_album_listview, "field 'playerAlbumListview'");
    target.playerAlbumListview = (PlayerAlbumListView) finder.castView(view, R.id.player_album_listview, "field 'playerAlbumListview'");
    view = (View) finder.findRequiredView(source, R.id.iv_collect_guide, "field 'ivCollectGuide'");
    target.ivCollectGuide = (ImageView) finder.castView(view, R.id.iv_collect_guide, "field 'ivCollectGuide'");
    view = (View) finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'");
    target.rlPlayer = (CornerRelativeLayout) finder.castView(view, R.id.rl_player, "field 'rlPlayer'");
    view = (View) finder.findRequiredView(source, R.id.img_play_place, "field 'imgPlayPlace'");
    target.imgPlayPlace = (ImageView) finder.castView(view, R.id.img_play_place, "field 'imgPlayPlace'");
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass of this binder can return its own unbinder, for
   * example one whose clearFields also clears extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends NewPlayerFragment> implements Unbinder {
    /**
     * Held until unbind and null afterwards; the null is how a second unbind is detected.
     */
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses cannot change the guard or the clearing order. A second call throws
     * IllegalStateException because the first call set target to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns. Any field added to bind must also be cleared
     * here.
     */
    protected void clearFields(T target) {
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
