/*
 * Serves as the common parent for the app's screens: it applies the shared theme background to the
 * window, reads source details from the launching intent for usage reporting, and wraps fragment
 * transactions with null checks and logging. Lifecycle callbacks add first and later resume hooks
 * driven by the firstResume flag. They register the activity with the event bus between onStart
 * and onStop, and show or hide the upgrade and network dialogs. Key presses go from
 * dispatchKeyEvent to per-key down and up hooks that subclasses override to consume them.
 * Authentication state is cached in tokenValid and checked when sticky auth events arrive.
 */
package com.ixrerix.times.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.config.ResourceIds;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.event.Event;
import com.ixrerix.times.event.PageEvent;
import com.ixrerix.times.event.SignalEvent;
import com.ixrerix.times.util.DefaultAppConfig;
import com.ixrerix.times.util.EventBusUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.NetUtils;
import com.ixrerix.times.util.NoticeUtils;
import com.ixrerix.times.util.PopupManager;
import com.ixrerix.times.util.ResourceUtils;
import com.ixrerix.times.service.manager.RestartService;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 * @param <P>
 * 逻辑处理类
 */
public abstract class BaseActivity<P extends nucleus.presenter.Presenter> extends nucleus.view.NucleusAppCompatActivity<P> {
	//是否第一次resume
	private boolean firstResume;

	//窗口顶层view
	private View decorView;

	//记录创建时的版本，resume时若已变化则重建
	protected int savedVersion;
	//第三方应用跳转时携带的位置信息
	protected JumpMessageBody modelPingback = new JumpMessageBody();
	//第三方应用跳转时携带的来源信息，内部跳转时为null
	protected TimesDataSource jumpData;

	/**
	 * Cached result of checkToken or setTokenValid; while false, incoming PageEvent auth events
	 * are forwarded to onAuthDone, and once true they are ignored.
	 */
	private boolean tokenValid = false;

	/**
	 * 当用于重启应用时workthread
	 */
	private RestartService restartThread;

	/**
	 * 重启应用时设为true
	 */
	private boolean restartPending;

	/**
	 * 打印调试日志
	 * @param message log信息
	 */
	protected void logDebug(String message) {
		// Uses the subclass page name as the log tag, falling back to the simple class name when
		// getPageName returns null.
		LogUtils.logDebug(getPageName() == null ? getClass().getSimpleName() : getPageName(), message);
	}

	/**
	 * 打印异常日志
	 * @param message log信息
	 */
	protected void logWarning(String message) {
		LogUtils.logError(getPageName() == null ? getClass().getSimpleName() : getPageName(), message);
	}

	/**
	 * 立即添加fragment
	 * @param resId 需要添加的resourceId
	 * @param tagFragment 需要添加的fragment，不设置tag
	 */
	protected void addFragmentNow(@IdRes int resId, Fragment tagFragment) {
		addFragmentNow(resId, tagFragment, null);
	}

	/**
	 * 立即添加fragment
	 * @param resId 需要添加的resourceId
	 * @param tagFragment 需要添加的fragment
     * @param tag fragment的tag
     */
	protected void addFragmentNow(@IdRes int resId, Fragment tagFragment, String tag) {
		// A null fragment is logged and skipped instead of being passed to the transaction.
		if (tagFragment == null) {
			logWarning("addFragmentNow error fragment null !");
			return;
		}

		try {
			// commitNow runs the transaction synchronously, so the fragment is attached when this
			// returns; any exception, such as committing after state was saved, is logged and
			// swallowed.
			getSupportFragmentManager().beginTransaction().add(resId, tagFragment, tag).commitNow();
		} catch (Exception e) {
			logWarning("addFragmentNow error " + e);
			e.printStackTrace();
		}
	}

	/**
	 * 立即显示fragment
	 * @param tagFragment 需要显示的fragment
	 */
	protected void showFragmentNow(BaseFragment tagFragment) {
		showFragmentNow(tagFragment, 0);
	}

