/*
 * Plays one album on a TV-style screen, with a player fragment that is either fullscreen or a
 * small framed window beside a detail fragment. onCreate and onNewIntent store the intent and call
 * startPlayback, which builds PlayArgs from it and asks the presenter for the album detail. The
 * first showDetail call creates the fragments through initPlayerViews and requests the play list.
 * After that, each AlbumListView callback forwards its data or error to whichever fragments exist.
 * The fullscreen flag, kept by setFullscreen, decides how BACK and key-down events are routed.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.PlaybackAction;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.fragment.BaseFragment;
import com.ixrerix.times.ui.fragment.NewDetailFragment;
import com.ixrerix.times.ui.fragment.NewPlayerFragment;
import com.ixrerix.times.ui.listener.AlbumListView;
import com.ixrerix.times.ui.presenter.PlayerPresenter;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.ResultCodeUtils;
import com.ixrerix.times.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PlayerPresenter.class)
public class NewPlayerActivity extends BaseActivity<PlayerPresenter> implements AlbumListView {
    /**
     * Built by buildPlayArgs. showDetail writes the channel id and name into it, so it must be
     * non-null before showDetail runs.
     */
    private PlayArgs playArgs;

    private int state = 0;

    private NewDetailFragment detailFragment;
    private NewPlayerFragment playerFragment;

    /**
     * Set only by setFullscreen. dispatchKeyEvent and onBackPressed branch on it.
     */
    private boolean fullscreen;
    /**
     * Latest album passed to showDetail. initPlayerViews and showList read it, so both depend on
     * showDetail having run first.
     */
    private AlbumInfo channel;

    /**
     * Related list from showList, holding the same list object that showList filters.
     * showDetailError checks whether it is empty to decide whether to close.
     */
    private ArrayList<AlbumInfo> episodes;
    /**
     * Id of the playing album, used to filter the related list. It is filled from channel on the
     * first showList and kept after that.
     */
    private String albumId;
    /**
     * Page source for pingbacks and play requests. It is non-null once buildPlayArgs has run.
     */
    private TimesDataSource pageInfo;
    /**
     * True until the first showDetail builds the fragments. After that, album callbacks only
     * forward data to them.
     */
    private boolean needsInit = true;

    /**
     * Intent that buildPlayArgs reads. Each non-null onNewIntent replaces it.
     */
    private Intent intent;
    private View rootView;
    private BaseFragment lastFragment;
    /**
     * Resource flag read in onCreate. When the source is a third party, it makes BACK open
     * MainActivity before closing.
     */
    private boolean enablePlayerCanGoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.activity_iridescent_video_layout, null);
        enablePlayerCanGoMain = getActivityContext().getResources().getBoolean(R.bool.enable_player_can_go_main);
        setContentView(rootView);

        intent = getIntent();

        // If checkToken() fails, playArgs stays unset and startPlayback returns early. onAuthDone
        // calls startPlayback again after a successful auth.
        startPlayback();

        state = 0;

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // The new intent replaces the stored one before startPlayback rebuilds PlayArgs from it.
        // needsInit is already false by then, so the fragments are reused and showDetail only
        // forwards the new album.
        this.intent = intent;

        startPlayback();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onDataReceived(ActionEvent what) {
        super.onDataReceived(what);
        logDebug("call:" + what);

        switch (what) {
            // The detail page is hidden and the player frame grows to fill its parent.
            case DETAIL_PLAYER_FULLSCREEN:
                hidePlayerFragment();
                hideDetailFragment();
                setFullscreen(true);
                break;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Messages are matched by the enum's ordinal, so msg.what must be CHANGE_EPISODE.ordinal()
        // and msg.obj must be a VideoInfo. Without a player fragment the message is dropped.
        // Position 1 goes both to the fragment and to the album pingback.
        if (msg.what == ActionEvent.CHANGE_EPISODE.ordinal()) {
            VideoInfo episode = (VideoInfo) msg.obj;
            if (playerFragment != null) {
                hidePlayerFragment();
                playerFragment.onEpisodeChange(episode, 1, true);
                playEpisode(episode, 1);
            }
        }
    }

    private void startPlayback() {
        // A failed token check skips the rebuild, so PlayArgs from an earlier intent is used
        // again.
        if (checkToken()) {
            loadPlayArgs();
        }

        logDebug("mPlayArgs" + playArgs);


        // With no album id there is nothing to load, and the presenter is not asked for detail.
        if (playArgs == null || playArgs.getAlbumId() == null) {
            return;
        }

        getPresenter().loadVideoDetail(playArgs.getAlbumId());

    }

    /**
     * Runs once; needsInit is cleared first. channel and playArgs must already be set, as
     * showDetail does. If isKickedCode(chnId) holds, both fragments are shown and bsc picks
     * fullscreen ("1") or the small player. Otherwise only the player is shown, fullscreen.
     */
    private void initPlayerViews() {

        needsInit = false;

        if (ResultCodeUtils.isKickedCode(channel.getChnId())) {

            // An empty or null bsc becomes "0", so the equals check further down cannot throw. For
            // example, bsc "" leads to the small player, while bsc "1" leads to fullscreen with
            // the detail hidden.
            if (TextUtils.isEmpty(playArgs.getBsc())) {
                playArgs.setBsc("0");
            }

            // On the first pass the player gets PlayArgs both in its constructor and in its
            // arguments under the "PlayArgs" key. A reused player is given the new arguments and
            // its worker is stopped.
            if (playerFragment == null) {
                playerFragment = new NewPlayerFragment(playArgs, getPresenter());
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayArgs", playArgs);
                playerFragment.setArguments(bundle);
                addFragmentNow(R.id.comic_play_view, playerFragment);

            } else {
                playerFragment.playWithArgs(playArgs);
                playerFragment.stopWorker();
            }

            if (detailFragment == null) {
                // The detail fragment is created once and receives the player fragment.
                detailFragment = NewDetailFragment.newInstance(playArgs, getPresenter(), playerFragment);
                addFragmentNow(R.id.comic_detail_view, detailFragment);
            }

            if (playerFragment != null) {
                // The play request combines the page source, the channel id and name from
                // showDetail, and the topic from PlayArgs.
                PlayRequest request = new PlayRequest();
                request.setDataSource(pageInfo);
                request.setChannelId(channel.getChnId());
                request.setChannelName(channel.getCastName());
                request.setTopicId(playArgs.getTopicId());
                request.setTopicName(playArgs.getTopicName());
                playerFragment.setPlayData(request);
            }

            if (playerFragment != null) {
                playerFragment.onEpisodeSelected(channel);
            }
            if (detailFragment != null) {
                detailFragment.setAlbumInfo(channel);
            }

            if (playArgs.getBsc().equals("1")) {
                hideDetailFragment();
                setFullscreen(true);
            }else {
                setFullscreen(false);
            }

        } else {

            // Without the kicked code, the detail page is kept hidden and only the player is
            // shown, in fullscreen.
            hideFragmentNow(detailFragment);

            if (playerFragment == null) {
                playerFragment = new NewPlayerFragment(playArgs, getPresenter());
                addFragmentNow(R.id.comic_play_view, playerFragment);
            } else {
                playerFragment.playWithArgs(playArgs);
                playerFragment.stopWorker();
                showFragmentNow(playerFragment);
            }

            if (playerFragment != null) {
                PlayRequest request = new PlayRequest();
                request.setDataSource(pageInfo);
                request.setChannelId(channel.getChnId());
                request.setChannelName(channel.getCastName());
                request.setTopicId(playArgs.getTopicId());
                request.setTopicName(playArgs.getTopicName());
                playerFragment.setPlayData(request);
                playerFragment.onEpisodeSelected(channel);
            }
            if (detailFragment != null) {
                detailFragment.setAlbumInfo(channel);
            }

            setFullscreen(true);
        }

    }

    @Override
    protected void onAuthDone(boolean isSuccess) {
        super.onAuthDone(isSuccess);

        // Only a successful auth matters. Playback restarts only when isTokenValid() still reports
        // false.
        if (!isSuccess) {
            return;
        }

        if (!isTokenValid()) {
            startPlayback();
        }
    }


    private void loadPlayArgs() {
        playArgs = buildPlayArgs();
    }

    private PlayArgs buildPlayArgs() {
        // Precedence: a whole PlayArgs extra wins. Otherwise a VIEW intent's data URI supplies
        // albumId and tvId, and otherwise single extras fill each field. pageInfo is resolved
        // first in all three cases.
        PlayArgs playArgs = (PlayArgs) IntentExtras.getArgs(intent);
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(intent);

        // Without a source extra, the page is labelled OTHERS with the other_page string.
        if (pageInfo == null) {
            pageInfo = new TimesDataSource().setTimesSource(ScreenType.OTHERS).
                    setDataSourceName(getResources().getString(R.string.other_page));
        }

        // When jumpData is present, a third-app pingback tagged PLAY_MAIN is sent and jumpData
        // then replaces the source.
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.PLAY_MAIN), jumpData);
            pageInfo = jumpData;
        }
        if (playArgs != null) {
            return playArgs;
        }

        playArgs = new PlayArgs();


        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            logDebug("intentAction");
            Uri uri = intent.getData();
            // Only albumId and tvId are read from the query. A VIEW intent without data falls
            // through to the extras.
            if (uri != null) {
                playArgs.setAlbumId(uri.getQueryParameter("albumId"));
                playArgs.setTvId(uri.getQueryParameter("tvId"));
                return playArgs;
            }
        }

        playArgs.setTvId(IntentExtras.getTvId(intent));
        playArgs.setAlbumId(IntentExtras.getAlbumId(intent));
        playArgs.setStartPosition(IntentExtras.getPlayStartPosition(intent));
        playArgs.setAlbumName(IntentExtras.getAlbumName(intent));
        playArgs.setNum(IntentExtras.getNum(intent));
        // The album list holds a single entry built from the same albumId and album name extras.
        List<AlbumInfo2> seriesInfos = new ArrayList<AlbumInfo2>();
        AlbumInfo2 seriesInfo = new AlbumInfo2<>();
        seriesInfo.setAlbumId(IntentExtras.getAlbumId(intent));
        seriesInfo.setAlbumName(IntentExtras.getAlbumName(intent));
        seriesInfos.add(seriesInfo);
        playArgs.setAlbumInfos(seriesInfos);
        playArgs.setAreaPos(IntentExtras.getAreaPos(intent));

        playArgs.setScreenId(IntentExtras.getScreenId(intent));
        playArgs.setScreenName(IntentExtras.getScreenName(intent));
        playArgs.setAreaId(IntentExtras.getAreaId(intent));
        playArgs.setAreaType(IntentExtras.getAreaType(intent));
        playArgs.setAreaName(IntentExtras.getAreaName(intent));
        playArgs.setX(IntentExtras.getPosX(intent));
        playArgs.setY(IntentExtras.getPosY(intent));
        playArgs.setPos(IntentExtras.getPosition(intent));

        playArgs.setTopicId(IntentExtras.getTopicId(intent));
        playArgs.setTopicName(IntentExtras.getTopicName(intent));

        return playArgs;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int act = event.getAction();
        int key = event.getKeyCode();

        // Only key-down events reach the player, and only while it is fullscreen, visible and
        // added. If its onKeyDown returns false, the event goes on to the normal dispatch, as all
        // key-up events do.
        if (act == KeyEvent.ACTION_DOWN) {
            if (playerFragment == null) {
                return super.dispatchKeyEvent(event);
            }

            if (fullscreen && playerFragment.isVisibleToUser() && playerFragment.isAdded()) {
                if (playerFragment.onKeyDown(key, event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        logDebug("onBackPressed");

        // In fullscreen with a detail page, BACK returns to the small player and shows the detail
        // instead of leaving. In every other case it goes through finishOrGoMain.
        if (fullscreen) {
            if (detailFragment != null) {
                showFragment(detailFragment);
                lastFragment = detailFragment;
                setFullscreen(false);
            } else {
                finishOrGoMain();
            }
        } else {
            finishOrGoMain();
        }
    }

    private void finishOrGoMain() {

        // When opened from a third party with the resource flag set, BACK first jumps to
        // MainActivity's recommended index, passing this page's source, and then closes. Otherwise
        // the player's listeners are bound again before the default BACK handling.
        if (PingbackUtils.isThirdParty(pageInfo) && enablePlayerCanGoMain) {
            if (pageInfo == null) {
                pageInfo = new TimesDataSource();
            }
            JumpMessageBody jumpData = new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND);
            JumpUtils.jumpToIntent(jumpData, this, new Intent(this, MainActivity.class), new PlayMessageBody().setTimesDataSource(pageInfo));
            super.onBackPressed();
        } else {
            if (playerFragment != null) {
                playerFragment.bindListeners();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void showSeries(SeriesInfo<VideoInfo> videos) {
        // Each callback forwards only to fragments that exist, so results that arrive before
        // initPlayerViews reach no fragment.
        if (playerFragment != null) {
            playerFragment.onVideoListLoaded(videos);
        }

        if (detailFragment != null) {
            detailFragment.onEpisodesLoaded(videos);
        }
    }

    @Override
    public void showVideo(VideoInfo videoInfo) {
        if (playerFragment != null) {
            playerFragment.onVideoInfoLoaded(videoInfo);
        }

        if (detailFragment != null) {
            detailFragment.onVideoSetLoaded(videoInfo);
        }
    }

    @Override
    public void showRecord(HistoryInfo historyInfo) {
        if (playerFragment != null) {
            playerFragment.updateMenuInfo(historyInfo);
        }
        if (detailFragment != null) {
            detailFragment.onRecordLoaded(historyInfo);
        }
    }

    @Override
    public void showCollect(int resultCode) {
        if (playerFragment != null) {
            playerFragment.setMenuSelection(resultCode);
        }
        if (detailFragment != null) {
            detailFragment.onCollectResult(resultCode);
        }
    }

    @Override
    public void showDetail(AlbumInfo channel) {
        this.channel = channel;
        // playArgs must already exist, because the channel id and name are copied into it before
        // the fragments see them.
        playArgs.setChnId(this.channel.getChnId());
        playArgs.setChnName(this.channel.getChnName());

        // Only the first call builds the views and requests the channel's play list. The
        // forwarding below runs on every call, including the first.
        if (needsInit) {
            initPlayerViews();
            getPresenter().loadPlayList(channel.getChnId());
        }

        if (playerFragment != null) {
            playerFragment.onEpisodeSelected(channel);
        }

        if (detailFragment != null) {
            detailFragment.setAlbumInfo(channel);
        }
    }

    @Override
    public void showError(BaseException e) {
        if (playerFragment != null) {
            playerFragment.onVideoListLoadFail(e);
        }
    }

    @Override
    public void showVideoError(BaseException e) {
        if (playerFragment != null) {
            playerFragment.onVideoInfoLoadFail(e);
        }
        if (detailFragment != null) {
            detailFragment.onLoadError(e);
        }
    }

    @Override
    public void showListError(BaseException e) {
        if (playerFragment != null) {
            playerFragment.onRelatedLoadFail(e);
        }
    }

    @Override
    public void showDetailError(BaseException e) {
        // With a player, the error goes to it and a long toast is shown. With no player and no
        // related albums loaded, the toast is shown and the activity finishes 1000 ms later.
        // Otherwise nothing happens.
        if (playerFragment != null) {
            playerFragment.onAlbumLoadFail(e);
            ToastUtils.showLongToast(getActivityContext(), getString(R.string.detail_ai_fail));
        } else {
            if (episodes == null || episodes.size() == 0) {
                ToastUtils.showLongToast(getActivityContext(), getString(R.string.detail_ai_fail));
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }
        }
    }

    @Override
    public void showList(ArrayList<AlbumInfo> items) {
        // episodes and items are the same list, so the removal below also shows in episodes.
        this.episodes = items;
        // albumId is taken from channel only once, so showList relies on showDetail having set
        // channel first.
        if (TextUtils.isEmpty(albumId)) {
            albumId = channel.getAlbumId();
        }
        // drop the album that is currently playing from the related list
        if (items != null && items.size() > 0 && !TextUtils.isEmpty(albumId)) {
            // Only the first match is removed, and the loop stops right after the remove, so
            // iteration never continues over the changed list. For example, items [A, B, C] with
            // albumId B leaves [A, C].
            for (AlbumInfo item : items) {
                if (item.getAlbumId().equals(albumId)) {
                    items.remove(item);
                    break;
                }
            }
        }
        if (detailFragment != null) {
            detailFragment.showRelatedAlbums(items);
        }
        if (playerFragment != null) {
            playerFragment.setRelatedAlbums(items);
        }
    }

    @Override
    public void showRecordEmpty(BaseException e) {
        if (detailFragment != null) {
            detailFragment.onLoadFailed(e);
        }
    }

    private void setFullscreen(boolean b) {
        // The cast requires comic_play_view to sit in a RelativeLayout.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.comic_play_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();

        fullscreen = b;
        if (fullscreen) {

            if (playerFragment != null) {

                playerFragment.bindListeners();

                playerFragment.setClipCorner(false);
                playerFragment.onScreenChange(PlaybackAction.FULLSCREEN.getCode());
                playerFragment.setPlayPlaceType(0);
            }

            // Fullscreen fills the parent and uses no margins, no padding, unclipped corners and
            // place type 0.
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setPadding(0, 0, 0, 0);
        } else {

            // The small player gets clipped corners, place type 1, and a size and top-left margins
            // from dimension resources. It also gets equal padding on all four sides.
            if (playerFragment != null) {
                playerFragment.bindListeners();
                playerFragment.setClipCorner(true);
                playerFragment.onScreenChange(PlaybackAction.MINISCREEN.getCode());
                playerFragment.setPlayPlaceType(1);
            }

            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x813);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y465);
            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x128),
                    getResources().getDimensionPixelOffset(R.dimen.y80), 0, 0);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.x3)
                    , getResources().getDimensionPixelSize(R.dimen.x3)
                    , getResources().getDimensionPixelSize(R.dimen.x3)
                    , getResources().getDimensionPixelSize(R.dimen.x3));
        }
    }


    private void hidePlayerFragment() {
        showFragmentNow(playerFragment);
    }

    private void hideDetailFragment() {
        if (detailFragment != null && !detailFragment.isHidden()) {
            hideFragmentNow(detailFragment);
        }
    }

    /**
     * Plays an episode that the player fragment switched to (list, next episode) the way a loaded
     * video arrives, so the detail page follows it too.
     */
    public void playEpisode(VideoInfo episode) {
        showVideo(episode);
    }

    /**
     * Only sends the album and episode pingback, with a PLAY_MAIN source named by play_page. A
     * null channel or episode is replaced by an empty object, and the local pageInfo leaves the
     * field untouched.
     */
    private void playEpisode(VideoInfo episode, int position) {
        ScreenType screenType = ScreenType.PLAY_MAIN;

        if (channel == null) {
            channel = new AlbumInfo<>();
        }

        if (episode == null) {
            episode = new VideoInfo();
        }

        TimesDataSource pageInfo = new TimesDataSource().
                setTimesSource(screenType);
        pageInfo.setDataSourceName(getActivityContext().getResources().getString(R.string.play_page));
        PingbackUtils.sendAlbumTvPingback(channel, episode, pageInfo, position);
    }

    @Override
    protected void onResume() {
        // The screen is kept on only while the activity is in the foreground, and onPause clears
        // the flag.
        AppUtils.setKeepScreenOn(this, true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AppUtils.setKeepScreenOn(this, false);
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return "NewPlayerActivity";
    }

}
