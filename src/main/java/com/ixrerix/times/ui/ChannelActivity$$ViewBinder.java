/*
 * Binds the four view fields of ChannelActivity from its layout and returns an unbinder that sets
 * them back to null. bind finds each view by id, casts it to the field's type and stores it on the
 * target. The returned ViewUnbinder keeps the target until unbind clears those same fields.
 */
package com.ixrerix.times.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

public class ChannelActivity$$ViewBinder<T extends ChannelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any view lookup, and subclasses can override createUnbinder
    // to supply their own.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View _mRecyclerView;
    // The quoted field description is passed along so a failed lookup or cast names the field it
    // was for.
    _mRecyclerView = finder.findRequiredView(source, R.id.album_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(_mRecyclerView, R.id.album_recycler, "field 'mRecyclerView'");
    View _emptyText;
    _emptyText = finder.findRequiredView(source, R.id.albumListEmptyText, "field 'emptyText'");
    target.emptyText = finder.castView(_emptyText, R.id.albumListEmptyText, "field 'emptyText'");
    View _tvResult;
    _tvResult = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(_tvResult, R.id.tv_result, "field 'tvResult'");
    View _channelName;
    _channelName = finder.findRequiredView(source, R.id.channelName, "field 'channelName'");
    target.channelName = finder.castView(_channelName, R.id.channelName, "field 'channelName'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends ChannelActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.emptyText = null;
      target.tvResult = null;
      target.channelName = null;
    }
  }
}
