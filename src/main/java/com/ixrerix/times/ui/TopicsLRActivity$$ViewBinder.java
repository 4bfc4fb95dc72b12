/*
 * Binds the ten view fields of a TopicsLRActivity by finding each required view in the source by
 * resource id and casting it to the field's type. It then returns a holder that can later null
 * those same fields. bind must run before the activity reads any of these fields, and the holder's
 * unbind may be called once only.
 */
package com.ixrerix.times.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class TopicsLRActivity$$ViewBinder<T extends TopicsLRActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup, so it holds the target that bind fills and is the
    // value returned at the end.
    BindingHolder<T> bindingHolder = createBindingHolder(target);
    View view;
    // In ButterKnife, findRequiredView throws when the id is missing from the source, and the
    // quoted field name is used in that error message; castView works the same way when the type
    // does not match.
    view = finder.findRequiredView(source, R.id.wallPaper, "field 'wallPaper'");
    target.wallPaper = finder.castView(view, R.id.wallPaper, "field 'wallPaper'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'tvAlbumName'");
    view = finder.findRequiredView(source, R.id.tv_player_name, "field 'tvPlayerName'");
    target.tvPlayerName = finder.castView(view, R.id.tv_player_name, "field 'tvPlayerName'");
    view = finder.findRequiredView(source, R.id.tv_player_induce, "field 'tvPlayerInduce'");
    target.tvPlayerInduce = finder.castView(view, R.id.tv_player_induce, "field 'tvPlayerInduce'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.grv_left_right, "field 'grvLeftRight'");
    target.grvLeftRight = finder.castView(view, R.id.grv_left_right, "field 'grvLeftRight'");
    view = finder.findRequiredView(source, R.id.rl_playView, "field 'rlPlayView'");
    target.rlPlayView = finder.castView(view, R.id.rl_playView, "field 'rlPlayView'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.ll_induce, "field 'llInduce'");
    target.llInduce = finder.castView(view, R.id.ll_induce, "field 'llInduce'");
    view = finder.findRequiredView(source, R.id.tv_player_main_induce, "field 'tvPlayerMainInduce'");
    target.tvPlayerMainInduce = finder.castView(view, R.id.tv_player_main_induce, "field 'tvPlayerMainInduce'");
    return bindingHolder;
  }

  /**
   * Protected so that a subclass binder can return its own holder, which might clear further
   * fields.
   */
  protected BindingHolder<T> createBindingHolder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends TopicsLRActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // twice.
      if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
        target = null;
    }

    /**
     * This must name the same fields that bind assigns; a field added to bind but not here would
     * keep its view after unbind.
     */
    protected void clearFields(T target) {
      target.wallPaper = null;
      target.tvAlbumName = null;
      target.tvPlayerName = null;
      target.tvPlayerInduce = null;
      target.rlLayout = null;
      target.grvLeftRight = null;
      target.rlPlayView = null;
      target.llNoContent = null;
      target.llInduce = null;
      target.tvPlayerMainInduce = null;
    }
  }
}
