/*
 * Wires the eight view fields of TopicsActivity to their layout ids through ButterKnife's Finder,
 * and returns an Unbinder that nulls them again. bind looks up each id in source, where a missing
 * view fails inside findRequiredView. It casts the view to the field's type where needed and
 * stores it on target. The returned TargetBinding keeps the target until unbind clears the same
 * set of fields.
 */
package com.ixrerix.times.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class TopicsActivity$$ViewBinder<T extends TopicsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TargetBinding<T> viewBinding = createBinding(target);
    View view;
    // viewBg is a plain View, so it is stored without the castView step the other fields go
    // through.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.img_topics_bg, "field 'imgTopicsBg'");
    target.imgTopicsBg = finder.castView(view, R.id.img_topics_bg, "field 'imgTopicsBg'");
    view = finder.findRequiredView(source, R.id.tv_topics_size, "field 'tvTopicsSize'");
    target.tvTopicsSize = finder.castView(view, R.id.tv_topics_size, "field 'tvTopicsSize'");
    view = finder.findRequiredView(source, R.id.tv_topics_name, "field 'tvTopicsName'");
    target.tvTopicsName = finder.castView(view, R.id.tv_topics_name, "field 'tvTopicsName'");
    view = finder.findRequiredView(source, R.id.grv_topics, "field 'grvTopics'");
    target.grvTopics = finder.castView(view, R.id.grv_topics, "field 'grvTopics'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.ll_grv, "field 'llGrv'");
    target.llGrv = finder.castView(view, R.id.ll_grv, "field 'llGrv'");
    return viewBinding;
  }

  protected TargetBinding<T> createBinding(T target) {
    return new TargetBinding<>(target);
  }

  protected static class TargetBinding<T extends TopicsActivity> implements Unbinder {
    private T target;

    protected TargetBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Protected so a subclass binding can clear extra fields; it nulls exactly the fields that
     * bind assigns.
     */
    protected void clearViews(T target) {
      target.viewBg = null;
      target.rlContent = null;
      target.imgTopicsBg = null;
      target.tvTopicsSize = null;
      target.tvTopicsName = null;
      target.grvTopics = null;
      target.llNoContent = null;
      target.llGrv = null;
    }
  }
}
