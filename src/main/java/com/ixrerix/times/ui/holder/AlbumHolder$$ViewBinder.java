/*
 * Wires AlbumHolder's poster, name and zoom-layout fields to views found by id in the item layout,
 * and returns an Unbinder that later clears those same three fields; bind must run before the
 * holder touches the views, and unbind may run only once.
 */
package com.ixrerix.times.ui.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class AlbumHolder$$ViewBinder<T extends com.ixrerix.times.ui.holder.AlbumHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and captures the target; createUnbinder lets a
    // subclass supply its own unbinder type.
    AlbumHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the found view to the field's declared type.
    target.mAlbumImg = finder.castView(finder.findRequiredView(source, R.id.album_img, "field 'mAlbumImg'"), R.id.album_img, "field 'mAlbumImg'");
    target.mAlbumNameText = finder.castView(finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameText'"), R.id.album_name, "field 'mAlbumNameText'");
    target.mAlbumItemLayout = finder.castView(finder.findRequiredView(source, R.id.album_item_layout, "field 'mAlbumItemLayout'"), R.id.album_item_layout, "field 'mAlbumItemLayout'");
    return unbinder;
  }

  protected AlbumHolderUnbinder<T> createUnbinder(T target) {
    return new AlbumHolderUnbinder<>(target);
  }

  protected static class AlbumHolderUnbinder<T extends com.ixrerix.times.ui.holder.AlbumHolder> implements Unbinder {
    private T target;

    protected AlbumHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below marks this unbinder as spent, so a second unbind lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mAlbumImg = null;
      target.mAlbumNameText = null;
      target.mAlbumItemLayout = null;
    }
  }
}
