/*
 * Drives a search screen worked with D-pad keys: the user builds a keyword on one of two keyboard
 * pages (full and T9) held in a view pager, and each accepted key appends to the keyword and
 * starts a search on the result fragment. A hot-search fragment and a result fragment share one
 * container, and onDataReceived events decide which one is visible. Focusing an indicator switches
 * the keyboard page, the delete and clear indicators edit the keyword, and right and left keys
 * hand focus between keyboard and results through lastFocusedView. Searches are reported through
 * PingBack when a result message arrives or when back is pressed while needReport is set.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.KeyboardType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.SearchMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.ui.fragment.KeyboardAllFragment;
import com.ixrerix.times.ui.fragment.KeyboardT9Fragment;
import com.ixrerix.times.ui.fragment.SearchHotFragment;
import com.ixrerix.times.ui.fragment.SearchResultFragment;
import com.ixrerix.times.ui.listener.KeyboardClickListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.widget.IndicatorView2;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PingbackUtils;

/**
 * The activity acts as the click listener of both keyboards, so keys from either page arrive in
 * onKeyClick.
 */
public class SearchActivity extends BaseActivity implements KeyboardClickListener {

    @BindView(R.id.searchKeyWordTextView)
    TextView searchKeyWordTextView;

    @BindView(R.id.searchKeyboardViewPager)
    CustomViewPager mKeyboardViewPager;

    @BindView(R.id.searchKeyboardAllIndicator)
    IndicatorView2 searchKeyboardAllIndicator;

    @BindView(R.id.searchKeyboardT9Indicator)
    IndicatorView2 searchKeyboardT9Indicator;

    @BindView(R.id.searchResultLayout)
    FrameLayout searchResultLayout;
    @BindView(R.id.searchKeyboardDelIndicator)
    IndicatorView2 searchKeyboardDelIndicator;

    @BindView(R.id.searchKeyboardClearIndicator)
    IndicatorView2 searchKeyboardClearIndicator;


    /**
     * Typed keyword, shared by both keyboards; only onKeyClick adds to it.
     */
    private StringBuilder keyword;

    /**
     * Both fragments live in searchResultLayout, and showHotPage and showResultPage keep exactly
     * one of them visible.
     */
    private SearchHotFragment hotFragment;
    private SearchResultFragment resultFragment;

    private KeyboardAllFragment allKeyboardFragment;

    private KeyboardT9Fragment t9KeyboardFragment;

