/*
 * ZoomShadowView subclass that declares six views for Butter Knife to bind. The generated binder
 * assigns these fields directly, so they are null until binding runs and again after unbind.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;

public final class NovelRecommendedView extends ZoomShadowView {

  /**
   * Fields stay package-private because the binder in the same package writes to them without
   * accessors.
   */
  @BindView(R.id.novel_cover_image) GitvImageView novelCoverImage;
  @BindView(R.id.novel_title_text) TextView novelTitleText;
  @BindView(R.id.novel_description_text) TextView novelDescriptionText;
  @BindView(R.id.novel_recommended_layout) RelativeLayout mNovelRecommendedLayout;
  @BindView(R.id.recommended_layout) FrameLayout mRecommendedLayout;
  @BindView(R.id.recommend_image) GitvImageView recommendImage;

  protected NovelRecommendedView(Context context) {
    super(context);
  }

}
