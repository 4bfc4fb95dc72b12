/*
 * Looks up each required view of the search screen by id, casts it into the matching field of the
 * target activity, and attaches focus and click listeners that forward to the activity's
 * onFocusChange and onClicked. The returned Binding keeps the four views that carry listeners, so
 * unbind can detach those listeners and null every bound field. A binding can be released once; a
 * second unbind throws.
 */
package com.ixrerix.times.ui;

import android.support.v4.view.CustomViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.IndicatorView2;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Binding is created first so each view that gets a listener can be recorded on it as
        // soon as it is found.
        Binding<T> binding = createBinding(target);
        View view;
        // The description string names the field, and for listener views also the method, so the
        // library's report on a missing or mistyped view says which binding failed.
        view = (View) finder.findRequiredView(source, R.id.searchKeyWordTextView, "field 'searchKeyWordTextView'");
        target.searchKeyWordTextView = (TextView) finder.castView(view, R.id.searchKeyWordTextView, "field 'searchKeyWordTextView'");
        view = (View) finder.findRequiredView(source, R.id.searchKeyboardViewPager, "field 'mKeyboardViewPager'");
        target.mKeyboardViewPager = (CustomViewPager) finder.castView(view, R.id.searchKeyboardViewPager, "field 'mKeyboardViewPager'");
        view = (View) finder.findRequiredView(source, R.id.searchKeyboardAllIndicator, "field 'searchKeyboardAllIndicator' and method 'onFocusChange'");
        target.searchKeyboardAllIndicator = (IndicatorView2) finder.castView(view, R.id.searchKeyboardAllIndicator, "field 'searchKeyboardAllIndicator'");
        // The raw view is kept on the binding so clearViews can remove this listener even though
        // it nulls the target's field for the same view.
        binding.allIndicatorView =view;
        ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchKeyboardT9Indicator, "field 'searchKeyboardT9Indicator' and method 'onFocusChange'");
        target.searchKeyboardT9Indicator = (IndicatorView2) finder.castView(view, R.id.searchKeyboardT9Indicator, "field 'searchKeyboardT9Indicator'");
        binding.t9IndicatorView =view;
        ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchResultLayout, "field 'searchResultLayout'");
        target.searchResultLayout = (FrameLayout) finder.castView(view, R.id.searchResultLayout, "field 'searchResultLayout'");
        view = (View) finder.findRequiredView(source, R.id.searchKeyboardDelIndicator, "field 'searchKeyboardDelIndicator' and method 'onClicked'");
        target.searchKeyboardDelIndicator = (IndicatorView2) finder.castView(view, R.id.searchKeyboardDelIndicator, "field 'searchKeyboardDelIndicator'");
        binding.delIndicatorView =view;
        ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchKeyboardClearIndicator, "field 'searchKeyboardClearIndicator' and method 'onClicked'");
        target.searchKeyboardClearIndicator = (IndicatorView2) finder.castView(view, R.id.searchKeyboardClearIndicator, "field 'searchKeyboardClearIndicator'");
        binding.clearIndicatorView =view;
        ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        return binding;
    }

    /**
     * Protected factory so a subclass of this binder can supply its own Binding type.
     */
    protected Binding<T> createBinding(T target) {
        return new Binding<>(target);
    }

    /**
     * Holds the target only until unbind; a null target marks a binding that has already been
     * released.
     */
    protected static class Binding<T extends SearchActivity> implements Unbinder {
        View allIndicatorView, t9IndicatorView, delIndicatorView, clearIndicatorView;
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of touching views a
            // second time.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The target is passed in before the field is nulled, because clearViews needs it to
            // reach the bound fields.
            clearViews(target);
            target = null;
        }

        /**
         * Listeners are removed through the views saved on the binding, and fields are nulled on
         * the target, so each listener view loses both its handler and its reference.
         */
        protected void clearViews(T target) {
            target.searchKeyWordTextView = null;
            target.mKeyboardViewPager = null;
            allIndicatorView.setOnFocusChangeListener(null);
            target.searchKeyboardAllIndicator = null;
            t9IndicatorView.setOnFocusChangeListener(null);
            target.searchKeyboardT9Indicator = null;
            target.searchResultLayout = null;
            delIndicatorView.setOnClickListener(null);
            target.searchKeyboardDelIndicator = null;
            clearIndicatorView.setOnClickListener(null);
            target.searchKeyboardClearIndicator = null;
        }
    }
}
