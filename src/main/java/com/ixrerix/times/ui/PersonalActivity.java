/*
 * Shows favorites (tab 0) and history (tab 1) as two FavoriteOrHistoryFragment instances, switched
 * by D-pad focus on two indicators. sendJumpPingback reads the start tab from the intent, creates
 * the fragments once, adds them and sets the indicators' key and focus listeners, so it must run
 * before refreshData loads page 1 of both. Focus gained by an indicator goes through
 * onIndicatorFocused, which sends a tab-switch event via handleKeyDown and then swaps the visible
 * fragment. BACK leaves only when the current fragment has no error, and opens MainActivity first
 * when the source counts as third party.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.ui.fragment.BaseFragment;
import com.ixrerix.times.ui.fragment.FavoriteOrHistoryFragment;
import com.ixrerix.times.ui.widget.IndicatorView2;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PingbackUtils;

import java.util.HashMap;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.indicatorFavorite)
    IndicatorView2 mFavoriteIndicatorView;

    @BindView(R.id.indicatorHistory)
    IndicatorView2 mHistoryIndicatorView;

    /**
     * Maps tab index to fragment: 0 is favorites and 1 is history. It is filled once by
     * sendJumpPingback.
     */
    private HashMap<Integer, BaseFragment> fragments;
    /**
     * The fragment that the menu key, D-pad right and BACK consult. setupIndicator and
     * showFragment update it.
     */
    private BaseFragment currentFragment;
    /**
     * The indicator drawn as selected. onIndicatorFocused moves the selection, and
     * requestIndicatorFocus gives it focus back.
     */
    private View focusedIndicator;
    private FavoriteOrHistoryFragment favoriteFragment;
    private FavoriteOrHistoryFragment historyFragment;
    /**
     * The tab shown now. It starts at personalType and changes on focus, after handleKeyDown has
     * sent the switch event.
     */
    private int currentType;

    /**
     * Page source from the intent, used by the BACK jump and by tab-switch events.
     */
    private TimesDataSource pageInfo;

    // 0 = favorites, 1 = history
    private int personalType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // sendJumpPingback must run first, because it creates the two fragments that refreshData
        // loads.
        sendJumpPingback(getIntent());
        if (checkToken()) {
            logDebug("onNewIntent");
            refreshData();
        }
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        // When jumpData is present, a third-app pingback is sent, tagged with the tab that was
        // opened.
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(personalType == 0?ScreenType.MY_FAVOURITE:ScreenType.HISTORY)
                    , jumpData);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the fragment instances created in onCreate and applies the new intent's tab.
        sendJumpPingback(intent);
        if (checkToken()) {
            logDebug("onNewIntent");
            refreshData();
        }
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(personalType == 0?ScreenType.MY_FAVOURITE:ScreenType.HISTORY)
                    , jumpData);
        }
    }

    @Override
    protected void onAuthDone(boolean isSuccess) {
        super.onAuthDone(isSuccess);

        if (!isSuccess) {
            return;
        }

        // Only a successful auth matters. Data reloads only when isTokenValid() reports false and
        // the token check then passes.
        if (!isTokenValid()) {
            logDebug("onAuthDone");
            if (checkToken()) {
                refreshData();
            }
        }
    }

    private void refreshData() {
        // Both tabs reload page 1, so each has fresh content whichever one is visible.
        favoriteFragment.loadPage(1);
        historyFragment.loadPage(1);
    }

    private void sendJumpPingback(Intent intent) {

        // A missing extra opens history (1), not favorites.
        personalType = IntentExtras.getIntExtra(intent, "DEFAULT_PERSONAL_TYPE", 1);

        currentType = personalType;

        mHistoryIndicatorView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        mFavoriteIndicatorView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        // The fragments are created once, so a later intent only changes which tab is shown.
        if (fragments == null) {
            fragments = new HashMap<>();
            fragments.put(0, favoriteFragment = new FavoriteOrHistoryFragment(true));
            fragments.put(1, historyFragment = new FavoriteOrHistoryFragment(false));
        }

        // Favorites takes focus first. setupIndicator then moves the focus to the tab named by
        // personalType.
        mFavoriteIndicatorView.requestFocus();
        setupIndicator(mFavoriteIndicatorView, 0);
        setupIndicator(mHistoryIndicatorView, 1);

        LayoutUtils.setDpadKeyListener(true, true, false, false,
                mFavoriteIndicatorView);
        LayoutUtils.setDpadKeyListener(true, false, false, true,
                mHistoryIndicatorView);
    }

    /**
     * Adds the fragment if not yet added; only the tab matching personalType stays visible, selected
     * and focused.
     */
    private void setupIndicator(IndicatorView2 indicatorView, int index) {
        // Runs for both tabs on every intent, and each fragment is added only on the first run.
        BaseFragment f = fragments.get(index);
        if (!f.isAdded()) {
            addFragment(R.id.historyMainView, f);
        }

        if (index != personalType) {
            hideFragment(f);
        } else {
            if (f.isHidden()) {
                showFragment(f);
            }
            currentFragment = f;
            focusedIndicator = indicatorView;
            focusedIndicator.setSelected(true);
            focusedIndicator.requestFocus();
        }

        indicatorView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // D-pad right calls currentFragment.hasContent() and is consumed either way. Up on
                // favorites and down on history are also consumed, which keeps those keys from
                // moving focus off the two indicators.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    currentFragment.hasContent();
                    return true;
                }
                if (index == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (index == 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });

        indicatorView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus counts. Losing focus leaves the tabs as they are.
                if (hasFocus) {
                    logDebug("onFocusChange hasFocus " );
                    onIndicatorFocused(v, index);
                }
            }
        });

    }

    private void onIndicatorFocused(View v, int index) {
        if (focusedIndicator != null) {
            focusedIndicator.setSelected(false);
        }
        focusedIndicator = v;
        focusedIndicator.setSelected(true);

        // The tabs swap only when the target is not visible yet, so refocusing the shown tab
        // changes only the selection. handleKeyDown runs before currentType is updated, so its
        // event carries the old tab as the source.
        if (index == 1) {
            if (!historyFragment.isVisibleToUser()) {
                logDebug("onFocusChange hasFocus HISTORY");
                handleKeyDown(index);
                currentType = 1;
                hideFragment(favoriteFragment);
                showFragment(historyFragment);
            }
        } else if (index == 0) {
            if (!favoriteFragment.isVisibleToUser()) {
                logDebug("onFocusChange hasFocus FAVORIT");
                handleKeyDown(index);
                currentType = 0;
                hideFragment(historyFragment);
                showFragment(favoriteFragment);
            }
        }
    }

    @Override
    protected void showFragment(BaseFragment fragment) {
        super.showFragment(fragment);

        // Keeps currentFragment in step with every show, including tab swaps.
        currentFragment = fragment;
    }

    @Override
    public void onDataReceived(ActionEvent what) {

        super.onDataReceived(what);

        // These events let a fragment return focus to the selected indicator or remove the
        // indicator's focusability.
        if (what == ActionEvent.REQUEST_INDICATOR_FOCUS) {
            requestIndicatorFocus();
        } else if (what == ActionEvent.ON_INDICATOR_ENABLE_FALSE) {
            disableIndicatorFocus();
        }
    }

    private void requestIndicatorFocus() {

        if (focusedIndicator != null) {
            // Focusability is restored first, because disableIndicatorFocus may have cleared it.
            focusedIndicator.setFocusable(true);
            focusedIndicator.requestFocus();
        }
    }

    private void disableIndicatorFocus() {
        focusedIndicator.setFocusable(false);
    }


    @Override
    protected boolean onMenuKeyDown() {

        if (currentFragment == null) {
            return super.onMenuKeyDown();
        }
        // The current fragment's isLoading() result is returned. With no fragment, the base
        // handling applies.
        return currentFragment.isLoading();
    }

    @Override
    public void onBackPressed() {

        // BACK does nothing while the current fragment reports an error. For a third-party source
        // it first jumps to MainActivity's index and labels the source with the shown tab. For
        // example, currentType 1 gives HISTORY and the history_page name.
        if (!currentFragment.hasError()) {
            if (PingbackUtils.isThirdParty(pageInfo)) {
                if (pageInfo == null) {
                    pageInfo = new TimesDataSource();
                }
                JumpMessageBody jumpBody = new JumpMessageBody()
                    .setDataSource(ScreenType.INDEX_RECOMMEND)
                    .setJumpName(getResources().getString(R.string.index_page))
                    .setJumpType(ContentType.FUNCTIONAL_MODULE);
                JumpUtils.jumpToIntent(jumpBody, this, new Intent(this, MainActivity.class), new PlayMessageBody()
                    .setTimesDataSource(pageInfo.setTimesSource(currentType == 0 ? ScreenType.MY_FAVOURITE : ScreenType.HISTORY).
                        setDataSourceName(currentType == 0 ? getResources().getString(R.string.favourite_page) :getResources().getString(R.string.history_page))));
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void handleKeyDown(int type) {
        // No event when the tab is unchanged. For example, going from favorites (0) to history (1)
        // sends a HISTORY target with MY_FAVOURITE as the source. A missing pageInfo stays missing,
        // so BACK still treats the page as opened by another app.
        if (currentType == type) {
            return;
        }
        TimesDataSource source = pageInfo == null ? new TimesDataSource() : pageInfo;
        PingbackUtils.sendEvent(new JumpMessageBody().setDataSource(type == 0 ? ScreenType.MY_FAVOURITE : ScreenType.HISTORY)
                .setJumpType(ContentType.FUNCTIONAL_MODULE)
                .setJumpName(type == 0 ? getResources().getString(R.string.favourite_page) : getResources().getString(R.string.history_page)),
            source.setTimesSource(currentType == 0 ? ScreenType.MY_FAVOURITE : ScreenType.HISTORY).
                setDataSourceName(currentType == 0 ? getResources().getString(R.string.favourite_page) : getResources().getString(R.string.history_page)));
    }

    @Override
    protected String getPageName() {
        return "PersonalActivity";
    }
}
