/*
 * ButterKnife binding for the search result fragment: bind looks up three required views by id in
 * the source, casts each one to its field's type and assigns it to the target. The returned
 * unbinder keeps the target, and unbind nulls the same three fields once.
 */
package com.ixrerix.times.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.BoldTextView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: find the required view by id, then cast it to the field type.
    // The quoted string names the field in error messages.
    view = finder.findRequiredView(source, R.id.seachHotRecyclerView, "field 'seachHotRecyclerView'");
    target.seachHotRecyclerView = finder.castView(view, R.id.seachHotRecyclerView, "field 'seachHotRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.searchHotTitleText, "field 'searchHotTitleText'");
    target.searchHotTitleText = finder.castView(view, R.id.searchHotTitleText, "field 'searchHotTitleText'");
    return unbinder;
  }

  /**
   * A factory method, so a subclass can supply its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends SearchResultFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.seachHotRecyclerView = null;
      target.rlContainer = null;
      target.searchHotTitleText = null;
    }
  }
}
