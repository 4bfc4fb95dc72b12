/*
 * Plays video for an album. It takes play arguments and asks the presenter to load the album
 * detail and the play record, then starts playing when the episode info arrives through
 * onVideoInfoLoaded. onVideoListLoaded fills the episode list. setFullScreen picks the next
 * episode on the current page or requests the next page, and needPlayNext and fetchFirstVideo
 * carry that request until the page arrives. When a video ends normally or loading fails,
 * removeLoadingCallbacks uploads history, stops a playing player and schedules autoPlayRunnable,
 * which moves to the next episode or falls back to the next album from the album list or the
 * related albums. Key handling switches between the menu bar, the episode list and the base class,
 * and handler messages 3 and 4 hide the list and the menu after 8 seconds.
 */
package com.ixrerix.times.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ixrerix.times.R;
import com.ixrerix.times.config.GlobalConfig;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.codes.AutoPlayMode;
import com.ixrerix.times.codes.ContinueMode;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.NewPlayerActivity;
import com.ixrerix.times.ui.listener.SourceItemView;
import com.ixrerix.times.ui.presenter.PlayerPresenter;
import com.ixrerix.times.ui.widget.CornerRelativeLayout;
import com.ixrerix.times.ui.widget.MediaControllerBar;
import com.ixrerix.times.ui.widget.PlayLoadingViewForNewTimes;
import com.ixrerix.times.ui.widget.PlayerAlbumListView;
import com.ixrerix.times.ui.widget.PlayerMenuBar;
import com.ixrerix.times.util.JsonUtils;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.SpUtils;
import com.ixrerix.times.util.ToastUtils;
import com.ixrerix.tv.player.core.PlayerFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewPlayerFragment extends BasePlayerFragment {

    /**
     * These fields are assigned by NewPlayerFragment$$ViewBinder.bind and set back to null by its
     * unbinder, so methods that may run outside that window check them for null.
     */
    @BindView(R.id.mediaControllerbar)
    MediaControllerBar mediaControllerbar;
    @BindView(R.id.playerMenuBar)
    PlayerMenuBar playerMenuBar;
    @BindView(R.id.playLoadingView)
    PlayLoadingViewForNewTimes playLoadingView;
    @BindView(R.id.player_album_listview)
    PlayerAlbumListView playerAlbumListview;
    @BindView(R.id.iv_collect_guide)
    ImageView ivCollectGuide;
    @BindView(R.id.rl_player)
    CornerRelativeLayout rlPlayer;
    @BindView(R.id.img_play_place)
    ImageView imgPlayPlace;

    /**
     * A value of 1 selects the small loading placeholder in setPlayPlaceType and onCreateView; any
     * other value selects the full-size one.
     */
    private int playPlaceType;
    /**
     * Display width in pixels, refreshed by updateScreenSize when a movie starts. onMovieStart
     * compares it with the player width to choose between hiding the controller and showing the
     * collect guide.
     */
    private int screenWidth;
    /**
     * The episode being played, set by onVideoInfoLoaded and cleared by stopWorker. History upload
     * is skipped while it is null.
     */
    private VideoInfo currentVideo = null;
    /**
     * Episode page of the current album. It starts as a placeholder filled from the play arguments
     * in playArgs and is replaced by the loaded page in onVideoListLoaded.
     */
    private SeriesInfo<VideoInfo> videoList;
    private PlayerPresenter playerPresenter;
    private PlayArgs playArgs;
    private ScreenType playSource;
    /**
     * Play order of the current episode. setFullScreen uses it to find the episode that follows on
     * the page.
     */
    private int playOrder;
    public boolean autoPlayOnStart;
    /**
     * Set when the next episode must be fetched, then consumed once in onVideoListLoaded to play
     * an entry of the new page. fetchFirstVideo picks the first entry instead of matching the tvId
     * from the play arguments.
     */
    private boolean needPlayNext;
    private boolean fetchFirstVideo;
    /**
     * False while the fragment is hidden, so that playArgs does not show the loading view for a
     * hidden fragment.
     */
    private boolean isShown = true;
    private boolean clipCorner;
    private List<AlbumInfo2> albumInfoList;
    private PlayerFactory playerFactory;
    /**
     * A value of 2 stops episode advancing in setFullScreen. It starts at 1 and is overwritten
     * from the arguments on every playArgs call.
     */
    private int contentType = 1;
    /**
     * Fallback candidates for autoPlayNextAlbum, walked round-robin from relatedIndex.
     */
    private ArrayList<AlbumInfo> relatedAlbums;
    /**
     * Returned by startWorker. When it is false, autoPlayNextAlbum does not switch album and sets
     * it back to true.
     */
    private boolean nextAlbumEnabled = true;

    public NewPlayerFragment() {
    }

    /**
     * playArgs must not be null here. setAlbumListPosition has no effect yet because
     * playerAlbumListview is still null before the views are bound.
     */
    public NewPlayerFragment(PlayArgs playArgs, PlayerPresenter presenter) {
        this.playArgs = playArgs;
        playerPresenter = presenter;
        playOrder = playArgs.getPlayOrder();
        pendingClarity = playArgs.getClarity();
        pendingAlbumId = playArgs.getAlbumId();
        setAlbumListPosition(playArgs.getNum());
    }

    /**
     * Message 3 hides the episode list and message 4 hides the menu bar; these are the messages
     * posted by delayHideAlbumList and delayHideMenuBar. Every message, handled or not, is also
     * passed to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                hideAlbumList();
                break;
            case 4:
                hideMenuBar();
                break;
        }
        return super.handleMessage(msg);
    }

    public void onEpisodeSelected(AlbumInfo album) {

    }

    /**
     * Arguments are usable only with a non-empty album id. playArgs and resumePlay, and so the
     * first and later resumes, depend on this check.
     */
    private boolean checkArgs(PlayArgs args) {
        if (args == null || TextUtils.isEmpty(args.getAlbumId())) {
            logWarning("parseArgs  is error");
            return false;
        }
        return true;
    }

    @Override
    protected PlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    @Override
    protected MediaControllerBar getController() {
        return mediaControllerbar;
    }

    @Override
    public SourceItemView getLoadingView() {
        return playLoadingView;
    }

    /**
     * Only refreshes the clarity options of the menu bar, and only once the menu bar is bound.
     */
    @Override
    protected void reloadSource() {
        if (playerMenuBar != null) {
            playerMenuBar.refreshClarity();
        }
    }

    /**
     * May be called before the views exist. The type is stored here and applied again in
     * onCreateView, so only the views already bound are updated now.
     */
    public void setPlayPlaceType(int type) {
        playPlaceType = type;
        if (getLoadingView() != null) {
            getLoadingView().setType(playPlaceType);
        }
        if (imgPlayPlace != null) {
            if (type == 1) {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading_small);
            } else {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading);
            }
        }
    }

    /**
     * Returns whether playback can advance within the series. It returns false when no page exists
     * for the play order, when contentType is 2, or when the current episode is the last one on
     * the last page; autoPlayRunnable then falls back to another album. With playNextVideo it also
     * starts the next episode, either directly from this page or by loading the next page.
     */
    @Override
    protected boolean setFullScreen(boolean playNextVideo) {
        logDebug("playNextVideo=" + playNextVideo
            + "========" + "contentType=" + contentType + "====mPlayerOrder=" + playOrder);
        SeriesInfo<VideoInfo> videoInfoList = playerPresenter != null ? playerPresenter
            .findAlbumInfo(playOrder) : null;
        // A missing presenter, or no page for the current play order, leaves nothing to advance
        // to.
        if (videoInfoList == null) {
            return false;
        }
        // The page count rounds up: a total of 25 with page size 10 gives 2 + 1 = 3 pages, so
        // pageNo 2 is not the last page. The page size must be positive.
        int pageNo = videoInfoList.getPageNo();
        int totalPages = videoInfoList.getTotal() / videoInfoList.getPageSize() + (
            (videoInfoList.getTotal() % videoInfoList.getPageSize() != 0) ? 1 : 0);
        VideoInfo videoInfo = null;
        // Takes the item right after the one matching playOrder. If the match is the last item on
        // the page, or nothing matches, videoInfo stays null.
        boolean playOrderhas = false;
        for (VideoInfo item : videoInfoList.getList()) {
            if (playOrderhas) {
                videoInfo = item;
                break;
            }
            if (item.getPlayOrder() == playOrder) {
                playOrderhas = true;
            }
        }
        boolean turn = true;
        if (contentType == 2) {
            turn = false;
        } else {
            // There is no successor on this page. While pages remain, the result stays true even
            // when playNextVideo is false, because advancing is still possible; on the last page
            // it becomes false.
            if (videoInfo == null) {
                if (pageNo < totalPages) {
                    if (playNextVideo) {
                        // the next episode is on the following page, play its first entry once loaded
                        needPlayNext = true;
                        fetchFirstVideo = true;
                        logInfo("playNextVideo videoInfo getVl");
                        // The tvId of the current video anchors the page request, so currentVideo
                        // must be set at this point.
                        VideoInfo video = getVideoInfo();
                        playerPresenter.loadAlbum(videoInfoList.getAlbumId(), video.getTvId(),
                            pageNo + 1);
                    }
                } else {
                    turn = false;
                }
            } else {
                logInfo("playNextVideo videoInfo =" + videoInfo.toString());
                if (playNextVideo) {
                    // Source 1 plays the given episode directly without reloading the album, and
                    // false leaves autoPlayed unchanged.
                    onEpisodeChange(
                        videoInfo,
                        1, false);
                }
            }
        }
        return turn;
    }

    @Override
    public String getPageName() {
        return NewPlayerFragment.class.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The views are bound and wired to the presenter before the arguments are read, so
        // setAlbumListPosition can reach the list view this time. Settings stored earlier by
        // setClipCorner, setPlayPlaceType and autoPlayOnStart are applied to the new views here.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateAndBind(inflater, container, R.layout.fragment_palyer, false);
        // The player surface is found by id rather than bound, so getPlayerFactory returns null
        // until the view is created.
        playerFactory = (PlayerFactory) view.findViewById(R.id.playerFactory);
        initPlayerViews();
        if (getArguments() != null) {
            // Arguments from the bundle replace those given to the constructor. A bundle that is
            // present must hold a PlayArgs under the key PlayArgs.
            playArgs = (PlayArgs) getArguments().getSerializable("PlayArgs");
            setAlbumListPosition(playArgs.getNum());
        }
        if (rlPlayer != null) {
            rlPlayer.setClipCorner(clipCorner);
        }
        if (getLoadingView() != null) {
            getLoadingView().setType(playPlaceType);
            if (playPlaceType == 1) {
                onScreenChange(12);
            }
        }
        if (imgPlayPlace != null) {
            if (playPlaceType == 1) {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading_small);
            } else {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading);
            }
        }
        // If autoPlayOnStart was set before the view was created, this start counts as auto-play.
        if (autoPlayOnStart) {
            autoPlay = true;
        }
        return view;
    }

    public void setClipCorner(boolean needClip) {
        clipCorner = needClip;
    }

    /**
     * Playback of the initial arguments starts only on the first resume; later resumes go through
     * resumePlay instead.
     */
    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (getPlayerFactory() != null) {
            getPlayerFactory().setBackgroundColor(Color.BLACK);
        }
        playWithArgs(playArgs);
    }

    @Override
    protected void onNotFirstResume() {
        super.onNotFirstResume();
        logDebug("onNotFirstResume  ");
        resumePlay();
    }

    /**
     * Hiding pauses the player rather than stopping it (stopPlayback(false)), so showing the
     * fragment again can continue through startPlay.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logDebug("onHiddenChanged + hidden = " + hidden);
        if (!hidden) {
            isShown = true;
            resumePlay();
        } else {
            isShown = false;
            stopPlayback(false);
        }
    }

    /**
     * Teardown happens only when the fragment is visible to the user. stopPlayback(true) uploads
     * history if the player is prepared, then the player is stopped and released and an open
     * episode list is closed. The base onPause runs last in every case.
     */
    @Override
    public void onPause() {
        logDebug("onPause + isShow = " + isVisibleToUser());
        if (isVisibleToUser()) {
            stopPlayback(true);
            stop();
            releasePlayer();
            if (playerAlbumListview.getVisibility() == View.VISIBLE) {
                hideAlbumList();
            }
        }
        super.onPause();
    }

    @Override
    public void setPlayData(PlayRequest request) {
        super.setPlayData(request);
    }

    /**
     * Reads the display width used by onMovieStart; the logged player size serves only for
     * diagnostics.
     */
    private void updateScreenSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        logDebug(
            "getScreenParame " + playerFactory.getWidth() + " \n  " + playerFactory.getHeight());
    }

    /**
     * Requires the views to be bound, which is why onCreateView calls it right after binding. It
     * hands this fragment and the presenter to the menu bar and the episode list, and the collect
     * guide starts hidden.
     */
    private void initPlayerViews() {
        playerMenuBar.setPlayerListener(this);
        playerMenuBar.setPlayerPresenter(playerPresenter);
        playerAlbumListview.setPlayerPresenter(playerPresenter);
        playerAlbumListview.setPlayerFactoryListener(this);
        ivCollectGuide.setVisibility(View.GONE);
    }

    /**
     * Central entry for a new play. It stops whatever is playing, cancels a pending auto-play,
     * copies the album fields into the episode placeholder and shows the loading view. Only
     * sourceType 0 resets the screen through stopWorker and asks the presenter for the album
     * detail and play record. With other sources, such as source 1 from onEpisodeChange, the
     * caller supplies the video itself.
     */
    private void playArgs(PlayArgs playArgs, int sourceType) {
        if (!checkArgs(playArgs)) {
            return;
        }
        PlayArgs args = playArgs;
        this.playArgs = args;
        if (isPlaying()) {
            logDebug(" parseArgs  stop");
            hideLoading();
            stop();
            onHelperStop();
        }
        //停掉正在自动播放
        removeTask(autoPlayRunnable);
        // Clears the end-of-video flag set by onAllCompletion, so updateRecordHistory no longer
        // reports the full duration for the new play.
        fullScreen = false;
        if (playerPresenter != null) {
            playerPresenter.setPlayInfo(playArgs);
        }
        String albumId = args.getAlbumId();
        String tvId = args.getTvId();
        playSource = args.getTimesSource();
        playOrder = args.getPlayOrder();
        contentType = args.getContentType();
        // The series object is reused when it exists, so only its album fields are overwritten.
        // Its episode list stays until onVideoListLoaded replaces the object.
        if (videoList == null) {
            videoList = new SeriesInfo<>();
        }
        videoList.setAlbumId(albumId);
        videoList.setAlbumName(args.getAlbumName());
        videoList.setAlbumTitle(args.getAlbumTitle());
        videoList.setChnId(args.getChnId());
        videoList.setChnName(args.getChnName());
        // An album list that is missing or empty in the arguments keeps the previous
        // albumInfoList.
        if (playArgs.getAlbumInfos() != null && !ListUtils.isListEmpty(playArgs.getAlbumInfos())) {
            albumInfoList = playArgs.getAlbumInfos();
            reporter.setAlbumListSize(albumInfoList.size());
            if (playerAlbumListview != null) {
                playerAlbumListview.setmAlbumInfoList(albumInfoList);
            }
        }
        if (!getLoadingView().isLoadingShown() && isShown) {
            showLoadingNoText();
        }
        if (sourceType == 0) {
            stopWorker();
            if (playerPresenter != null) {
                playerPresenter.loadVideoDetail(albumId);
            }
            recordPlay(albumId, tvId);
        }
    }

    /**
     * Uses source type 0, the full reload path.
     */
    public void playWithArgs(PlayArgs playArgs) {
        playArgs(playArgs, 0);
    }

    /**
     * Sets the related-album cursor before playing, so autoPlayNextAlbum continues from pos. A
     * non-zero pos also makes it skip the album list and use the related albums.
     */
    public void playWithArgsAt(PlayArgs playArgs, int source, int pos) {
        relatedIndex = pos;
        playArgs(playArgs, source);
    }

    @Override
    public VideoInfo getVideoInfo() {
        return currentVideo;
    }

    @Override
    public SeriesInfo<VideoInfo> getAlbumInfo() {
        return videoList;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PLAY_MAIN;
    }

    /**
     * Start position in milliseconds, as used by seekTo and by the 5000 margin in onPrepared.
     * Without arguments it falls back to the base position.
     */
    @Override
    protected int getPosition() {
        return playArgs != null ? playArgs.getStartPosition() : super.getPosition();
    }

    @Override
    public void onScreenChange(int screen) {
        super.onScreenChange(screen);
        if (rlPlayer != null) {
            rlPlayer.setClipCorner(clipCorner);
        }
    }

    public void onVideoInfoLoaded(VideoInfo videoInfo) {
        logDebug("onLoadVi success");
        currentVideo = videoInfo;
        // setFullScreen later uses this play order to find the episode that follows.
        playOrder = videoInfo.getPlayOrder();
        if (isPrepared()) {
            onHelperStop();
        }

        if (getLoadingView() != null) {
            getLoadingView().showMessage(videoInfo.getTvName(), videoInfo.getTvTitle());
            logDebug("onLoadVi name = " + videoInfo.getTvName() + "   \n title = " + videoInfo
                .getTvTitle() + " \n visiable = " + getLoadingView().isLoadingShown());
        }
        if (getController() != null) {
            getController().setTitles(videoInfo.getTvTitle(), videoInfo.getTvName());
        }
        // startPlay runs first; the list and the menu bar are then updated to follow the new
        // video.
        startPlay();
        playerAlbumListview.onLoadVideo(videoInfo);
        playerMenuBar.onLoadVideo(videoInfo);
    }

    public void updateMenuInfo(HistoryInfo record) {
        playerMenuBar.onRecordLoaded(record);
    }

    public void setMenuSelection(int result) {
        playerMenuBar.onCollectResult(result);
    }

    @Override
    protected void showLoading() {
        // Once the loading view is showing, the static placeholder image is hidden.
        if (getLoadingView().isLoadingShown()) {
            if (imgPlayPlace != null) {
                if (imgPlayPlace.getVisibility() == View.VISIBLE) {
                    imgPlayPlace.setVisibility(View.GONE);
                }
            }
        }
        super.showLoading();
        logDebug("");
    }

    /**
     * Handles a loaded episode page. A single episode on page 1 is treated as a one-item album and
     * goes to the album list view; any other page fills the episode grid. If a next episode was
     * requested, it is played here. An empty page is reported as an error, with the page
     * serialised into the response body.
     */
    public void onVideoListLoaded(SeriesInfo<VideoInfo> videoList) {
        logDebug("onLoadVl");

        this.videoList = videoList;
        if (playArgs != null) {
            playArgs.setChnId(videoList.getChnId());
            playArgs.setChnName(videoList.getChnName());
        }
        if (!ListUtils.isListEmpty(videoList.getList())) {
            if (videoList.getList().size() == 1 && videoList.getPageNo() == 1) {
                if (albumInfoList != null){
                    // A one-album list has its entry replaced by this page, so the list holds the
                    // loaded series.
                    if(albumInfoList.size()==1){
                        albumInfoList.set(0,videoList);
                    }
                    playerAlbumListview.setAlbumList(albumInfoList);
                }
            } else {
                playerAlbumListview.setEpisodePage(videoList,1);
            }
            if (needPlayNext) {
                needPlayNext = false;
                VideoInfo video = null;
                // Without fetchFirstVideo, the episode matching the requested tvId is chosen. If
                // nothing matches, or if fetchFirstVideo is set, the first entry is played; a page
                // loaded by setFullScreen therefore always starts at its first entry.
                if (!fetchFirstVideo) {
                    for (VideoInfo item : videoList.getList()) {
                        if (item.getTvId().equals(playArgs.getTvId())) {
                            video = item;
                            break;
                        }
                    }
                } else {
                    video = videoList.getList().get(0);
                    fetchFirstVideo = false;
                }
                video = (video == null) ? videoList.getList().get(0) : video;
                // Passing true makes onEpisodeChange reset autoPlayed.
                onEpisodeChange(video, 1, true);
            }
        } else {

            String json = null;
            // The page is serialised only for the log and the error body. Gson is used when
            // JsonUtils reports it works, Jackson otherwise, and a Jackson failure leaves json
            // null.
            if (JsonUtils.isGsonWorking()) {
                Gson gson = new GsonBuilder().create();
                json = gson.toJson(videoList);
            } else {
                ObjectMapper objectMapper = new ObjectMapper();
                SimpleModule simpleModule = new SimpleModule();
                objectMapper
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.registerModule(simpleModule);
                try {
                    json = objectMapper.writeValueAsString(videoList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            logDebug(
                "body=" + json);
            // The handleError override toasts when the player is in error and then moves on
            // through refreshPlayback.
            handleError(new BaseException("episode error !")
                .setErrorCode("VOD000003")
                .setUrl(GlobalConfig.serverUrls.getEpgUrl() + "vl")
                .setResponseBody(json), true);
        }
    }

    /**
     * Falls back to the album list already known. The client error is shown only if the player is
     * not yet prepared, and playback still moves on through refreshPlayback.
     */
    public void onVideoListLoadFail(BaseException e) {
        logWarning("onLoadVlFail tr:" + (e == null ? "null" : e.getMessage()));
        if (albumInfoList != null) {
            playerAlbumListview.setAlbumList(albumInfoList);
        }
        if (!isPrepared()) {
            showPlayError(true);
        }
        refreshPlayback();
    }

    public void onVideoInfoLoadFail(BaseException e) {
        logWarning("onLoadViFail tr:" + (e == null ? "null" : e.getMessage()));
    }

    public void onRelatedLoadFail(BaseException e) {
        logWarning("onGetRelatedFail tr:" + (e == null ? "null" : e.getMessage()));
    }

    /**
     * A failed album load moves straight on to the next album.
     */
    public void onAlbumLoadFail(BaseException e) {
        autoPlayNextAlbum();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return super.onError(mp, what, extra);

    }

    @Override
    protected void handleError(BaseException t, boolean showToast) {
        super.handleError(t, showToast);
        // showPlayError(false) toasts only when the player reports an error and the fragment is
        // attached. refreshPlayback then schedules the next item.
        showPlayError(false);
        refreshPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        if (!isError()) {
            isHidden();
        }
        LogUtils.logDebug("seekTo onCompletion", "updateProgress " + getCurrentPosition());
        Message message = new Message();
        message.what = 20;
    }

    @Override
    public void onAllCompletion(MediaPlayer mp) {
        // The base handling runs in both branches. Only a normal end (no error, not stopped) sets
        // fullScreen, so history records the full duration, and then advances.
        if (isError() || isStopped()) {
            super.onAllCompletion(mp);
        } else {
            super.onAllCompletion(mp);
            fullScreen = true;
            refreshPlayback();
        }
    }

    /**
     * Adjusts the start position before playback begins. With skip setting 1, a start earlier than
     * the intro end (beginTime in seconds) moves to the intro end; for example, beginTime 90 with
     * start 30000 gives 90000. A start within 5000 ms of the outro (endTime) restarts from 0.
     * Separately, a start within 5000 ms of the whole duration also restarts from 0.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        if (SettingsPrefs.getSkipSetting(getActivity()) == 1) {
            if (currentVideo != null) {
                logDebug("1beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                if (currentVideo.getBeginTime() * 1000 > playArgs.getStartPosition()) {
                    playArgs.setStartPosition(currentVideo.getBeginTime() * 1000);
                    logDebug("2beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                }
                if (currentVideo.getEndTime() > 0 && currentVideo.getEndTime() * 1000 <= playArgs.getStartPosition() + 5000) {
                    playArgs.setStartPosition(0);
                    logDebug("3beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                }
            }
        }
        int playRatio = SettingsPrefs.getPlayRatio(getContext());
        // The scale mode comes from the ratio setting: 0 selects one named mode and any other
        // value selects the other.
        onRatioChange(PlayUtils.scaleModeFromName((playRatio == 0 ? "原始比例" : "全屏")));
        if (this.getDuration() <= playArgs.getStartPosition() + 5000) {
            playArgs.setStartPosition(0);
        }
        // After a seek, onSeekComplete normally starts playback. On API levels up to KITKAT_WATCH,
        // autoStart is also called right away.
        if (playArgs.getStartPosition() > 0) {
            seekTo(playArgs.getStartPosition());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                autoStart();
            }
        } else {
            autoStart();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        super.onSeekComplete(mp);
        // Starts playback only if the fragment is attached and not hidden, the player is prepared
        // and no resume is pending.
        if (isAdded() && !isHidden() && isPrepared() && !resumePending) {
            autoStart();
        }
    }

    @Override
    public void onMovieStart() {
        super.onMovieStart();
        updateScreenSize();
        // A player narrower than the screen hides the controller; a full-width player shows the
        // one-time collect guide instead.
        if (playerFactory.getWidth() < screenWidth) {
            hideController();
        } else {
            showCollectGuide();
        }
        notifyActivity(1022);
    }

    @Override
    public void onEpisodeChange(VideoInfo episodeInfo, int source, boolean fullscreen) {
        super.onEpisodeChange(episodeInfo, source, fullscreen);
        // A change made here does not count as auto-play; autoPlayRunnable may set the flag again.
        autoPlay = false;
        if (fullscreen) {
            autoPlayed = false;
        }
        if (source == 0) {
            logDebug("from SOURCE_LIST 请求播放记录");
            if (TextUtils.isEmpty(episodeInfo.getAlbumId()) || TextUtils
                .isEmpty(episodeInfo.getAlbumName())) {
                return;
            }
            updateRecordHistory();
            notifyActivity(1012);
            playArgs.setAlbumInfos(albumInfoList);
            playArgs.setAlbumName(episodeInfo.getAlbumName());
            playArgs.setAlbumTitle(episodeInfo.getAlbumTitle());
            playArgs.setAlbumId(episodeInfo.getAlbumId());
            playArgs.setStartPosition(0);
            playArgs.setTvId("");
            playArgs.setPlayOrder(0);
            playArgs.setChnId(videoList.getChnId());
            playArgs.setChnName(videoList.getChnName());
            playWithArgs(playArgs);
        } else if (source == 1) {
            LogUtils.logDebug(getPageName(), "onEpidodeChange SOURCE_NET episodeInfo = " + episodeInfo.toString());
            logDebug("from SOURCE_NET  直接播放当前videoInfo");
            playArgs.setStartPosition(0);
            playArgs.setTvId(episodeInfo.getTvId());
            playArgs.setPlayOrder(episodeInfo.getPlayOrder());
            playArgs.setChnId(videoList.getChnId());
            playArgs.setChnName(videoList.getChnName());
            playArgs(playArgs, source);
            if (getActivity() instanceof NewPlayerActivity) {
                ((NewPlayerActivity) getActivity()).playEpisode(episodeInfo);
            } else {
                onVideoInfoLoaded(episodeInfo);
            }
        }
    }

    @Override
    public void onClarityChange(int clarity) {
        // Saves the current position before the base class switches clarity, so the reloaded
        // stream resumes there. A position of 0 keeps the previous start.
        int position = getCurrentPosition();
        if (position != 0) {
            playArgs.setStartPosition(position);
        }
        super.onClarityChange(clarity);
    }

    @Override
    public void applyData(PlayRequest request) {
        // Adds the continue mode, the auto-play mode and the placement fields from the arguments
        // to the request. Without a request or arguments, only the base class runs.
        if (request != null && playArgs != null) {
            request.setConType(
                autoPlayed ? ContinueMode.DEFAULT_CONTINUE : ContinueMode.NON_CONTINUOUS);
            request.setmAutoType(autoPlay ? AutoPlayMode.AUTO_PLAY : AutoPlayMode.NON_AUTO_PLAY);
            request.setAreaPos(playArgs.getAreaPos());
            request.setScreenId(playArgs.getScreenId());
            request.setScreenName(playArgs.getScreenName());
            request.setBsc(playArgs.getBsc());
            request.setAreaId(playArgs.getAreaId());
            request.setAreaName(playArgs.getAreaName());
            request.setAreaType(playArgs.getAreaType());
            request.setX(playArgs.getX());
            request.setY(playArgs.getY());
            request.setPos(playArgs.getPos());
            request.setChannelId(playArgs.getChnId());
            request.setChannelName(playArgs.getChnName());
            request.setmRtp(0);
        }
        super.applyData(request);
    }

    private void resumePlay() {
        // Restarts only with valid arguments, so a fragment that never received an album id stays
        // idle.
        if (checkArgs(playArgs)) {
            startPlay();
        }
    }

    /**
     * With release true the player is stopped; with false it is paused, autoPlayed is cleared and
     * the play data is applied again. History is uploaded only if the player was prepared, but the
     * loading view is hidden in every case.
     */
    private void stopPlayback(boolean release) {
        logInfo("onHide! isPreparedOk:" + isPrepared());
        if (isPrepared()) {
            updateRecordHistory();
            onHelperStop();
            if (release) {
                stop();
            } else {
                pause();
                autoPlayed = false;
                applyData(getPlayData());
            }
        }
        hideLoading();
    }

    private void recordPlay(String albumId, String tvId) {
        // No record request is made without an album id.
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        logDebug("doRecord" + albumId + "  " + tvId);
        if (playerPresenter != null) {
            playerPresenter.loadRecord(albumId, tvId);
        }
    }

    private void showPlayError(boolean client) {
        // With client true the toast always shows; otherwise it needs both an error state and an
        // attached fragment.
        if (isError() && isAdded() || client) {
            if (videoList != null) {
                logDebug("albumPlayerError" + videoList.getAlbumId());
            }
            ToastUtils.createShortSizedToast(getContext(), getResources()
                .getDimensionPixelSize(R.dimen.x30), getResources().getString(R.string.play_video_fail)).show();
        }
    }

    private void showCollectGuide() {
        // The stored flag is set to false after the first display, so later starts skip the guide.
        if (SpUtils.getBoolean(getContext(), "showCollectGuide", true) && ivCollectGuide != null) {
            ivCollectGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(getContext(), "showCollectGuide", false);
        }
    }

    public void setAlbumListPosition(int position) {
        if (playerAlbumListview != null) {
            playerAlbumListview.setAlbumListPos(position);
        }
    }

    /**
     * Reported by applyData as the auto-play mode. autoPlayRunnable sets it when autoPlayOnStart
     * is true, and every episode change clears it.
     */
    private boolean autoPlay;
    /**
     * True after an automatic advance. It is reported as the continue mode and cleared on an
     * episode change with fullscreen true, or when pausing.
     */
    private boolean autoPlayed;
    /**
     * Cursor into relatedAlbums. A non-zero value also keeps autoPlayNextAlbum away from the album
     * list.
     */
    private int relatedIndex;
    // plays the next episode of a series, otherwise the next album
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while the fragment is attached and visible. A non-series album (isSeries
            // 0) goes straight to the next album; a series tries the next episode first.
            if (isAdded() && isVisibleToUser()) {
                if (videoList == null) {
                    return;
                }
                if (autoPlayOnStart) {
                    autoPlay = true;
                }
                autoPlayed = true;
                if (videoList.getIsSeries() == 0) {
                    autoPlayNextAlbum();
                } else {
                    if (!setFullScreen(true)) {
                        autoPlayNextAlbum();
                    }
                }
            }
        }
    };

    /**
     * Requires videoList to be set. With relatedIndex 0 it advances the album list view and takes
     * the entry at the new position. If that yields nothing, it scans relatedAlbums once from
     * relatedIndex, wrapping to 0 and skipping the current album. For example, with three related
     * albums, relatedIndex 2 and the current album at index 2, it skips index 2, wraps, takes
     * index 0 and leaves relatedIndex at 1.
     */
    private void autoPlayNextAlbum() {
        String albumId = videoList.getAlbumId();
        AlbumInfo2 nextData = null;
        if (!ListUtils.isListEmpty(albumInfoList)
            && relatedIndex == 0) {
            logDebug("autoPlayNextAlbum mAlbumInfoList === " + albumInfoList.size());
            playerAlbumListview.moveToNextAlbum();
            nextData = PlayUtils.getAlbumAt(albumInfoList, playerAlbumListview.albumListPos);
        }
        if (nextData == null) {
            logWarning("autoPlayNextAlbum nextAlbum is null");
            if (relatedAlbums == null || relatedAlbums.size() == 0) {
                return;
            }
            for (int i = 0; i < relatedAlbums.size() && nextData == null; i++) {
                if (relatedIndex == relatedAlbums.size()) {
                    relatedIndex = 0;
                }
                AlbumInfo candidate = relatedAlbums.get(relatedIndex++);
                // skip the album that is already playing
                if (!albumId.equals(candidate.getAlbumId())) {
                    nextData = candidate;
                }
            }
            if (nextData == null) {
                return;
            }
        }
        logDebug("next AlbumId === " + nextData.getAlbumId());
        notifyActivity(1012);
        // When startWorker allows it, the arguments are rewritten for the new album from its first
        // episode and played through playWithArgs. Otherwise nothing plays and the flag is turned
        // back on for the next attempt.
        if (startWorker()) {
            playArgs.setAlbumName(nextData.getAlbumName());
            playArgs.setAlbumTitle(nextData.getAlbumTitle());
            playArgs.setAlbumId(nextData.getAlbumId());
            playArgs.setStartPosition(0);
            if (nextData instanceof AlbumInfo) {
                AlbumInfo temp = (AlbumInfo) nextData;
                logDebug("autoPlayNextAlbum  ===contentType" + temp.getContentType());
                playArgs.setContentType(temp.getContentType());
                playArgs.setTvId(temp.getTvId());
            }
            playArgs.setTvId("");
            playArgs.setPlayOrder(0);
            playWithArgs(playArgs);

        } else {
            setNextAlbumEnabled(true);
        }
    }

    public boolean startWorker() {
        return nextAlbumEnabled;
    }

    public void setNextAlbumEnabled(boolean enable) {
        this.nextAlbumEnabled = enable;
    }

    /**
     * The current video and the base data are cleared on every call. The menu bar, list,
     * controller and loading view are reset only while the fragment is visible to the user.
     */
    public void stopWorker() {
        currentVideo = null;
        resetData();
        if (!isVisibleToUser()) {
            return;
        }

        if (playerMenuBar != null) {
            playerMenuBar.resetCollect();
        }
        if (playerAlbumListview != null) {
            playerAlbumListview.reset();
        }
        if (getController() != null) {
            hideController();
        }
        if (getLoadingView() != null) {
            getLoadingView().setSourceName("");
            getLoadingView().setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
    }

    public void updateRecordHistory() {
        // Position in milliseconds: the live position when prepared without error (also saved as
        // the new start), the full duration after a normal end, and never more than the duration.
        // It is uploaded in seconds, so 125400 becomes 125, and only when a current video, a
        // series and a presenter all exist.
        int position = getPosition();
        if (isPrepared() && !isError()) {
            position = getCurrentPosition();
            if (playArgs != null) {
                playArgs.setStartPosition(position);
            }
        }
        if (fullScreen) {
            position = getDuration();
        }
        logDebug("updateRecordHistory position = " + position);
        if ((position) > getDuration()) {
            position = getDuration();
        }

        if (currentVideo != null) {
            if (videoList != null && playerPresenter != null) {
                playerPresenter.uploadHistory(videoList.getAlbumId(),
                    currentVideo.getTvId(), position / 1000,
                    currentVideo.getPlayOrder(), currentVideo.getDuration());
            }
        }
    }

    private void showMenuBar() {
        // Each show restarts the 8-second hide timer through message 4.
        if (!playerMenuBar.isShown()) {
            playerMenuBar.show();
            delayHideMenuBar();
        }
    }

    private void showAlbumList() {
        // Each show restarts the 8-second hide timer through message 3.
        if (!playerAlbumListview.isShown()) {
            playerAlbumListview.show();
            delayHideAlbumList();
        }
    }

    private void hideMenuBar() {
        logDebug("hideMenuBar");
        // Cancels the pending hide message, so it cannot fire after an explicit hide.
        removeMessage(4);
        if (playerMenuBar != null) {
            if (playerMenuBar.getVisibility() == View.VISIBLE) {
                playerMenuBar.setVisibility(View.GONE);
            }
        }
    }

    private void hideAlbumList() {
        removeMessage(3);
        if (playerAlbumListview != null) {
            if (playerAlbumListview.getVisibility() == View.VISIBLE) {
                playerAlbumListview.setVisibility(View.GONE);
            }
        }

    }

    private void delayHideMenuBar() {
        logDebug("delayHideMenuBar");
        // Removing the message first keeps at most one hide pending, so each call pushes the
        // deadline 8000 ms forward.
        removeMessage(4);
        long timer = 8 * 1000;
        sendMessageDelayed(4, timer);
    }

    private void delayHideAlbumList() {
        // Same one-pending rule as the menu bar, using message 3.
        removeMessage(3);
        long timer = 8 * 1000;
        sendMessageDelayed(3, timer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled in this order. An open collect guide consumes every key and closes on
        // center or enter. Then come back and menu. An open menu bar takes vertical keys and stays
        // open, while other keys except volume return false. After that the episode list is
        // checked, and finally up or down opens the list. Anything else reaches the base class.
        logDebug("onKeyDown ===" + event.toString());
        if (ivCollectGuide != null && ivCollectGuide.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                ivCollectGuide.setVisibility(View.GONE);
            }
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!handleBack()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return handleMenuKey();
        }
        if (playerMenuBar.isShown()) {
            if (isDirectionKey(keyCode)) {
                if (isVerticalKey(keyCode)) {
                    delayHideMenuBar();
                    return playerMenuBar.onKeyDown(keyCode, event);
                } else {
                    return false;
                }
            } else if (isVolumeKey(keyCode)) {
                // volume keys go on to the default handling
            } else {
                return false;
            }
        }
        // An open episode list keeps keys from the base class: center, enter and direction keys
        // restart its hide timer, and false is returned.
        if (playerAlbumListview.isShown()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                playerAlbumListview.setVisibility(View.GONE);
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER || isDirectionKey(keyCode)) {
                    delayHideAlbumList();
                }
                return false;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return handleVerticalKey();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes the menu bar first, otherwise the episode list. A false result lets the base
     * class handle back.
     */
    private boolean handleBack() {
        logDebug("onback stop");
        if (playerMenuBar.getVisibility() == View.VISIBLE) {
            hideMenuBar();
            return true;
        } else if (playerAlbumListview.getVisibility() == View.VISIBLE) {
            hideAlbumList();
            return true;
        }
        return false;
    }

    /**
     * Always consumes the menu key. It hides the controller, then closes the list if it is open,
     * and otherwise toggles the menu bar.
     */
    private boolean handleMenuKey() {
        hideController();
        if (playerAlbumListview.isShown()) {
            hideAlbumList();
        } else if (playerMenuBar.isShown()) {
            hideMenuBar();
        } else if (!playerMenuBar.isShown()) {
            showMenuBar();
        }
        return true;
    }

    /**
     * Up or down with nothing open hides the controller and opens the episode list.
     */
    private boolean handleVerticalKey() {
        hideController();
        showAlbumList();
        return true;
    }

    /**
     * Moves on after a delay: removeLoadingCallbacks(true) posts autoPlayRunnable after 1000 ms.
     */
    private void refreshPlayback() {
        removeLoadingCallbacks(true);
    }

    @Override
    protected void removeLoadingCallbacks(boolean delay) {
        super.removeLoadingCallbacks(delay);
        updateRecordHistory();
        if (isPrepared() && isPlaying()) {
            logDebug("autoPlayFromList stop");
            stop();
        }
        if (!getLoadingView().isLoadingShown()) {
            showLoadingNoText();
        }
        removeTask(autoPlayRunnable);
        if (delay) {
            postTaskDelayed(autoPlayRunnable, 1000);
        } else {
            postTask(autoPlayRunnable);
        }
    }

    public void bindListeners() {
        if (playerAlbumListview != null) {
            playerAlbumListview.startLoading();
        }
    }

    /**
     * The list must not be null, because its size is reported immediately.
     */
    public void setRelatedAlbums(ArrayList<AlbumInfo> relatedAlbums) {
        this.relatedAlbums = relatedAlbums;
        reporter.setAlbumListSize(this.relatedAlbums.size());
    }

    private boolean isVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    private boolean isDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP
            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    private boolean isVerticalKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP
            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }


}
