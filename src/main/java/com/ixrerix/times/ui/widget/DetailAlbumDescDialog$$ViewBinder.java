/*
 * Butter Knife binding for DetailAlbumDescDialog. bind looks up five required views by id in
 * source, casts the text views, and assigns each view to the dialog's package-visible field. It
 * then returns an unbinder that nulls those same fields. The unbinder works once, and a second
 * unbind throws.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class DetailAlbumDescDialog$$ViewBinder<T extends DetailAlbumDescDialog> implements ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target until unbind.
    DetailAlbumDescDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_album_desc, "field 'tvAlbumDesc'");
    target.tvAlbumDesc = finder.castView(view, R.id.tv_album_desc, "field 'tvAlbumDesc'");
    view = finder.findRequiredView(source, R.id.dialogBgView, "field 'dialogBgView'");
    // dialogBgView is a plain View, so no cast is needed.
    target.dialogBgView = view;
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'tvAlbumName'");
    view = finder.findRequiredView(source, R.id.tv_video_tags, "field 'tvVideoTags'");
    target.tvVideoTags = finder.castView(view, R.id.tv_video_tags, "field 'tvVideoTags'");
    view = finder.findRequiredView(source, R.id.tv_album_actor, "field 'tvAlbumActor'");
    target.tvAlbumActor = finder.castView(view, R.id.tv_album_actor, "field 'tvAlbumActor'");
    return unbinder;
  }

  /**
   * A subclass of this binder can override it to return its own InnerUnbinder.
   */
  protected DetailAlbumDescDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new DetailAlbumDescDialog$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailAlbumDescDialog> implements butterknife.Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a repeat call throws.
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(target);
        target = null;
      }
    }

    /**
     * Clears exactly the five fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.tvAlbumDesc = null;
      target.dialogBgView = null;
      target.tvAlbumName = null;
      target.tvVideoTags = null;
      target.tvAlbumActor = null;
    }
  }
}
