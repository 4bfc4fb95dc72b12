/*
 * Wires NewDetailFragment's view fields and its click and focus handlers to views looked up by id,
 * and returns an object that undoes that wiring. bind looks up each required id through the Finder
 * and casts it into the matching target field. For the five ids that carry handlers, it also
 * stores the view on the unbinder so their listeners can be cleared later. FragmentUnbinder holds
 * the target until unbind is called once; releaseViews then removes those listeners and nulls
 * every bound field.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

/**
 * Implements Butter Knife's ViewBinder for NewDetailFragment or any subclass, through the bound on
 * T.
 */
public class NewDetailFragment$$ViewBinder<T extends NewDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any view is bound so that each listener-bearing view can be
    // recorded on it as it is bound.
    NewDetailFragment$$ViewBinder.FragmentUnbinder unbinder = createUnbinder(target);
    View view2;
    // findRequiredView fails instead of returning null when the id is absent. The description
    // string names the field and methods tied to this view and is used in that failure message.
    view2 = finder.findRequiredView(source, R.id.player_frame_view, "field 'relativeLayout', method 'onClick', and method 'onFocusChange'");
    target.relativeLayout = finder.castView(view2, R.id.player_frame_view, "field 'relativeLayout'");
    unbinder.playerFrameView = view2;
    // DebouncingOnClickListener suppresses rapid repeated clicks and forwards the rest to doClick.
    // One target.onClick serves all four clickable ids and tells them apart by view id.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.onFocusChange(view, hasFocus);
      }
    });
    // Views bound only to a field are not stored on the unbinder, because they have no listener to
    // remove.
    view2 = finder.findRequiredView(source, R.id.tv_video_desc, "field 'tvVideoDesc'");
    target.tvVideoDesc = finder.castView(view2, R.id.tv_video_desc, "field 'tvVideoDesc'");
    view2 = finder.findRequiredView(source, R.id.btn_video_desc_view, "field 'btnVideoDescView' and method 'onClick'");
    target.btnVideoDescView = finder.castView(view2, R.id.btn_video_desc_view, "field 'btnVideoDescView'");
    unbinder.descView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view2 = finder.findRequiredView(source, R.id.tv_tv_name, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view2, R.id.tv_tv_name, "field 'tvAlbumName'");
    view2 = finder.findRequiredView(source, R.id.tv_album_subtag, "field 'tvAlbumSubtag'");
    target.tvAlbumSubtag = finder.castView(view2, R.id.tv_album_subtag, "field 'tvAlbumSubtag'");
    view2 = finder.findRequiredView(source, R.id.directors_actors_text, "field 'directorsActorsText'");
    target.directorsActorsText = finder.castView(view2, R.id.directors_actors_text, "field 'directorsActorsText'");
    view2 = finder.findRequiredView(source, R.id.video_detail_operation_full_screen_purchase, "field 'videoScreenAndPurchaseButton' and method 'onClick'");
    target.videoScreenAndPurchaseButton = finder.castView(view2, R.id.video_detail_operation_full_screen_purchase, "field 'videoScreenAndPurchaseButton'");
    unbinder.purchaseButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view2 = finder.findRequiredView(source, R.id.tv_video_all_completion, "field 'mTvVideoAllCompletion'");
    target.mTvVideoAllCompletion = finder.castView(view2, R.id.tv_video_all_completion, "field 'mTvVideoAllCompletion'");
    view2 = finder.findRequiredView(source, R.id.tv_current_play_sets, "field 'tvCurrentPlaySets'");
    target.tvCurrentPlaySets = finder.castView(view2, R.id.tv_current_play_sets, "field 'tvCurrentPlaySets'");
    // The select button gets only a focus listener, so releaseViews clears its focus listener and
    // not a click listener.
    view2 = finder.findRequiredView(source, R.id.video_detail_operation_select, "field 'videoSelectButton' and method 'onFocusChange'");
    target.videoSelectButton = finder.castView(view2, R.id.video_detail_operation_select, "field 'videoSelectButton'");
    unbinder.selectButton = view2;
    view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.onFocusChange(view, hasFocus);
      }
    });
    view2 = finder.findRequiredView(source, R.id.full_screen_tip_view, "field 'mSwitchScreenTipView'");
    target.mSwitchScreenTipView = finder.castView(view2, R.id.full_screen_tip_view, "field 'mSwitchScreenTipView'");
    view2 = finder.findRequiredView(source, R.id.video_detail_operation_collect, "field 'videoCollectButton' and method 'onClick'");
    target.videoCollectButton = finder.castView(view2, R.id.video_detail_operation_collect, "field 'videoCollectButton'");
    unbinder.collectButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view2 = finder.findRequiredView(source, R.id.video_detail_video_episode, "field 'mEpisodeLayout'");
    target.mEpisodeLayout = finder.castView(view2, R.id.video_detail_video_episode, "field 'mEpisodeLayout'");
    view2 = finder.findRequiredView(source, R.id.video_detail_related_layout, "field 'relatedRootLayout'");
    target.relatedRootLayout = finder.castView(view2, R.id.video_detail_related_layout, "field 'relatedRootLayout'");
    view2 = finder.findRequiredView(source, R.id.content_content, "field 'mContentRecyclerView'");
    target.mContentRecyclerView = finder.castView(view2, R.id.content_content, "field 'mContentRecyclerView'");
    return unbinder;
  }

  /**
   * Hook used by bind. Because it is protected, a subclass binder can override it to return its
   * own FragmentUnbinder subtype.
   */
  protected NewDetailFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new NewDetailFragment$$ViewBinder.FragmentUnbinder<T>(target);
  }

  /**
   * Keeps the target and the views whose listeners bind installed. The view fields are
   * package-private so bind can assign them directly.
   */
  protected static class FragmentUnbinder<T extends NewDetailFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * released.
     */
    private T target;

    View playerFrameView;

    View descView;

    View purchaseButton;

    View selectButton;

    View collectButton;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removes the listeners from the five stored views and sets each bound field on the target to
     * null, in the order bind assigned them. It relies on bind having set all five stored views,
     * which bind does on every call that returns.
     */
    protected void releaseViews(T target) {
      playerFrameView.setOnClickListener(null);
      playerFrameView.setOnFocusChangeListener(null);
      target.relativeLayout = null;
      target.tvVideoDesc = null;
      descView.setOnClickListener(null);
      target.btnVideoDescView = null;
      target.tvAlbumName = null;
      target.tvAlbumSubtag = null;
      target.directorsActorsText = null;
      purchaseButton.setOnClickListener(null);
      target.videoScreenAndPurchaseButton = null;
      target.mTvVideoAllCompletion = null;
      target.tvCurrentPlaySets = null;
      selectButton.setOnFocusChangeListener(null);
      target.videoSelectButton = null;
      target.mSwitchScreenTipView = null;
      collectButton.setOnClickListener(null);
      target.videoCollectButton = null;
      target.mEpisodeLayout = null;
      target.relatedRootLayout = null;
      target.mContentRecyclerView = null;
    }
  }
}
