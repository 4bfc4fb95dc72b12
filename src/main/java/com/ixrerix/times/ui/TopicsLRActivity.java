/*
 * Shows one topic: a list of its items, a small player with the current item's name and
 * description, and a full-screen mode for that player. loadTopic turns the intent extras into a
 * TopicInfo and asks AlbumPagePresenter for page 1. onData then fills the adapter and, after a 100
 * ms delay, builds PlayArgs for selectedIndex and creates or updates the PlayerFragment through
 * setupPlayer. Later pages arrive through the list's load-more callback and are added to both the
 * adapter and the player. Focus passes between the list and the zoom container rlLayout through
 * the left and right key listeners and onKeyDown, which share the zoomFocused and fullScreen
 * flags. Clicking the item that is already playing, or clicking rlLayout, enters full screen, and
 * back leaves it.
 */
package com.ixrerix.times.ui;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.PlaybackAction;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.TopicMessageBody;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.ui.adapter.TopicLeftRightAdapter;
import com.ixrerix.times.ui.fragment.PlayerFragment;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.presenter.AlbumPagePresenter;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.GitvLinearLayoutManager;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.NoticeUtils;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingbackUtils;

import java.util.ArrayList;
import java.util.Iterator;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus builds the AlbumPagePresenter that getPresenter returns, and its results come back
 * through onData and onError.
 */