    /**
     * Describes this screen; built once in initResultPages and passed on when back navigation
     * jumps to MainActivity.
     */
    private TimesDataSource searchPage;
    /**
     * Read from the launching intent; onBackPressed uses it to decide whether to route to
     * MainActivity before closing.
     */
    private TimesDataSource incomingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Both init steps must run before the token check, because retry goes to hotFragment,
        // which initResultPages creates.
        initResultPages();
        initKeyboard();
        if (checkToken()) {
            logDebug("onNewIntent");
            hotFragment.retry();
        }
        incomingPage = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());

        // jumpData and modelPingback come from BaseActivity; the third-party pingback is sent only
        // when jumpData is non-null.
        if(jumpData!=null){
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.SEARCH_RESULT),jumpData);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (checkToken()) {
            logDebug("onNewIntent");
            hotFragment.retry();
        }
        incomingPage = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());

        if(jumpData!=null){
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.SEARCH_RESULT),jumpData);
        }
    }

    @Override
    protected void onAuthDone(boolean authDone) {
        super.onAuthDone(authDone);
        // Nothing happens unless authorisation finished; the hot page is retried only when the
        // token is still not valid and checkToken then passes.
        if (!authDone)
            return;
        if (!isTokenValid()) {
            logDebug("onAuthDone");
            if (checkToken())
                hotFragment.retry();
        }
    }

    private void initResultPages() {
        // Left or down presses on the delete indicator shake it as feedback; returning false lets
        // the key continue to normal focus handling.
        searchKeyboardDelIndicator.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    AnimUtils.startShaker(searchKeyboardDelIndicator, keyCode, getActivityContext());
                }
                return false;
            }
        });
        searchPage = new TimesDataSource().setTimesSource(ScreenType.SEARCH_RESULT).setDataSourceName(getResources().getString(R.string.search_page));
        // Shared by both result fragments: pressing left returns focus to the view remembered when
        // focus last moved right, and is unhandled if none was remembered.
        OnLeftKeyListener leftKeyListener = new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                if (lastFocusedView != null)
                    return lastFocusedView.requestFocus();
                return false;
            }

            @Override
            public boolean onLeftKeyUp() {
                // Left key-up is always consumed so it does not reach other handlers.
                return true;
            }
        };
        // Both fragments are added to the same container and the result fragment is hidden, so the
        // hot page is shown first.
        addFragment(R.id.searchResultLayout, hotFragment = new SearchHotFragment());
        addFragment(R.id.searchResultLayout, resultFragment = new SearchResultFragment());
        hotFragment.setKeyHandler(leftKeyListener);
        resultFragment.setLeftKeyListener(leftKeyListener);
        hideFragment(resultFragment);
    }

    private void initKeyboard() {
        keyword = new StringBuilder();

        // Matches the pager's starting page 0, the full keyboard.
        searchKeyboardAllIndicator.setSelected(true);

        // Returning true consumes the key, so the T9 indicator blocks moving right and the All
        // indicator blocks moving left, keeping focus from leaving the ends of the indicator row.
        View.OnKeyListener rightIndicatorKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            }
        };
        View.OnKeyListener leftIndicatorKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            }
        };

        // Up from either keyboard focuses the indicator of the current page: item 1 is T9, any
        // other item is the full keyboard.
        UpKeyListener upKeyListener = new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                if (mKeyboardViewPager.getCurrentItem() == 1)
                    return searchKeyboardT9Indicator.requestFocus();

                return searchKeyboardAllIndicator.requestFocus();
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        };

        // Remembers the focused key for the later left return, then treats the key as handled when
        // either result fragment is visible; hasContent's return value is not used, and false is
        // returned only when neither fragment is visible.
        OnRightKeyListener rightKeyListener = new OnRightKeyListener() {


            @Override
            public boolean onRightKeyDown() {

                lastFocusedView = getCurrentFocus();
                if (hotFragment.isVisible()) {
                    hotFragment.hasContent();
                    return true;
                }
                if (resultFragment.isVisible()) {
                    resultFragment.hasContent();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRightKeyUp() {
                return true;
            }
        };

        searchKeyboardAllIndicator.setOnKeyListener(leftIndicatorKeyListener);

        searchKeyboardT9Indicator.setOnKeyListener(rightIndicatorKeyListener);

        // Page changes come from onFocusChange calling setCurrentItem rather than from D-pad
        // presses inside a keyboard.
        mKeyboardViewPager.setEnableFlipOfKeyEvent(false);

        allKeyboardFragment = new KeyboardAllFragment();
        allKeyboardFragment.setListener(this);
        allKeyboardFragment.setAutoFocus(true);
        allKeyboardFragment.setUpKeyListener(upKeyListener);
        allKeyboardFragment.setRightKeyListener(rightKeyListener);

        // Down shakes the clear indicator; right key-down does the same hand-off as
        // rightKeyListener but tests isVisibleToUser, and returns false when neither fragment
        // qualifies.
        searchKeyboardClearIndicator.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
                    AnimUtils.startShaker(searchKeyboardClearIndicator,keyCode, getActivityContext());
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    lastFocusedView = getCurrentFocus();
                    if (hotFragment.isVisibleToUser()) {
                        hotFragment.hasContent();
                        return true;
                    }
                    if (resultFragment.isVisibleToUser()) {
                        resultFragment.hasContent();
                        return true;
                    }
                }
                return false;
            }
        });

        t9KeyboardFragment = new KeyboardT9Fragment();

        t9KeyboardFragment.setClickListener(this);
        t9KeyboardFragment.setUpKeyListener(upKeyListener);
        t9KeyboardFragment.setRightKeyListener(rightKeyListener);
        // Fixed two-page adapter: position 1 returns the T9 fragment and every other position the
        // full keyboard, always the same instances created above.
        mKeyboardViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1)
                    return t9KeyboardFragment;
                return allKeyboardFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        mKeyboardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    searchKeyboardAllIndicator.setSelected(true);
                    searchKeyboardT9Indicator.setSelected(false);
                } else {
                    searchKeyboardAllIndicator.setSelected(false);
                    searchKeyboardT9Indicator.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onKeyClick(String word) {

        // Keys are accepted while the keyword is shorter than 11 characters: at length 10, "a"
        // makes 11 and triggers a search, and the next press only shakes the text. Each accepted
        // key searches with the whole keyword.
        if (keyword.length() < 11) {
            keyword.append(word);
            searchKeyWordTextView.setText(keyword.toString());
            resultFragment.search(keyword.toString());
        } else {
            AnimUtils.startHorizontalShake(searchKeyWordTextView);
        }
    }

    /**
     * 删除一位关键字
     */
    public void deleteChar() {
        // On an empty keyword nothing is removed, but the check below still shows the hot page.
        if (keyword.length() > 0) {
            keyword.delete(keyword.length() - 1, keyword.length());
            searchKeyWordTextView.setText(keyword.toString());
        }
        // Removing the last character shows the hot list instead of searching for an empty string.
        if (keyword.length() > 0) {
            resultFragment.search(keyword.toString());
        } else {
            showHotPage(false);
        }
    }

    public void clearKeyword() {
        // Empties the keyword in place, so the StringBuilder shared with onKeyClick stays the same
        // object.
        keyword.delete(0, keyword.length());
        searchKeyWordTextView.setText(keyword.toString());
        showHotPage(false);
    }


    /**
     * Reached through the click listeners set by the view binder; the view id picks delete or
     * clear.
     */
    @OnClick({R.id.searchKeyboardDelIndicator, R.id.searchKeyboardClearIndicator})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.searchKeyboardDelIndicator:
                deleteChar();
                break;
            case R.id.searchKeyboardClearIndicator:
                clearKeyword();
                break;
        }
    }

    /**
     * isFocused is not checked, so the page is set on losing focus as well as on gaining it.
     */
    @OnFocusChange({R.id.searchKeyboardAllIndicator, R.id.searchKeyboardT9Indicator})
    public void onFocusChange(View view, boolean isFocused) {
        int id = view.getId();
        switch (id) {
            case R.id.searchKeyboardAllIndicator:
                mKeyboardViewPager.setCurrentItem(0);
                break;
            case R.id.searchKeyboardT9Indicator:
                mKeyboardViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDataReceived(ActionEvent actionEvent) {
        super.onDataReceived(actionEvent);
        // SEARCH_SHOW_HOT shows the hot page in its no-result state; both events arm needReport so
        // a later back press or selection is reported.
        if (actionEvent == ActionEvent.SEARCH_SHOW_HOT) {
            showHotPage(true);
            needReport = true;
        } else if (actionEvent == ActionEvent.SEARCH_SHOW_RESULT) {
            showResultPage();
            needReport = true;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Message 1 carries the chosen item in obj and its position in arg1.
        if (msg.what == 1) {
            reportSearch(msg.obj, msg.arg1);
        }
    }

    /**
     * The result fragment is refreshed before hiding; the flag picks the no-result view or the hot
     * list.
     */
    private void showHotPage(boolean isSearchResultEmpty) {
        resultFragment.refresh();
        hideFragment(resultFragment);

        showFragment(hotFragment);

        if (isSearchResultEmpty) {
            hotFragment.showNoResult();
        } else {
            hotFragment.showHotInfo();
        }
    }

    private void showResultPage() {
        hideFragment(hotFragment);

        showFragment(resultFragment);
    }

    @Override
    public void onBackPressed() {

        // With a keyword present, back reports if pending, clears the keyword, returns to the hot
        // page and first keyboard, and resets it; the activity stays open. Only back on an empty
        // keyword leaves.
        if (!TextUtils.isEmpty(keyword.toString())) {
            if (needReport) {
                reportSearch(null, 0);
            }
            keyword.delete(0, keyword.length());
            searchKeyWordTextView.setText(keyword.toString());
            showHotPage(false);
            mKeyboardViewPager.setCurrentItem(0);
            allKeyboardFragment.resetKeyboard();
        } else {
            if (needReport) {
                reportSearch(null, 0);
            }
            // For a third-party caller, a jump to MainActivity's index recommend page is made with
            // searchPage as the source before the activity closes.
            if(PingbackUtils.isThirdParty(incomingPage)){
                if(incomingPage==null){
                    incomingPage = new TimesDataSource();
                }
                JumpUtils.jumpToIntent(new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND),this,new Intent(this, MainActivity.class),new PlayMessageBody().setTimesDataSource(searchPage));
                super.onBackPressed();
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "SearchActivity";
    }

    /**
     * Nothing is sent for an empty keyword. The keyboard type comes from the current pager page.
     */
    private void reportSearch(Object obj, int pos) {
        if (TextUtils.isEmpty(keyword.toString()))
            return;
        SearchMessageBody messageBody = new SearchMessageBody().setSearchKeyWord(keyword.toString()).setKeyboardType(mKeyboardViewPager.getCurrentItem() == 0 ? KeyboardType.KEYBOARD_ALL : KeyboardType.KEYBOARD_T9);
        // An AlbumInfo selection is reported with opt type 0 and clears needReport; any other
        // object, or null from onBackPressed, is reported with opt type 1 and leaves needReport as
        // it was.
        if (obj != null && obj instanceof AlbumInfo) {
            AlbumInfo info = (AlbumInfo) obj;
            messageBody.setChannelId(info.getAlbumId())
                    .setAlbumName(info.getAlbumName())
                    .setSearchId(info.getAlbumTitle())
                    .setChannelName(info.getChnId())
                    .setExtra(info.getChnId())
                    .setPos(pos)
                    .setOptType(0);
            needReport = false;
        } else {
            messageBody.setOptType(1);
        }
        PingBack.sendSearch(new TimesDataSource().setTimesSource(ScreenType.SEARCH_RESULT).setDataSourceName(getResources().getString(R.string.search_page)), messageBody);
    }

    /**
     * Set by the right-key handlers and read by the left-key handler; null until focus first moves
     * right.
     */
    private View lastFocusedView;

    /**
     * Set whenever onDataReceived shows the hot or result page; cleared only after an AlbumInfo
     * selection is reported.
     */
    private boolean needReport;

}
