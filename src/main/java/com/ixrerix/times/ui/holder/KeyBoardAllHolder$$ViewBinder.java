/*
 * Binds KeyBoardAllHolder's single text field to the keyWordAllText view and returns an Unbinder
 * that nulls it, and that unbinder works only once.
 */
package com.ixrerix.times.ui.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;

public class KeyBoardAllHolder$$ViewBinder<T extends com.ixrerix.times.ui.holder.KeyBoardAllHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    KeyBoardAllHolderUnbinder<T> unbinder = createUnbinder(target);
    // A missing keyWordAllText id, or a view that cannot be cast to the field type, fails here
    // with the quoted description.
    target.keyWordText = finder.castView(finder.findRequiredView(source, R.id.keyWordAllText, "field 'keyWordText'"), R.id.keyWordAllText, "field 'keyWordText'");
    return unbinder;
  }

  protected KeyBoardAllHolderUnbinder<T> createUnbinder(T target) {
    return new KeyBoardAllHolderUnbinder<>(target);
  }

  protected static class KeyBoardAllHolderUnbinder<T extends com.ixrerix.times.ui.holder.KeyBoardAllHolder> implements Unbinder {
    private T target;

    protected KeyBoardAllHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.keyWordText = null;
    }
  }
}