	/**
	 * 立即显示fragment
	 * @param tagFragment 需要显示的fragment
	 * @param animId 转换动画
	 */
	protected void showFragmentNow(BaseFragment tagFragment, int animId) {
		if (tagFragment == null) {
			logWarning("showFragmentNow error fragment null !");
			return;
		}
		// Showing an already visible fragment returns early here, unlike showFragment, which only
		// logs and still commits.
		if (tagFragment.isVisibleToUser()) {
			logWarning("showFragmentNow " + tagFragment.getPageName() + " is already show !");
			return;
		}

		try {
			// setCustomAnimations takes enter then exit; a show only plays the enter animation,
			// and 0 means no animation.
			getSupportFragmentManager().beginTransaction().setCustomAnimations(animId, 0).show(tagFragment).commitNow();
		} catch (Exception e) {
			logWarning("showFragmentNow error " + e);
			e.printStackTrace();
		}
	}

	/**
	 * 立即隐藏fragment
	 * @param tagFragment 需要隐藏的fragment
	 */
	protected void hideFragmentNow(BaseFragment tagFragment) {
		hideFragmentNow(tagFragment, 0);
	}


	/**
	 * 立即隐藏fragment
	 * @param tagFragment 需要隐藏的fragment
	 * @param animId 转换动画
	 */
	protected void hideFragmentNow(BaseFragment tagFragment, int animId) {
		if (tagFragment == null) {
			logWarning("hideFragmentNow error fragment null !");
			return;
		}

		// An already hidden fragment is only logged; the hide transaction below still runs.
		if (tagFragment.isHidden()) {
			logWarning("hideFragmentNow "+ tagFragment.getPageName() +" is already hide !");
		}

		try {
			// The animation goes in the exit slot because hiding plays the exit animation.
			getSupportFragmentManager().beginTransaction().setCustomAnimations(0, animId).hide(tagFragment).commitNow();
		} catch (Exception e) {
			logWarning("hideFragmentNow error " + e);
			e.printStackTrace();
		}
	}

	/**
	 * 队列添加fragment
	 * @param resId 需要添加的resourceId
	 * @param tagFragment 需要添加的fragment
	 */
	protected void addFragment(@IdRes int resId, Fragment tagFragment) {
		if (tagFragment == null) {
			logWarning("addFragment error fragment null !");
			return;
		}

		try {
			// commitAllowingStateLoss queues the transaction on the main thread and does not throw
			// if state was already saved, so the change may be lost when the activity is restored.
			getSupportFragmentManager().beginTransaction().add(resId, tagFragment).commitAllowingStateLoss();
		} catch (Exception e) {
			logWarning("addFragment error " + e);
		}
	}

	/**
	 * 队列显示fragment
	 * @param tagFragment 需要显示的fragment
	 */
	protected void showFragment(BaseFragment tagFragment) {
		showFragment(tagFragment, 0);
	}

	/**
	 * 队列显示fragment
	 * @param tagFragment 需要显示的fragment
	 * @param animId 转换动画
	 */
	protected void showFragment(BaseFragment tagFragment, int animId) {
		if (tagFragment == null) {
			logWarning("showFragment error fragment null !");
			return;
		}
		// Only logged; the show is still committed.
		if (tagFragment.isVisibleToUser()) {
			logWarning("showFragment "+ tagFragment.getPageName() +" is already show !");
		}

		try {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(animId, 0).show(tagFragment).commitAllowingStateLoss();
		} catch (Exception e) {
			logWarning("showFragment error " + e);
		}
	}

	/**
	 * 队列隐藏fragment
	 * @param tagFragment 需要隐藏的fragment
	 */
	protected void hideFragment(BaseFragment tagFragment) {
		hideFragment(tagFragment, 0);
	}


	/**
	 * 队列隐藏fragment
	 * @param tagFragment 需要隐藏的fragment
	 * @param animId 转换动画
	 */
	protected void hideFragment(BaseFragment tagFragment, int animId) {
		if (tagFragment == null) {
			logWarning("hideFragment error fragment null !");
			return;
		}
		if (tagFragment.isHidden()) {
			logWarning("hideFragment "+ tagFragment.getPageName() +" is already hide !");
		}

		try {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(0, animId).hide(tagFragment).commitAllowingStateLoss();
		} catch (Exception e) {
			logWarning("hideFragment error " + e);
		}
	}

