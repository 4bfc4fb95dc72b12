/*
 * Butter Knife binder for NovelRecommendedView. bind looks up six views by id in source through
 * the Finder, casts each one to its field's type and assigns it to the target. It then returns an
 * unbinder that sets those same six fields back to null. The quoted field names are the
 * descriptions passed to the Finder for its error messages.
 */
package com.ixrerix.times.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public final class NovelRecommendedView$$ViewBinder<T extends NovelRecommendedView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target,
      Object source) {
    InnerUnbinder<T> unbinder =
        new InnerUnbinder<T>(target);

    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the found
    // view is not of the field's type. Either failure stops binding partway through.
    view = (View) finder.findRequiredView(source, R.id.novel_recommended_layout,
        "field 'mNovelRecommendedLayout'");
    target.mNovelRecommendedLayout = (RelativeLayout) finder.castView(view, R.id.novel_recommended_layout,
        "field 'mNovelRecommendedLayout'");

    view = (View) finder.findRequiredView(source, R.id.novel_cover_image, "field 'novelCoverImage'");
    target.novelCoverImage = (GitvImageView) finder.castView(view, R.id.novel_cover_image, "field 'novelCoverImage'");

    view = (View) finder.findRequiredView(source, R.id.novel_title_text, "field 'novelTitleText'");
    target.novelTitleText = (TextView) finder.castView(view, R.id.novel_title_text, "field 'novelTitleText'");

    view = (View) finder.findRequiredView(source, R.id.novel_description_text, "field 'novelDescriptionText'");
    target.novelDescriptionText = (TextView) finder.castView(view, R.id.novel_description_text,
        "field 'novelDescriptionText'");

    view = (View) finder.findRequiredView(source, R.id.recommended_layout, "field 'mRecommendedLayout'");
    target.mRecommendedLayout = (FrameLayout) finder.castView(view, R.id.recommended_layout,
        "field 'mRecommendedLayout'");

    view = (View) finder.findRequiredView(source, R.id.recommend_image, "field 'recommendImage'");
    target.recommendImage = (GitvImageView) finder.castView(view, R.id.recommend_image, "field 'recommendImage'");

    return unbinder;
  }

  /**
   * Holds the bound target so unbind can clear exactly the fields that bind assigned.
   */
  protected static final class InnerUnbinder<T extends NovelRecommendedView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mNovelRecommendedLayout = null;
      target.novelCoverImage = null;
      target.novelTitleText = null;
      target.novelDescriptionText = null;
      target.mRecommendedLayout = null;
      target.recommendImage = null;

      // Dropping the reference releases the view and marks the bindings as cleared for the check
      // above.
      this.target = null;
    }
  }
}