@RequiresPresenter(AlbumPagePresenter.class)
public class TopicsLRActivity extends BaseActivity<AlbumPagePresenter> implements View.OnClickListener, DataCallback<TopicInfo<TopicItemInfo>>, ItemClickListener2<TopicItemInfo>, ItemFocusListener {
    @BindView(R.id.wallPaper)
    GitvImageView wallPaper;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_player_name)
    TextView tvPlayerName;
    @BindView(R.id.tv_player_induce)
    TextView tvPlayerInduce;
    @BindView(R.id.rl_layout)
    ZoomRelativeLayout rlLayout;
    @BindView(R.id.grv_left_right)
    GitvRecyclerView grvLeftRight;
    @BindView(R.id.rl_playView)
    RelativeLayout rlPlayView;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_induce)
    LinearLayout llInduce;
    @BindView(R.id.tv_player_main_induce)
    TextView tvPlayerMainInduce;
    /**
     * This mirrors the last mode passed to setFullScreen. That method does not set it, so every
     * caller updates both.
     */
    boolean fullScreen;
    ArrayList<TopicItemInfo> items = new ArrayList<TopicItemInfo>();
    TopicLeftRightAdapter adapter;
    GitvLinearLayoutManager layoutManager;
    PlayerFragment playerFragment;
    /**
     * Adapter position of the item being played. buildPlayArgs sends it to the player as num, and
     * as pos after adding one.
     */
    int selectedIndex = 0;
    private Intent intent = null;
    private Handler handler;
    private TimesDataSource statInfo;
    private TopicInfo topicInfo;
    private int topicId;
    /**
     * Set when the left key moves focus to rlLayout. The list's right-key listener then swallows
     * one right press and clears it.
     */
    private boolean zoomFocused;
    private String topicPicBg;
    private boolean bgLoaded;
    private boolean dataLoaded;
    /**
     * Holds the TopicInfo built from the intent until page 1 arrives, then the server's result.
     * loadTopic compares its topic id to decide whether to skip a reload.
     */
    private TopicInfo<TopicItemInfo> topicResult;

    public TopicsLRActivity() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("onCreate");
        this.setContentView(R.layout.activity_topics_lr);
        initViews();
        intent = getIntent();
        // Loading waits for a valid token. Otherwise onAuthDone triggers it once authentication
        // finishes.
        if (checkToken()) {
            loadTopic();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the previous intent and the current topic.
        if (intent == null)
            return;
        this.intent = intent;
        if (checkToken()) {
            logDebug("onNewIntent");
            loadTopic();
        }
    }

    @Override
    protected void onAuthDone(boolean ok) {
        super.onAuthDone(ok);
        // When authentication fails a network error dialog is shown. When it succeeds, the topic
        // loads only while isTokenValid is still false and checkToken passes.
        if (!ok) {
            NoticeUtils.showNetErrorDialog(this);
        } else if (!isTokenValid()) {
            logDebug("onAuthDone");
            if (checkToken()) {
                loadTopic();
            }
        }
    }


    private void loadTopic() {
        // Without extras there is nothing to load, so the empty-content view is shown through
        // onError.
        if (intent == null || intent.getExtras() == null) {
            onError(null);
            return;
        } else {
            // Only builds a TopicInfo from the extras and stores the intent's data source in
            // statInfo. No pingback is sent at this step.
            this.topicInfo = sendJumpPingback(intent);
        }

        // The same topic id as the one shown returns early, with no reset, request or pingback.
        // For example, if onData stored topic 42 and a new intent also carries 42, nothing
        // changes. A different id resets the list, the selection and full screen first.
        if (topicResult == null) {
            resetState();
            topicResult = this.topicInfo;
        } else if (topicResult.getTopicId() == topicInfo.getTopicId()) {
            return;
        } else {
            resetState();
            topicResult = this.topicInfo;
        }

        if (topicResult == null)
            return;

        topicId = topicResult.getTopicId();
        topicPicBg = topicResult.getTopicPicBg();
        if (!TextUtils.isEmpty(topicPicBg)) {
            wallPaper.setVisibility(View.VISIBLE);
            wallPaper.setImageURI(Uri.parse(topicPicBg));
        }
        String topicName = topicResult.getTopicName();
        // An id of 0 sends no request, so the list stays empty, but the pingback below is still
        // sent.
        if (topicId != 0) {
            AlbumPagePresenter presenter = getPresenter();
            presenter.loadAlbumPage(topicId, 1);
        }

        PingbackUtils.sendPingback(statInfo, buildStatInfo());
    }

    private TopicMessageBody buildStatInfo() {
        TopicMessageBody build = new TopicMessageBody();
        // The topic type is fixed at 0, and the other fields are copied from topicResult.
        build.setTopicId("" + topicResult.getTopicId());
        build.setTopicName(topicResult.getTopicName());
        build.setTopicType(0);
        build.setAreaId(topicResult.getAreaId());
        build.setAreaName(topicResult.getAreaName());
        build.setPosX(topicResult.getPosX());
        build.setPosY(topicResult.getPosY());
        build.setPosition(topicResult.getPosition());
        return build;
    }

    /**
     * topicResult is left as is here; each caller replaces it right after this. bindListeners is
     * called on an existing player so that it stays attached to this screen.
     */
    private void resetState() {
        if (adapter != null) {
            adapter.clearItems();
        }
        if (items != null) {
            items.clear();
        }
        if (playerFragment != null) {
            playerFragment.bindListeners();
        }
        selectedIndex = 0;
        if (fullScreen) {
            fullScreen = false;
            setFullScreen(false);
        }
        dataLoaded = false;
        topicId = 0;
    }

    private TopicInfo sendJumpPingback(Intent intent) {
        statInfo = (TimesDataSource) IntentExtras.getTimeDataSource(intent);

        TopicInfo<TopicItemInfo> pageInfo = new TopicInfo<TopicItemInfo>();
        pageInfo.setTopicPicBg(IntentExtras.getTopicPicBg(intent));//专题背景图
        pageInfo.setTopicId(IntentExtras.getTopId(intent));//专题id
        pageInfo.setTopicName(IntentExtras.getTopicName(intent));//专题名称
        pageInfo.setTopicLayout(IntentExtras.getTopicLayout(intent));//专题布局
        pageInfo.setScreenId(IntentExtras.getScreenId(intent));//栏目id
        pageInfo.setScreenName(IntentExtras.getScreenName(intent));//栏目name
        pageInfo.setAreaId(IntentExtras.getAreaId(intent));//板块id
        pageInfo.setAreaName(IntentExtras.getAreaName(intent));
        pageInfo.setAreaType(IntentExtras.getAreaType(intent));
        // The area position is stored as a string, and buildPlayArgs passes it on unchanged.
        pageInfo.setAreaPos(String.valueOf(IntentExtras.getAreaPos(intent)));
        pageInfo.setPosX(IntentExtras.getPosX(intent));
        pageInfo.setPosY(IntentExtras.getPosY(intent));
        pageInfo.setPosition(IntentExtras.getPosition(intent));
        return pageInfo;
    }

    private void initViews() {
        wallPaper.setPlaceholderImage(null);
        wallPaper.setFadeDuration(0);
        wallPaper.setImageLoadListener(new GitvImageView.ImageLoadListener() {
            @Override
            public void onImageLoaded() {
                // bgLoaded is never reset, not even by resetState, so clearStatusBar runs at most
                // once per activity instance, on the first background that loads.
                if (!bgLoaded) {
                    logDebug("setImageLoadListener onSucc");
                    bgLoaded = true;
                    TopicsLRActivity.this.clearStatusBar();
                }
            }

            @Override
            public void onImageLoadFailed(Throwable throwable) {
            }
        });
        // When called from onCreate this runs before loadTopic, so topicPicBg is still unset. The
        // background is then applied in loadTopic or onData.
        if (!TextUtils.isEmpty(topicPicBg)) {
            wallPaper.setImageURI(Uri.parse(topicPicBg));
        }

        rlLayout.setOnClickListener(this);
        adapter = new TopicLeftRightAdapter(items, this, this);
        layoutManager = new GitvLinearLayoutManager(this, 1, false);
        grvLeftRight.setLayoutManager(layoutManager);
        grvLeftRight.setAdapter(adapter);
        // The value 15 matches the index at which updateSelection calls checkLoadMore.
        grvLeftRight.setPreLoadRow(15);
        grvLeftRight.getItemAnimator().setChangeDuration(0);
        grvLeftRight.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int page) {
                AlbumPagePresenter presenter = getPresenter();
                presenter.loadAlbumPage(topicId, page);
            }
        });
        // Posting to the list delays the focus request until the list is attached and laid out.
        grvLeftRight.post(new Runnable() {
            @Override
            public void run() {
                adapter.requestFocusOnCurrent();
            }
        });
        grvLeftRight.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                // rlLayout is made visible and focusable only at this point. The return value of
                // requestFocus tells the list whether the key was consumed.
                rlLayout.setVisibility(View.VISIBLE);
                rlLayout.setFocusable(true);
                zoomFocused = true;
                return rlLayout.requestFocus();
            }

            @Override
            public boolean onLeftKeyUp() {
                return false;
            }
        });

        grvLeftRight.setOnRightKeyListener(new OnRightKeyListener() {
            @Override
            public boolean onRightKeyDown() {
                // The first right press the list sees after a handoff to rlLayout only clears the
                // flag. Later presses shake the focused item when not in full screen and the list
                // has items. Returning true in both cases keeps focus from leaving the list to the
                // right.
                if (zoomFocused) {
                    zoomFocused = false;
                    return true;
                }
                if (!fullScreen && adapter != null && adapter.getItemCount() > 0)
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_RIGHT, getActivityContext());
                return true;
            }

            @Override
            public boolean onRightKeyUp() {
                return false;
            }
        });
        LayoutUtils.setDirectionKeyListeners(false, true, false, true, grvLeftRight, adapter);

        rlLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Left, up and down on rlLayout only shake it. Returning false lets onKeyDown
                // still see the key: it consumes up and down, and it handles right by returning
                // focus to the list.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            AnimUtils.startShaker(rlLayout, keyCode, getActivityContext());
                            break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Creates the player fragment on the first call and hands it the args. Later calls reuse the
     * fragment and switch it to the new item with play. Each call also refreshes the topic data
     * source on the player.
     */
    private void setupPlayer(PlayArgs playArgs) {
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            Bundle args = new Bundle();
            args.putSerializable("PlayArgs", playArgs);
            playerFragment.setArguments(args);
            playerFragment.setClipCorner(true);
            // The first player autoplays with loading type 1, the value setFullScreen uses for the
            // small window.
            playerFragment.setPendingAutoPlay(true);
            playerFragment.setLoadingType(1);
            this.addFragment(R.id.rl_playView, playerFragment);
        } else if (!(playArgs == null || playerFragment == null)) {
            playerFragment.updateRecordHistory();
            playerFragment.play(playArgs);
            playerFragment.setClipCorner(true);
            // The player keeps this index, and updateSelection reads it back through
            // getAlbumListPos.
            playerFragment.setAlbumListPos(selectedIndex);
        }

        if (playerFragment != null) {
            // Topic id and name are set only when topicResult exists. The data source is always
            // the topics page.
            final PlayRequest request = new PlayRequest();
            if (topicResult != null) {
                request.setTopicId("" + topicResult.getTopicId());
                request.setTopicName(topicResult.getTopicName());
            }
            TimesDataSource source = new TimesDataSource().
                    setTimesSource(ScreenType.TOPICS_PAGE).
                    setDataSourceName("专题详情页");
            request.setDataSource(source);
            playerFragment.setPlayData(request);
        }
    }

    /**
     * Follows the player when it moves to another item on its own. The index comes from
     * getAlbumListPos, and 0 is used when there is no player. Nothing changes if it equals the
     * current index.
     */
    private void updateSelection() {
        int curSelection = grvLeftRight.getCurSelection();
        // Records whether the list's own cursor was on the playing item before the change. Only
        // then does focus get moved at the end.
        boolean curListSelected = (curSelection == selectedIndex);
        int newSelection = 0;
        if (playerFragment != null)
            newSelection = playerFragment.getAlbumListPos();

        if (selectedIndex == newSelection)
            return;

        if (playerFragment != null) {
            // Automatic playback is turned off once the player has moved to an item different from
            // selectedIndex.
            playerFragment.setAutoPlayEnabled(false);
        }

        selectedIndex = newSelection;

        // A jump back to index 0 scrolls to the top and focuses the first holder after layout.
        // curListSelected is cleared, so no synthetic key is sent later.
        if (selectedIndex == 0) {
            grvLeftRight.scrollToPosition(0);
            grvLeftRight.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.getItemCount() > 0
                            && adapter.getHolder(selectedIndex) != null) {
                        adapter.getHolder(selectedIndex).getContainerView().requestFocus();
                    }
                }
            });
            curListSelected = false;
        }

        //update activated state
        int previous = adapter.getSelectedPosition();
        adapter.setSelectedPosition(selectedIndex);
        adapter.setItemActivated(grvLeftRight, previous, false);
        adapter.setItemActivated(grvLeftRight, selectedIndex, true);
        grvLeftRight.scrollToPosition(selectedIndex);

        TopicItemInfo item = adapter.getItem(selectedIndex);
        // Reaching index 15, the same value as setPreLoadRow, lets the list check whether the next
        // page should load.
        if (selectedIndex == 15)
            grvLeftRight.checkLoadMore(selectedIndex);

        updatePlayerInfo(item);
        PlayArgs playArgs = buildPlayArgs(adapter.getItem(selectedIndex));
        setupPlayer(playArgs);

        View focusView = getCurrentFocus();
        if (!fullScreen) {
            // This applies only when the list followed the playing item and focus is on a
            // ZoomRelativeLayout other than rlLayout. A synthetic down key then moves focus one
            // step along the list.
            if (curListSelected && focusView instanceof ZoomRelativeLayout) {
                logDebug("curFocusView = " + focusView + " id = " + focusView.getId());

                if (focusView.getId() == R.id.rl_layout) {
                    return;
                }
                handleKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);
            }
        }
    }

    @Override
    public void onNetworkStatus(int statusCode) {
        super.onNetworkStatus(statusCode);
        // Only status 1012 brings the selection back in line with the player. 1000 and every other
        // code do nothing here.
        if (statusCode != 1000) {
            if (statusCode == 1012) {
                updateSelection();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (fullScreen) {
            // In full screen the visible player gets each key first. Keys it does not consume fall
            // through to super.
            if (playerFragment != null && playerFragment.isVisibleToUser()) {
                if (playerFragment.onKeyDown(keyCode, keyEvent))
                    return true;
            }
        } else {
            View focusView = getCurrentFocus();

            logDebug(" dispatchKeyEvent   focusView =  " + focusView);
            if (focusView == null)
                return super.onKeyDown(keyCode, keyEvent);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // Consuming up and down while rlLayout has focus stops the framework's focus
                    // search from moving off it.
                    if (focusView.getId() == R.id.rl_layout) {
                        return true;
                    }
                }
                break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right on rlLayout hides it and returns focus to the current list item.
                    // zoomFocused stays true until the list's right-key listener clears it.
                    if (focusView == rlLayout) {
                        rlLayout.setFocusable(false);
                        rlLayout.setVisibility(View.INVISIBLE);
                        if (adapter != null && adapter.getItemCount() > 0) {
                            adapter.requestFocusOnCurrent();
                        }

                    }
                    break;
            }

        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onItemClick(View view, TopicItemInfo album) {
        // A click on the item already playing only enters full screen. Any other item moves the
        // activation and switches playback: for example, with 2 playing, a click on 5 deactivates
        // 2, activates 5, and plays 5.
        int newSelection = adapter.getCurrentPosition();
        int previous = adapter.getSelectedPosition();
        if (newSelection == selectedIndex) { // current list is selected
            if (!fullScreen) {
                setFullScreen(true);
                fullScreen = true;
            }
            return;
        }
        selectedIndex = newSelection;

        adapter.setSelectedPosition(selectedIndex);

        adapter.setItemActivated(grvLeftRight, previous, false);
        adapter.setItemActivated(grvLeftRight, selectedIndex, true);
        PlayArgs playArgs = buildPlayArgs(adapter.getItem(selectedIndex));
        setupPlayer(playArgs);
        if (playerFragment != null)
            playerFragment.startWorker();
        updatePlayerInfo(adapter.getItem(selectedIndex));
    }

    @Override
    public void onItemFocus(View view, boolean hasFocus, int position) {
        // Focus loss and focus changes in full screen are ignored, so the hidden list is not
        // scrolled.
        if (!hasFocus || fullScreen)
            return;

        logDebug("onItemFocusChange = " + position);
        if (grvLeftRight != null)
            LayoutUtils.scrollIntoView(view, grvLeftRight);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_layout) {
            if (!fullScreen) {
                setFullScreen(true);
                fullScreen = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and stays on the page. Otherwise a third-party entry jumps
        // to MainActivity tagged as coming from the topics page before closing. A normal entry
        // clears the player's album selection and closes.
        if (fullScreen) {
            fullScreen = !fullScreen;
            setFullScreen(fullScreen);
        } else if (PingbackUtils.isThirdParty(statInfo)) {
            // A missing data source is created here so that it can be tagged and passed on.
            if (statInfo == null) {
                statInfo = new TimesDataSource();
            }
            JumpMessageBody jumpMessageBody = new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND);
            PlayMessageBody playMessageBody = new PlayMessageBody().setTimesDataSource(statInfo.setTimesSource(ScreenType.TOPICS_PAGE).setDataSourceName(this.getResources().getString(R.string.topics_page)));
            JumpUtils.jumpToIntent(jumpMessageBody, this, new Intent(this, MainActivity.class), playMessageBody);
            super.onBackPressed();
        } else {
            //专辑列表复位
            if (playerFragment != null) {
                playerFragment.clearAlbumSelection();
            }
            super.onBackPressed();
        }
    }

    /**
     * The fullScreen parameter shadows the field, and this method does not change the field.
     * startPlayback on the adapter runs in both modes.
     */
    private void setFullScreen(boolean fullScreen) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPlayView.getLayoutParams();
        adapter.startPlayback();
        // Full screen removes the player's rounded corners, uses loading type 0, hides the list
        // and labels, and makes the container fill its parent with no margins or padding.
        if (fullScreen) {
            if (playerFragment != null && playerFragment.isVisibleToUser()) {
                playerFragment.clearAlbumSelection();
                playerFragment.setClipCorner(false);
                playerFragment.onScreenChange(PlaybackAction.FULLSCREEN.getCode());
                playerFragment.setLoadingType(0);
            }
            grvLeftRight.setVisibility(View.GONE);
            rlLayout.setVisibility(View.GONE);
            tvAlbumName.setVisibility(View.GONE);
            tvPlayerInduce.setVisibility(View.GONE);
            llInduce.setVisibility(View.GONE);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
            rlPlayView.setLayoutParams(params);
            int padding = 0;
            rlPlayView.setPadding(padding, padding, padding, padding);
        } else {
            // The small mode restores the corners and loading type 1, and sizes the container from
            // dimension resources. Its right padding is 0, while the other three sides get the x3
            // value.
            if (playerFragment != null && playerFragment.isVisibleToUser()) {
                playerFragment.clearAlbumSelection();
                playerFragment.setClipCorner(true);
                playerFragment.onScreenChange(PlaybackAction.MINISCREEN.getCode());
                playerFragment.setLoadingType(1);
            }
            rlLayout.setVisibility(View.VISIBLE);
            grvLeftRight.setVisibility(View.VISIBLE);
            tvAlbumName.setVisibility(View.VISIBLE);
            tvPlayerInduce.setVisibility(View.VISIBLE);
            llInduce.setVisibility(View.VISIBLE);
            params.width = getResources().getDimensionPixelSize(R.dimen.x1097);
            params.height = getResources().getDimensionPixelSize(R.dimen.x633);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.x88), getResources().getDimensionPixelSize(R.dimen.x118), 0, 0);
            rlPlayView.setLayoutParams(params);
            int padding = getResources().getDimensionPixelSize(R.dimen.x3);
            rlPlayView.setPadding(padding, padding, 0, padding);
        }
    }

    /**
     * Requires at least one item in the adapter, because the last item is read without a size
     * check. onData calls this only when getItemCount is above 0.
     */
    private PlayArgs buildPlayArgs(TopicItemInfo info) {
        PlayArgs playArgs = new PlayArgs();
        playArgs.setType(0);
        // pos is one-based and num is zero-based. For example, selectedIndex 3 gives pos 4 and num
        // 3.
        playArgs.setPos(selectedIndex + 1);
        playArgs.setAlbumId(info.getAlbumId());
        playArgs.setTvId(info.getTvId());
        playArgs.setAlbumName(info.getAlbumName());
        playArgs.setAlbumTitle(info.getAlbumTitle());
        playArgs.setContentType(info.getContentType());
        playArgs.setNum(selectedIndex);
        if (topicInfo != null) {
            playArgs.setAreaId(topicInfo.getAreaId());
            playArgs.setAreaType(topicInfo.getAreaType());
            playArgs.setAreaName(topicInfo.getAreaName());
            playArgs.setScreenName(topicInfo.getScreenName());
            playArgs.setScreenId(topicInfo.getScreenId());
            playArgs.setAreaPos(topicInfo.getAreaPos());
            // bsc is set only when topicInfo exists: "1" in full screen, "0" otherwise.
            playArgs.setBsc(fullScreen ? "1" : "0");
        }
        // The adapter's items are copied so that removing the footer leaves the adapter untouched.
        ArrayList<TopicItemInfo> items = new ArrayList<TopicItemInfo>();
        Iterator<TopicItemInfo> item = adapter.getItems().iterator();
        while (item.hasNext()) {
            items.add(item.next());
        }
        // the trailing item of view type 1 is the list footer, not an album
        TopicItemInfo topicItemInfo = items.get(items.size() - 1);
        if (topicItemInfo.getViewType() == 1)
            items.remove(topicItemInfo);

        // The player receives every album in list order; for example, 20 albums plus a footer give
        // 20 AlbumInfo entries. Null entries are skipped, and an empty copy leaves the album list
        // unset.
        int size = items.size();
        if (size > 0) {
            ArrayList<AlbumInfo2> albumInfos = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                TopicItemInfo subItem = items.get(i);
                if (subItem != null) {
                    AlbumInfo albumInfo = new AlbumInfo<>();
                    albumInfo.setAlbumName(subItem.getAlbumName());
                    albumInfo.setAlbumTitle(subItem.getAlbumTitle());
                    albumInfo.setAlbumId(subItem.getAlbumId());
                    albumInfo.setTvId(subItem.getTvId());
                    albumInfo.setAlbumPic(subItem.getAlbumPic());
                    albumInfo.setContentType(subItem.getContentType());
                    albumInfos.add(albumInfo);
                }
            }
            playArgs.setAlbumInfos(albumInfos);
        }
        return playArgs;
    }


    @Override
    public void onData(final TopicInfo<TopicItemInfo> result) {
        // A null or empty page is dropped without calling onError, so neither the load state nor
        // the empty-content view changes.
        if (result == null || ListUtils.isListEmpty(result.getList())) {
            return;
        }

        int pageNo = result.getPageNo();
        int pageSize = result.getPageSize();
        int total = result.getTotal();
        final ArrayList<TopicItemInfo> list = result.getList();
        // The list widget receives the paging numbers before the items are applied, which lets it
        // decide whether onLoadMore should fire again.
        grvLeftRight.updateLoadState(pageNo, total, pageSize);
        // Page 1 replaces the adapter's items and topicResult. The player is set up 100 ms later
        // for the item at selectedIndex, and focus goes to the list only if it is still visible,
        // since full screen may have hidden it.
        if (pageNo == 1) {
            this.topicResult = result;
            adapter.setItems(list);
            if (adapter.getItemCount() > 0) {
                grvLeftRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TopicItemInfo item = adapter.getItem(selectedIndex);
                        PlayArgs playArgs = buildPlayArgs(item);
                        setupPlayer(playArgs);
                        updatePlayerInfo(item);
                        grvLeftRight.post(new Runnable() {
                            @Override
                            public void run() {
                                //如果当前界面还在显示，就要就获取焦点
                                if (grvLeftRight.getVisibility() == View.VISIBLE)
                                    adapter.requestFocusOnCurrent();
                            }
                        });
                    }
                }, 100);
            }
        } else {
            // Later pages are added to the adapter and, if the player exists, to its album list,
            // so that both stay in the same order.
            adapter.appendItems(list);
            if (playerFragment != null) {
                playerFragment.addAlbumList(list);
            }
        }
        // no further pages: append the footer item (view type 1)
        boolean hasMorePages = PageUtils.hasMorePages(pageNo, pageSize, total);
        // The footer item of view type 1 is added only after the last page has arrived.
        // buildPlayArgs strips it before building the album list.
        if (!hasMorePages) {
            TopicItemInfo topicItemInfo = new TopicItemInfo(0, "", "", "");
            topicItemInfo.setViewType(1);
            adapter.addItem(topicItemInfo);
        }
        String newPicBg = result.getTopicPicBg();
        // The server's background replaces the intent's one only when it is non-empty and
        // different, which avoids reloading the same image.
        if (!TextUtils.isEmpty(newPicBg) && !newPicBg.equals(topicPicBg)) {
            topicPicBg = newPicBg;
            wallPaper.setVisibility(View.VISIBLE);
            wallPaper.setImageURI(Uri.parse(result.getTopicPicBg()));
            logDebug("load mBgImageUrl from tal");
        }

        String topicShowName = result.getTopicShowName();
        if (!TextUtils.isEmpty(topicShowName)) {
            tvAlbumName.setText(topicShowName);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Resetting the load flag lets the list request the same page again. The empty-content
        // view is shown only when nothing has been loaded yet.
        if (grvLeftRight != null)
            grvLeftRight.resetLoadFlag();
        if (adapter != null && adapter.getItemCount() > 0) {
        } else {
            llNoContent.setVisibility(View.VISIBLE);
        }
    }

    private void updatePlayerInfo(TopicItemInfo info) {
        // The video's name and description are preferred, with the album's values as fallback. If
        // both names are empty, the previous name text stays. If both descriptions are empty, the
        // description view is emptied and hidden.
        if (info == null)
            return;
        String albumName = info.getAlbumName();
        String videoName = info.getTvName();
        String albumDesc = info.getAlbumTitle();
        String videoDesc = info.getTvTitle();
        if (!TextUtils.isEmpty(videoName)) {
            tvPlayerInduce.setText(videoName);
        } else if (!TextUtils.isEmpty(albumName)) {
            tvPlayerInduce.setText(albumName);
        }
        tvPlayerMainInduce.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(videoDesc)) {
            tvPlayerMainInduce.setText(videoDesc);
        } else if (!TextUtils.isEmpty(albumDesc)) {
            tvPlayerMainInduce.setText(albumDesc);
        } else {
            tvPlayerMainInduce.setText("");
            tvPlayerMainInduce.setVisibility(View.GONE);
        }
    }

    // injects a synthetic key press on a background thread
    private void handleKeyDown(final int keyCode) {
        logDebug("sendKeyCode down");
        // Instrumentation.sendKeyDownUpSync waits for the event to be handled and cannot be called
        // on the main thread, which is why a separate thread runs it. Failures are only printed.
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        // The screen is kept on only while the activity is in the foreground: it is turned off in
        // onPause and on again in onResume.
        AppUtils.setKeepScreenOn(this, false);
        super.onPause();
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        // Playback started through the adapter is paused when the base class releases resources.
        adapter.pausePlayback();
    }

    @Override
    protected void onResume() {
        AppUtils.setKeepScreenOn(this, true);
        super.onResume();
    }

    @Override
    protected String getPageName() {
        // A fixed name that identifies this page to the base class.
        return "TopicsLRActivity";
    }
}
