/*
 * Binds EpisodeHolder's eight view fields to views looked up by id in the episode item layout, and
 * returns an Unbinder that nulls the same eight fields. Each Unbinder clears its target once; a
 * repeat call throws IllegalStateException.
 */
package com.ixrerix.times.ui.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class EpisodeHolder$$ViewBinder<T extends com.ixrerix.times.ui.holder.EpisodeHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and captures the target; createUnbinder lets a
    // subclass return its own unbinder type.
    EpisodeHolderUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup is required: a missing id fails with the quoted field description, and castView
    // converts the view to the field's type, so a view of an incompatible class also fails here.
    target.givAlbum = finder.castView(finder.findRequiredView(source, R.id.giv_album, "field 'givAlbum'"), R.id.giv_album, "field 'givAlbum'");
    target.mtvTime = finder.castView(finder.findRequiredView(source, R.id.mtv_time, "field 'mtvTime'"), R.id.mtv_time, "field 'mtvTime'");
    target.mtvTime2 = finder.castView(finder.findRequiredView(source, R.id.mtv_time2, "field 'mtvTime2'"), R.id.mtv_time2, "field 'mtvTime2'");
    target.mtvIntroduce = finder.castView(finder.findRequiredView(source, R.id.mtv_introduce, "field 'mtvIntroduce'"), R.id.mtv_introduce, "field 'mtvIntroduce'");
    target.givLoading = finder.castView(finder.findRequiredView(source, R.id.giv_loading, "field 'givLoading'"), R.id.giv_loading, "field 'givLoading'");
    target.givLoadingActive = finder.castView(finder.findRequiredView(source, R.id.giv_loading_active, "field 'givLoadingActive'"), R.id.giv_loading_active, "field 'givLoadingActive'");
    target.right_layout = finder.castView(finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'"), R.id.right_layout, "field 'right_layout'");
    target.rlLoadingActive = finder.castView(finder.findRequiredView(source, R.id.rl_loading_active, "field 'rlLoadingActive'"), R.id.rl_loading_active, "field 'rlLoadingActive'");
    return unbinder;
  }

  protected EpisodeHolderUnbinder<T> createUnbinder(T target) {
    return new EpisodeHolderUnbinder<>(target);
  }

  protected static class EpisodeHolderUnbinder<T extends com.ixrerix.times.ui.holder.EpisodeHolder> implements Unbinder {
    private T target;

    protected EpisodeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling target marks this unbinder as spent, which is exactly what the check above
      // detects.
      target = null;
    }

    /**
     * Overridable, so a subclass unbinder can clear further fields of its own.
     */
    protected void unbindViews(T target) {
      target.givAlbum = null;
      target.mtvTime = null;
      target.mtvTime2 = null;
      target.mtvIntroduce = null;
      target.givLoading = null;
      target.givLoadingActive = null;
      target.right_layout = null;
      target.rlLoadingActive = null;
    }
  }
}
