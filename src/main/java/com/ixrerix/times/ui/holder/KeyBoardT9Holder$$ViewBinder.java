/*
 * Binds KeyBoardT9Holder's digit and letters views by id and returns an Unbinder that clears both
 * of them, once only.
 */
package com.ixrerix.times.ui.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class KeyBoardT9Holder$$ViewBinder<T extends com.ixrerix.times.ui.holder.KeyBoardT9Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    KeyBoardT9HolderUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups are required: a missing id or a view that cannot be cast fails with the quoted
    // field description before the holder is usable.
    target.keyWordT9NumText = finder.castView(finder.findRequiredView(source, R.id.keyWordT9NumText, "field 'keyWordT9NumText'"), R.id.keyWordT9NumText, "field 'keyWordT9NumText'");
    target.keyWordT9CharText = finder.castView(finder.findRequiredView(source, R.id.keyWordT9CharText, "field 'keyWordT9CharText'"), R.id.keyWordT9CharText, "field 'keyWordT9CharText'");
    return unbinder;
  }

  protected KeyBoardT9HolderUnbinder<T> createUnbinder(T target) {
    return new KeyBoardT9HolderUnbinder<>(target);
  }

  protected static class KeyBoardT9HolderUnbinder<T extends com.ixrerix.times.ui.holder.KeyBoardT9Holder> implements Unbinder {
    private T target;

    protected KeyBoardT9HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after clearing, so calling unbind twice throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the same two fields that bind assigned, and is overridable so a subclass unbinder can
     * clear more.
     */
    protected void unbindViews(T target) {
      target.keyWordT9NumText = null;
      target.keyWordT9CharText = null;
    }
  }
}