	/**
	 * Records the resource version for the check in onResume, marks the next resume as the first,
	 * and applies the theme background to the decor view before super.onCreate; the intent is
	 * parsed last, so jumpData and modelPingback are set by the time onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//记录当前版本
		savedVersion = ResourceIds.version;

		//设第一次resume状态
		firstResume = true;

		//保存顶层view，用于设置其背景
		decorView = getWindow().getDecorView();

		//应用相对应的背景
		applyStatusBar();

		super.onCreate(savedInstanceState);

		logDebug("onCreate saveInstanceState " + savedInstanceState);

		sendJumpPingback(getIntent());
	}

	/**
	 * Removes the window background; called from onDestroy.
	 */
	public void clearStatusBar() {
		if (decorView != null) {
			ResourceUtils.setBackground(null, decorView);
		}
	}

	public void applyStatusBar() {
		// Both must be non-null: decorView is only set in onCreate, and nothing is applied when
		// the application holds no theme background.
		if (decorView != null && GitvNewTimesApplication.themeBackground != null) {
			ResourceUtils.setBackground(GitvNewTimesApplication.themeBackground, decorView);
		}
	}

	//解析第三方传递信息用于信息收集
	private void sendJumpPingback(Intent getIntent) {
		// Reset first so an internal jump or an intent without extras leaves jumpData null;
		// modelPingback is not reset and keeps values from an earlier intent.
		jumpData = null;
		if (getIntent != null && getIntent.getExtras() != null) {
			String jumpFromId = getIntent.getStringExtra("jumpFromId");
			// A missing or empty jumpFromId marks an internal jump, and nothing is recorded.
			if (TextUtils.isEmpty(jumpFromId)) {
				logDebug("内部跳转");
				return;
			} else {
				String dataSourceName = getIntent.getStringExtra("dataSource");
				String backgroundName = getIntent.getStringExtra("j_model_name");
				String backgroundId = getIntent.getStringExtra("j_model_id");
				String backgroundPos = getIntent.getStringExtra("j_model_pos");
				String backgroundScreenId = getIntent.getStringExtra("j_screen_id");
				String backgroundScreenName = getIntent.getStringExtra("j_screen_name");

				// Each missing or empty extra is replaced with the literal string "null" so every
				// reported field has a value.
				if (TextUtils.isEmpty(dataSourceName)) {
					dataSourceName = "null";
				}
				if (TextUtils.isEmpty(jumpFromId)) {
					jumpFromId = "null";
				}
				if (TextUtils.isEmpty(backgroundName)) {
					backgroundName = "null";
				}
				if (TextUtils.isEmpty(backgroundId)) {
					backgroundId = "null";
				}
				if (TextUtils.isEmpty(backgroundPos)) {
					backgroundPos = "null";
				}
				if (TextUtils.isEmpty(backgroundScreenId)) {
					backgroundScreenId = "null";
				}
				if (TextUtils.isEmpty(backgroundScreenName)) {
					backgroundScreenName = "null";
				}

				// Marks the source as a third-party app, with its id and name from the intent.
				jumpData = new TimesDataSource();
				jumpData.setJumpFromId(jumpFromId).setJumpFromName(dataSourceName)
						.setTimesSource(ScreenType.THIRD_APP);

 				// Position parsing: "3" gives 3; a non-numeric value, including the "null"
 				// placeholder, throws NumberFormatException and leaves pos null.
 				Integer pos = null;
				try {
					pos = new Integer(backgroundPos);
				}catch (NumberFormatException e) {}

				modelPingback.setAreaName(backgroundName).setAreaPos(pos).setAreaId(backgroundId)
						.setScreenId(backgroundScreenId).setScreenName(backgroundScreenName);
			}
		} else {
			// Reached when the intent or its extras are absent; jumpData stays null.
			logWarning("sendJumpPingBack intent is null");
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		logDebug("onPostCreate savedInstanceState " + savedInstanceState);
		// Set again after creation so the first resume runs onFirstResume and onFirstPostResume.
		firstResume = true;
	}

	/**
	 * Binding runs right after the layout is inflated, so ButterKnife-bound views are usable after
	 * setContentView returns; the Unbinder is released in onDestroy.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 绑定视图
		unbinder = ButterKnife.bind(this);
	}

	/**
	 * Holds the binding from the last setContentView call; null if setContentView(int) was never
	 * called.
	 */
	protected Unbinder unbinder;

	/**
	 * 初始化视图，子类按需重写
	 */
	protected void initView() {
	}

	/**
	 * 界面重新回到前台时调用，子类按需重写（如恢复列表焦点条目的状态）
	 */
	protected void onReleaseResources() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		logDebug("onNewIntent intent " + intent);
		// Re-parses source details so a reused activity reports the new launcher, not the one that
		// first created it.
		sendJumpPingback(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		logDebug("onStart");

		logDebug("onStart register");
		// Pairs with the unregister in onStop, so subscriber methods only receive events while the
		// activity is started; sticky events posted earlier are delivered on registration.
		EventBusUtils.registerSubscriber(this);
		NetUtils.initNetState(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		logDebug("onRestart");

		// The activity was stopped and is coming back, so the following resume is not the first.
		firstResume = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		logDebug("onResume");
		// 版本变化后需要重建
		if (savedVersion != ResourceIds.version) {
			// When ResourceIds.version changed since onCreate, the activity is rebuilt; the rest
			// of onResume still runs on this instance.
			recreate();
		}
		// firstResume is true only between creation and the first onPause: create then resume
		// calls onFirstResume, and pause then resume calls onNotFirstResume.
		if (firstResume) {
			onFirstResume();
		} else {
			onNotFirstResume();
		}

		// The forced upgrade dialog is requested on every resume while AuthHelper reports online.
		if (AuthHelper.getInstance().isOnline()) {
			//显示强制升级弹窗
			NoticeUtils.showUpgradeDialog(getActivityContext(), true);
		}

		//页面进入
		DefaultAppConfig.onPageOpen(this, getPageName());
	}

    /**
     * 当第一次resume时进入
     * 处理顺序onResume() -> onFirstResume() or onNotFirstResume() -> onPostResume() -> onFirstPostResume()
     */
	protected void onFirstResume() {
		logDebug("onFirstResume");
	}

    /**
     * 当非第一次resume时进入
     * 处理顺序onResume()-> onFirstResume() or onNotFirstResume() -> onPostResume() -> onFirstPostResume()
     */
	protected void onNotFirstResume() {
		logDebug("onNotFirstResume");
		// Gives subclasses a hook to restore state each time the screen returns to the foreground.
		onReleaseResources();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		logDebug("onPostResume");

		// firstResume is still true here on the first pass because onPause, which clears it, has
		// not run yet.
		if (firstResume) {
			onFirstPostResume();
		}
	}

    /**
     * 当第一次resume时进入
     * 处理顺序onResume()-> onFirstResume() or onNotFirstResume() -> onPostResume() -> onFirstPostResume()
     */
	protected void onFirstPostResume() {
		logDebug("onFirstPostResume");
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		logDebug("onResumeFragments");
	}

	@Override
	protected void onPause() {
		super.onPause();

		logDebug("onPause");
		// Clearing here means any later resume, with or without onRestart, goes to
		// onNotFirstResume.
		firstResume = false;
        //收起升级弹窗
		NoticeUtils.hideUpgradeDialog();
        //收起错误弹窗
		NoticeUtils.hideNetErrorDialog();
        //页面离开
        DefaultAppConfig.onInit();
	}
		
	@Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        logDebug("onSaveInstanceState outState " + outState);
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		logDebug("onRestoreInstanceState savedInstanceState " + savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		logDebug("onActivityResult requestCode " + requestCode + " " + "resultCode " + resultCode + " " + "data " + data);
	}
	
	@Override
	public void finish() {
		super.finish();

		logDebug("finish");
	}

	@Override
	protected void onStop() {
		super.onStop();

		logDebug("onStop");

		logDebug("onStop unregister");
		// Ends event delivery once the activity is no longer started.
		EventBusUtils.unregisterSubscriber(this);
	}

	@Override
	protected void onDestroy() {
		// Unbinding precedes super.onDestroy to release view references; the window background is
		// cleared afterwards.
		if (unbinder != null) {
			unbinder.unbind();
		}

		super.onDestroy();

		clearStatusBar();
		logDebug("onDestroy");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		logDebug("onBackPressed");

        //点击返回键时，收起弹窗
		PopupManager.dismissPopup();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		logDebug("onLowMemory");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Down and up events are routed to the per-key hooks; a hook returning true consumes the
		// event and super.dispatchKeyEvent is skipped. For example, returning true from
		// onLeftKeyDown stops the default focus move for that press. Other actions go straight to
		// default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (handleKeyDown(event.getKeyCode())) {
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			if (handleKeyUp(event.getKeyCode())) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		logDebug("startActivity intent " + intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		logDebug("startActivityForResult intent " + intent + " " + "requestCode " + requestCode);

		try {
			// Exceptions from the launch are printed and not rethrown, so the caller gets no
			// signal that nothing started.
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Key Actions. */

	/**
	 * 处理keyDown事件<br/>
	 * dispatchKeyEvent中调用
	 * 
	 * @param keyCode
	 * @return
	 */
	private boolean handleKeyDown(int keyCode) {
		// Unlisted key codes return false and fall through to default dispatch.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return onBackKeyDown();
		case KeyEvent.KEYCODE_MENU:
			return onMenuKeyDown();
		case KeyEvent.KEYCODE_DPAD_UP:
			return onUpKeyDown();
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return onDownKeyDown();
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return onLeftKeyDown();
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return onRightKeyDown();
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return onOkKeyDown();
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return onMuteKeyDown();
		case KeyEvent.KEYCODE_VOLUME_UP:
			return onVolumeUpKeyDown();
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return onVolumeDownKeyDown();
		}

		return false;
	}

	/**
	 * 处理keyUp事件
	 * dispatchKeyEvent中调用
	 * 
	 * @param keyCode
	 * @return
	 */
	private boolean handleKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return onBackKeyUp();
		case KeyEvent.KEYCODE_MENU:
			return onMenuKeyUp();
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return onLeftKeyUp();
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return onRightKeyUp();
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return onOkKeyUp();
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return onMuteKeyUp();
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return onVolumeDownKeyUp();
		case KeyEvent.KEYCODE_VOLUME_UP:
			return onVolumeUpKeyUp();
		case KeyEvent.KEYCODE_DPAD_UP:
			return onUpKeyUp();
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return onDownKeyUp();
		}

		return false;
	}

	/**
	 * BACK_KEY
	 */
	protected boolean onBackKeyDown() {
		// Each hook below defaults to false, leaving the key to normal dispatch; subclasses return
		// true to consume it.
		return false;
	}

	/**
	 * BACK_KEY
	 */
	protected boolean onBackKeyUp() {
		return false;
	}

	/**
	 * MENU KEY
	 */
	protected boolean onMenuKeyDown() {
		return false;
	}

	/**
	 * MENU KEY
	 */
	protected boolean onMenuKeyUp() {
		return false;
	}

	/**
	 * UP KEY
	 */
	protected boolean onUpKeyDown() {
		return false;
	}

	/**
	 * UP KEY
	 */
	protected boolean onUpKeyUp() {
		return false;
	}

	/**
	 * DOWN KEY
	 */
	protected boolean onDownKeyDown() {
		return false;
	}

	/**
	 * DOWN KEY
	 */
	protected boolean onDownKeyUp() {
		return false;
	}

	/**
	 * LEFT KEY
	 */
	protected boolean onLeftKeyDown() {
		return false;
	}

	/**
	 * LEFT KEY
	 */
	protected boolean onLeftKeyUp() {
		return false;
	}

	/**
	 * RIGHT KEY
	 */
	protected boolean onRightKeyDown() {
		return false;
	}

	/**
	 * RIGHT KEY
	 */
	protected boolean onRightKeyUp() {
		return false;
	}

	/**
	 * OK KEY
	 */
	protected boolean onOkKeyDown() {
		return false;
	}

	/**
	 * OK KEY
	 */
	protected boolean onOkKeyUp() {
		return false;
	}

	/**
	 * Mute KEY
	 */
	protected boolean onMuteKeyDown() {
		return false;
	}

	/**
	 * Mute KEY
	 */
	protected boolean onMuteKeyUp() {
		return false;
	}

	/**
	 * VolumeUp KEY
	 */
	protected boolean onVolumeUpKeyDown() {
		return false;
	}

	/**
	 * VolumeUp KEY
	 */
	protected boolean onVolumeUpKeyUp() {
		return false;
	}

	/**
	 * VolumeDown KEY
	 */
	protected boolean onVolumeDownKeyDown() {
		return false;
	}

	/**
	 * VolumeDown KEY
	 */
	protected boolean onVolumeDownKeyUp() {
		return false;
	}

	/**
	 * Used as the log tag, in fragment messages and as the page name passed to
	 * DefaultAppConfig.onPageOpen; when it returns null, logging falls back to the class name.
	 */
	protected abstract String getPageName();

	/**
	 * Both accessors return this activity, for code that needs a Context or Activity reference.
	 */
	protected Context getActivityContext() {
		return this;
	}

	protected Activity getActivity() {
		return this;
	}

	/**
	 * 获取用户是否已有当前token
	 * @return 返回用户token状态
	 */
	protected boolean isTokenValid() {
		return tokenValid;
	}

	/**
	 * 设置用户token状态
	 * @param toke_valid token状态
	 */
	protected void setTokenValid(boolean toke_valid) {
		this.tokenValid = toke_valid;
	}
	
	/**
	 * 检查当前token是否有效并记录状态
	 * @return token状态
	 */
	protected boolean checkToken() {
		// Stores the result so onAuthEvent stops forwarding auth results once the token is valid.
		if (AuthHelper.getInstance().hasValidToken()) {
			logDebug("checkToken true");
			setTokenValid(true);
			return true;
		} else {
			logDebug("checkToken false");
			setTokenValid(false);
			return false;
		}
	}

	/**
	 * token验证回调
	 * @param success 当前token状态
	 */
	protected void onAuthDone(boolean success) {
		logDebug("onAuthDone isSuccess = " + success);
	}

    /**
     * Event事件中专门用于认证的接口
     * @param event 接受事件
     */
	@Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
	public void onAuthEvent(Event event) {
		logDebug("onUserEvent event " + event);
		// Only PageEvent instances are acted on; the event's visible flag is passed to onAuthDone
		// as the success value.
		if (event != null && event instanceof PageEvent) {
			//在token未记录为有效时才回调
			if (!isTokenValid()) {
				// Reached only while no valid token has been recorded by checkToken or
				// setTokenValid.
				PageEvent pageEvent = (PageEvent) event;
				onAuthDone(pageEvent.getVisible());
			}
		}
	}

    /**
     * 升级相关事件处理
     * @param signalEvent 事件类型
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(SignalEvent signalEvent) {
		// Signals 0 and 1 show the upgrade dialog as forced or optional, 2 hides it, 3 dismisses
		// the network error dialog, and 4 reports a successful auth; any other value does nothing.
		switch (signalEvent.getSignal()) {
			case 0:
				LogUtils.logDebug(getPageName(), "upgrade FORCE");
				NoticeUtils.showUpgradeDialog(getActivityContext(), true);
				break;
			case 1:
				LogUtils.logDebug(getPageName(), "upgrade UNFORCE");
				NoticeUtils.showUpgradeDialog(getActivityContext(), false);
				break;
			case 2:
				LogUtils.logDebug(getPageName(), "upgrade fail");
				NoticeUtils.hideUpgradeDialog();
				break;
			case 3:
				LogUtils.logDebug(getPageName(), "upgrade DOWNLOAD");
				NoticeUtils.dismissNetErrorDialog();
				break;
			case 4:
				LogUtils.logDebug(getPageName(), "upgrade first  isNew");
				onAuthDone(true);
				break;
		}
	}

	public void restartApp() {
		// restartPending is set before finish; the restart worker is created on first use and kept
		// in restartThread afterwards.
		restartPending = true;
		finish();
		if (restartThread == null)
			restartThread = new RestartService();
		restartThread.start();
	}

    /**
     * 用于Handler处理消息机制，需要在使用该机制的Activity中实现
     * @param msg 消息内容；
     */
	public void onMessageReceived(Message msg) {}

	/**
	 * 用于接口请求接受数据需要在次方法中处理请求数据
	 * @param action 数据中包含的事件类型;
	 */
	public void onDataReceived(ActionEvent action) {}

	/**
	 * 用于获取当前界面网络状态，处理网络重连等方法
     * @param onSuccess 网络状态
     */
	public void onNetworkStatus(int onSuccess) {}

}
