/*
 * Base class for presenter-backed fragments that records the latest lifecycle callback in
 * lifecycleState, splits each resume into a first or a later one, and logs every callback under
 * the page name. onCreateView saves the inflater and container so that a subclass can later call
 * inflateView, which inflates the layout and binds the annotated fields, and onDestroy releases
 * those bindings. A subclass must therefore call super.onCreateView before inflateView. Events,
 * messages and network status are passed up to the host activity only when it is a BaseActivity.
 */
package com.ixrerix.times.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.ui.BaseActivity;
import com.ixrerix.times.ui.lifecycle.LifecycleEvent;
import com.ixrerix.times.util.LogUtils;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusSupportFragment;

public abstract class BaseFragment<T extends Presenter>  extends NucleusSupportFragment<T>  {
    protected View rootView;
    protected Unbinder unbinder;
    private ViewGroup container;
    private LayoutInflater layoutInflater;
    /**
     * Set to true by onCreate and onCreateView and cleared by onPause, so only a resume that
     * follows a pause counts as a later resume.
     */
    private boolean firstResume;

    /**
     * Null until the first callback; onDestroyView and onDestroy both set DESTROY, and isActive
     * reads it.
     */
    protected LifecycleEvent lifecycleState;

    protected void logInfo(String msg) {
        // The simple class name becomes the tag when getPageName returns null.
        LogUtils.logInfo(getPageName()==null?getClass().getSimpleName():getPageName(), msg);
    }

    protected void logDebug(String msg) {
        LogUtils.logDebug(getPageName()==null?getClass().getSimpleName():getPageName(), msg);
    }

    protected void logWarning(String msg) {
        // Warnings are written at error level.
        LogUtils.logError(getPageName()==null?getClass().getSimpleName():getPageName(), msg);
    }

    public abstract String getPageName();

    /**
     * Uses the inflater and container saved by the last onCreateView, so calling it before
     * onCreateView finds both still null.
     */
    public View inflateView(int resId) {
        return inflateAndBind(layoutInflater, container, resId, false);
    }

    /**
     * Each call replaces rootView and unbinder, and the earlier unbinder is not unbound first.
     */
    public View inflateAndBind(LayoutInflater inflater, ViewGroup container, int resId, boolean attachToRoot) {
        rootView = inflater.inflate(resId, container, attachToRoot);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    public boolean isVisibleToUser() {
        // True only when no transaction has hidden the fragment and the user-visible hint is set.
        return !isHidden() && getUserVisibleHint();
    }

    public void notifyActivity(int status) {
        // A null activity fails the instanceof test, so a detached fragment sends nothing.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.onNetworkStatus(status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("onCreate");
        lifecycleState = LifecycleEvent.CREATE;
        firstResume = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logDebug("onSaveInstanceState bundle "+outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("onResume");
        lifecycleState = LifecycleEvent.RESUME;
        // Both branches run after lifecycleState is set to RESUME, so overrides already see the
        // fragment as active.
        if (firstResume) {
            onFirstResume();
        } else {
            onNotFirstResume();
        }
    }

    protected void onFirstResume() {
        logDebug("onFirstResume");
    }

    protected void onNotFirstResume() {
        logDebug("onNotFirstResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logDebug("onDestroyView");
        lifecycleState = LifecycleEvent.DESTROY;
    }

    @Override
    public void onDestroy() {
        // Bindings are released here rather than in onDestroyView; the null check covers fragments
        // that never inflated a view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        lifecycleState = LifecycleEvent.DESTROY;
        logDebug("onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logDebug("onHiddenChanged hidden "+hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logDebug("onAttach context "+context);
        lifecycleState = LifecycleEvent.ATTACH;
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        logDebug("onCreateAnimation transit "+transit+" enter "+enter+" nextAnim "+nextAnim);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logDebug("onCreateView saveInstanceState "+savedInstanceState);
        // A newly created view starts over with onFirstResume on its next resume.
        firstResume = true;
        this.layoutInflater = inflater;
        this.container = container;

        lifecycleState = LifecycleEvent.CREATE;
        // Returns whatever the superclass returns; subclasses inflate their own layout and return
        // rootView instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleState = LifecycleEvent.START;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logDebug("onViewStateRestored "+savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        logDebug("onPause");
        // Cleared on pause, so the next onResume calls onNotFirstResume.
        firstResume = false;
        lifecycleState = LifecycleEvent.PAUSE;
    }

    @Override
    public void onStop() {
        super.onStop();
        logDebug("onStop");
        lifecycleState = LifecycleEvent.STOP;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        logDebug("onLowMemory");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logDebug("onDetach");
        lifecycleState = LifecycleEvent.DETACH;
    }

    /**
     * The default is false; subclasses override these three queries.
     */
    public boolean hasContent() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean hasError() {
        return false;
    }

    public void sendEvent(ActionEvent event) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.onDataReceived(event);
        }
    }

    public void sendMessage(Message msg) {
        if (getActivity() instanceof  BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.onMessageReceived(msg);
        }
    }

    /**
     * True for CREATE, ATTACH, START and RESUME. It is false for PAUSE, STOP, DESTROY, DETACH and
     * for a null state before onAttach.
     */
    public boolean isActive() {
        return lifecycleState == LifecycleEvent.CREATE ||
                lifecycleState == LifecycleEvent.ATTACH ||
                lifecycleState == LifecycleEvent.START ||
                lifecycleState == LifecycleEvent.RESUME;
    }

    protected void addFragment(@IdRes int containerViewId, Fragment fragment) {
        // Adds the fragment without a tag.
        addFragmentNow(containerViewId, fragment, null);
    }

    protected void addFragmentNow(@IdRes int containerViewId, Fragment fragment, String tag) {
        if (fragment == null) {
            logWarning("addFragmentNow error fragment null !");
            return;
        }
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(containerViewId, fragment, tag);
            // commitNow applies the add synchronously; any exception, such as one thrown after the
            // state has been saved, is logged and swallowed.
            ft.commitNow();
        } catch (Exception e) {
            logWarning("addFragmentNow error "+e);
            e.printStackTrace();
        }
    }
}
