/*
 * Plays an album's episodes in a player screen driven by remote keys, and moves on by itself to
 * the next episode or album. onCreateView reads PlayArgs from the arguments, and the first resume
 * passes them to play and then startPlay. startPlay validates them, stops any current playback,
 * hands them to the presenter, and stores a stub album page; source 0 also resets the panels and
 * loads the viewing record. showSeries replaces the page, showVideo stores the current episode and
 * starts playback, and onPrepared works out the start position. Completion and errors reach
 * removeLoadingCallbacks, which posts autoPlayRunnable to choose the next episode (setFullScreen)
 * or album (playNextAlbum). Handler messages 3 and 4 hide the album list and menu bar 8 seconds
 * after they were last shown or used.
 */
package com.ixrerix.times.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.listener.AlbumListView;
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
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * @ClassName PlayerFragment
 * @Description 播放器
 */
@RequiresPresenter(PlayerPresenter.class)
public class PlayerFragment extends BasePlayerFragment implements AlbumListView {

    /**
     * The bound view fields are filled by PlayerFragment$$ViewBinder when the layout is bound and
     * set back to null on unbind, which is why many methods null-check them.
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
     * Found by id in onCreateView rather than bound through the annotations; it must be set before
     * updateScreenSize or onMovieStart read its size.
     */
    private PlayerFactory playerFactory;
    /**
     * Read from the arguments at creation and replaced by startPlay when new args pass checkArgs.
     * onPrepared, onClarityChange, onEpisodeChange, playNextAlbum and updateRecordHistory change
     * its fields in place.
     */
    private PlayArgs playArgs;//播放所需参数

    private ScreenType playSource; //请求来源
    /**
     * Copied into autoPlay in onCreateView and again each time autoPlayRunnable runs.
     */
    public boolean pendingAutoPlay;//是否自动播放

    private int screenWidth;
    /**
     * The play order of the current episode; setFullScreen looks for the episode that follows it.
     */
    private int playOrder;//播放顺序

    private VideoInfo currentVideo = null;

    /**
     * A value of 2 makes setFullScreen report no next episode, so auto-advance moves to the next
     * album.
     */
    private int contentType = 1;
    /**
     * A value of 1 selects the small loading background and, at creation, screen mode 12.
     */
    private int loadingType;

    /**
     * continuous and autoPlay are written into each PlayRequest by applyData as its continue mode
     * and auto-play mode. autoPlayRunnable sets them, and episode changes and startWorker clear
     * them.
     */
    private boolean continuous;//连续播放标志
    private boolean autoPlay;//是否自动开始播放
    /**
     * When true, the next non-empty page in showSeries plays its first episode, and the flag is
     * cleared before that call.
     */
    private boolean pendingAutoStart;//是否继续跳转播放后自动播放
    private boolean clipCorner;
    /**
     * False while the fragment is hidden; startPlay shows the loading view only while this is
     * true.
     */
    private boolean resumed = true;

    /**
     * Starts as the stub built in startPlay and is replaced by the full page in showSeries.
     */
    private SeriesInfo<VideoInfo> albumPage;
    /**
     * Either taken from PlayArgs or extended by addAlbumList. playNextAlbum walks it through the
     * list view's position.
     */
    private List<AlbumInfo2> albumList;
    /**
     * Returned by buildPlayData. When it is false, playNextAlbum does not play and sets it back to
     * true, so only one attempt is skipped.
     */
    private boolean nextAlbumAvailable = true;

    @Override
    public void setData(Object data) {
        // Any object that is not a PlayRequest makes this cast throw ClassCastException.
        applyData((PlayRequest) data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages 3 and 4 come from delayHideAlbumList and delayHideMenuBar. Every message,
        // handled or not, still goes on to the base class.
        switch (msg.what) {
            case 3://等待延时隐藏控制层
                hideAlbumList();
                break;
            case 4://等待延时隐藏控制层
                hideMenuBar();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 数据校验，为播放做准备
     *
     * @param args 外部参数
     */
    private boolean checkArgs(PlayArgs args) {
        // Null args or an empty album id fail, and then startPlay and resumePlay do nothing.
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

    @Override
    protected void reloadSource() {
        //切换清晰度
        if (playerMenuBar != null) {
            playerMenuBar.refreshClarity();
        }
    }

    /**
     * Can be called before or after the view exists. It picks the same backgrounds as
     * onCreateView: 1 gives the small placeholder, and any other value gives the full one.
     */
    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        if (getLoadingView() != null) {
            getLoadingView().setType(this.loadingType);
        }
        if (imgPlayPlace != null) {
            if (loadingType == 1) {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading_small);
            } else {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading);
            }
        }
    }

    @Override
    protected boolean setFullScreen(boolean playNexty) {
        logDebug("playNextVideo=" + playNexty + "========contentType=" + contentType + "====mPlayerOrder=" + playOrder);
        VideoInfo videoInfo = null;

        SeriesInfo<VideoInfo> albumInfo = ((PlayerPresenter) getPresenter()).findAlbumInfo(playOrder);
        if (albumInfo == null) {
            return false;
        }
        albumInfo.getPageNo();
        int size1 = albumInfo.getTotal() / albumInfo.getPageSize();
        int size2 = albumInfo.getTotal() % albumInfo.getPageSize();
        List<VideoInfo> videoInfoList = albumInfo.getList();
        boolean currentFound = false;
        for (VideoInfo candidate : videoInfoList) {
            if (currentFound) {
                videoInfo = candidate;
                break;
            }
            if (!currentFound && candidate.getPlayOrder() == playOrder) {
                currentFound = true;
            }
        }

        // Content type 2 reports no next episode even when one was found, so the caller moves to
        // the next album.
        if (contentType == 2) {
            return false;
        }

        if (videoInfo == null) {
            return false;
        }
        logInfo("playNextVideo videoInfo =" + videoInfo.toString());
        // With playNexty false the method only reports whether a next episode exists.
        if (playNexty) {
            //播放选集
            onEpisodeChange(videoInfo, 1, false);
        }
        return true;
    }


    @Override
    public String getPageName() {
        // Class.toString adds the "class " prefix, so this returns "class
        // com.ixrerix.times.ui.fragment.PlayerFragment".
        return PlayerFragment.class.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fields must be bound before bindMenuListeners and the null-checked steps below, and
        // the presenter must already exist for the listeners.
        View view = inflateAndBind(inflater, container, R.layout.fragment_palyer, false);
        playerFactory = (PlayerFactory) view.findViewById(R.id.playerFactory);
        bindMenuListeners();
        if (getArguments() != null) {
            // When arguments exist they must carry a PlayArgs under the key "PlayArgs", because
            // getNum is called on it right away.
            playArgs = (PlayArgs) getArguments().getSerializable("PlayArgs");
            setAlbumListPos(playArgs.getNum());
        }
        if (rlPlayer != null) {
            rlPlayer.setClipCorner(clipCorner);
        }
        if (getLoadingView() != null) {
            getLoadingView().setType(loadingType);
            if (loadingType == 1) {
                // Screen mode 12 also reapplies corner clipping and recomputes the screen width
                // through onScreenChange.
                onScreenChange(12);
            }
        }
        if (imgPlayPlace != null) {
            if (loadingType == 1) {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading_small);
            } else {
                imgPlayPlace.setBackgroundResource(R.drawable.bg_player_loading);
            }
        }
        // Carries a pendingAutoPlay that was set before the view was created into the first
        // request.
        if (pendingAutoPlay) {
            autoPlay = true;
        }
        return view;
    }

    public void setClipCorner(boolean clip) {
        // Only stored here; rlPlayer gets the value in onCreateView and onScreenChange, so a later
        // call takes effect at the next screen change.
        clipCorner = clip;
    }

    /**
     * @param value 设置自动播放
     */
    public void setPendingAutoPlay(boolean value) {
        this.pendingAutoPlay = value;
    }

    public void startWorker() {
        // Clears both flags, so the next PlayRequest reports non-continuous, non-auto play until
        // autoPlayRunnable sets them again.
        continuous = false;
        autoPlay = false;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (getPlayerFactory() != null) {
            getPlayerFactory().setBackgroundColor(Color.BLACK);
        }
        // Uses the args read in onCreateView; if they are null or have no album id, play does
        // nothing.
        play(playArgs);
    }

    @Override
    protected void onNotFirstResume() {
        super.onNotFirstResume();
        logDebug("onNotFirstResume  ");
        // Restarts through the base startPlay only when the stored args still pass checkArgs.
        resumePlay();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logDebug("onHiddenChanged + hidden = " + hidden);
        // Hiding pauses without force, which keeps the player prepared; showing again resumes.
        // resumed follows the same state so startPlay knows whether to show loading.
        if (!hidden) {
            resumed = true;
            resumePlay();
        } else {
            resumed = false;
            pausePlayback(false);
        }
    }

    @Override
    public void onPause() {
        logDebug("onPause + isShow = " + isVisibleToUser());
        // Only when visible: a forced pause stops playback, then the player is stopped and
        // released and the album list is closed. super.onPause runs last in either case.
        if (isVisibleToUser()) {
            pausePlayback(true);
            stop();
            releasePlayer();
            if (playerAlbumListview.getVisibility() == View.VISIBLE) {
                hideAlbumList();
            }
        }
        super.onPause();
    }

    @Override
    public void setPlayData(PlayRequest data) {
        super.setPlayData(data);
    }

    private void updateScreenSize() {
        if (getContext() == null) {
            return;
        }
        // screenWidth is compared with the player's width in onMovieStart to tell a small window
        // from full screen.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        logDebug("getScreenParame " + playerFactory.getWidth() + " \n  " + playerFactory.getHeight());
    }

    private void bindMenuListeners() {
        // The menu bar and album list get this fragment and the presenter, and the collect guide
        // starts hidden until showCollectGuide runs.
        playerMenuBar.setPlayerListener(this);
        playerMenuBar.setPlayerPresenter((PlayerPresenter) getPresenter());
        playerAlbumListview.setPlayerPresenter((PlayerPresenter) getPresenter());
        playerAlbumListview.setPlayerFactoryListener(this);
        ivCollectGuide.setVisibility(View.GONE);
    }

    /**
     * source 0 comes from play and resets the panels and loads the viewing record. source 1 comes
     * from onEpisodeChange and skips both, because showVideo follows at once.
     */
    private void startPlay(PlayArgs playArgs, int source) {
        if (!checkArgs(playArgs)) {
            return;
        }
        this.playArgs = playArgs;
        if (isPlaying()) {
            logDebug(" parseArgs  stop");
            hideLoading();
            stop();
            onHelperStop();
        }
        // A pending auto-advance is cancelled so it cannot replace the request being started.
        removeTask(autoPlayRunnable);
        // updateRecordHistory reports the full duration while fullScreen is true, so it is cleared
        // here to keep the new video from being recorded as finished.
        fullScreen = false;
        ((PlayerPresenter) getPresenter()).setPlayInfo(playArgs);
        String albumId = playArgs.getAlbumId();
        String tvId = playArgs.getTvId();
        playSource = playArgs.getTimesSource();
        playOrder = playArgs.getPlayOrder();
        // A stub holding only id, name and title; showSeries replaces it with the full page.
        SeriesInfo<VideoInfo> albumPage = new SeriesInfo<>();
        albumPage.setAlbumId(albumId);
        albumPage.setAlbumName(playArgs.getAlbumName());
        albumPage.setAlbumTitle(playArgs.getAlbumTitle());
        contentType = playArgs.getContentType();
        this.albumPage = albumPage;
        // The album list is replaced only when the args carry a non-empty one; otherwise the
        // previous list stays.
        if (playArgs.getAlbumInfos() != null && !ListUtils.isListEmpty(playArgs.getAlbumInfos())) {
            albumList = playArgs.getAlbumInfos();
            reporter.setAlbumListSize(albumList.size());
            if (playerAlbumListview != null) {
                playerAlbumListview.setmAlbumInfoList(albumList);
            }
        }
        // Loading is shown only while the fragment is not hidden and loading is not already up.
        if (getLoadingView() != null && !getLoadingView().isLoadingShown() && resumed) {
            showLoadingNoText();
        }
        if (source == 0) {
            bindListeners();
            recordHistory(albumId, tvId);
        }
    }

    public void play(PlayArgs playArgs) {
        startPlay(playArgs, 0);
    }

    @Override
    public VideoInfo getVideoInfo() {
        return currentVideo;
    }

    @Override
    public SeriesInfo<VideoInfo> getAlbumInfo() {
        return albumPage;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PLAY_MAIN;
    }

    @Override
    protected int getPosition() {
        // Falls back to the base position before any args exist; updateRecordHistory uses this
        // when nothing is prepared.
        return playArgs != null ? playArgs.getStartPosition() : super.getPosition();
    }

    @Override
    public void onScreenChange(int screen) {
        // Corner clipping and the width are reapplied because the player's size changes with the
        // screen mode.
        super.onScreenChange(screen);
        if (rlPlayer != null) {
            rlPlayer.setClipCorner(clipCorner);
        }
        updateScreenSize();
    }

    @Override
    public void showVideo(VideoInfo videoInfo) {
        logDebug("onLoadVi success");
        // currentVideo is set before playback starts, so onPrepared reads this episode's begin and
        // end times.
        this.currentVideo = videoInfo;
        logDebug("onLoadVi  mPlayerOrder=" + videoInfo.getPlayOrder());
        this.playOrder = videoInfo.getPlayOrder();
        // A previously prepared video has its helper stopped before the new one starts.
        if (isPrepared()) {
            onHelperStop();
        }

        if (getLoadingView() != null) {
            getLoadingView().showMessage(videoInfo.getTvName(), videoInfo.getTvTitle());
            logDebug("onLoadVi name = " + videoInfo.getTvName() + "   \n title = " + videoInfo.getTvTitle() + " \n visiable = " + getLoadingView().isLoadingShown());
        }
        if (getController() != null) {
            getController().setTitles(videoInfo.getTvTitle(), videoInfo.getTvName());
        }
        // The base no-argument startPlay begins playback; the list and menu are told about the
        // episode after that.
        startPlay();
        playerAlbumListview.onLoadVideo(videoInfo);
        playerMenuBar.onLoadVideo(videoInfo);
    }


    @Override
    public void showRecord(HistoryInfo record) {
        // The loaded record goes straight to the menu bar.
        playerMenuBar.onRecordLoaded(record);
    }

    @Override
    public void showCollect(int code) {
        playerMenuBar.onCollectResult(code);
    }

    @Override
    protected void showLoading() {
        // The placeholder image is hidden only if the loading view was already showing before this
        // call, so a first showLoading keeps it and a repeated one removes it.
        if (getLoadingView().isLoadingShown() && imgPlayPlace != null && imgPlayPlace.getVisibility() == View.VISIBLE) {
            imgPlayPlace.setVisibility(View.GONE);
        }
        super.showLoading();
        logDebug("");
    }

    @Override
    public void showSeries(SeriesInfo<VideoInfo> albumPage) {
        logDebug("onLoadVl");
        this.albumPage = albumPage;
        if (playArgs != null) {
            playArgs.setChnId(albumPage.getChnId());
            playArgs.setChnName(albumPage.getChnName());
        }
        if (!ListUtils.isListEmpty(albumPage.getList())) {
            // A one-item first page counts as a single album entry. Example: with an album list of
            // size 1 that entry becomes this page; with size 3 the list is left as it is and only
            // redrawn.
            if (albumPage.getList().size() == 1 && albumPage.getPageNo() == 1) {
                if (albumList != null) {
                    if (albumList.size() == 1) {
                        albumList.set(0, albumPage);
                    }
                    playerAlbumListview.setAlbumList(albumList);
                }
            } else {
                playerAlbumListview.setEpisodePage(albumPage, 1);
            }
            if (pendingAutoStart) {
                pendingAutoStart = false;
                // Plays the page's first episode directly (source 1) when an auto-start was
                // pending.
                onEpisodeChange(albumPage.getList().get(0), 1, true);
            }
        } else {
            //选集列表为空，序列化返回内容后按错误处理
            String body = null;
            // The empty page is serialized with Gson when JsonUtils reports it usable, otherwise
            // with Jackson; if Jackson throws, body stays null and null is logged.
            if (JsonUtils.isGsonWorking()) {
                body = new GsonBuilder().create().toJson(albumPage);
            } else {
                ObjectMapper mapper = new ObjectMapper();
                SimpleModule module = new SimpleModule();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                mapper.registerModule(module);
                try {
                    body = mapper.writeValueAsString(albumPage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            logDebug("body=" + body);
            // Reported as error VOD000003 against the EPG "vl" address with networkError true; the
            // handleError override below then shows a toast and schedules auto-advance.
            handleError(new BaseException("episode error !").setErrorCode("VOD000003")
                    .setUrl(GlobalConfig.serverUrls.getEpgUrl() + "vl").setResponseBody(body), true);
        }
    }

    @Override
    public void showError(BaseException tr) {
        // The album list is restored, and the failure toast is forced when no video was prepared.
        // refreshAfterError then schedules the move to the next item.
        logWarning("onLoadVlFail tr:" + (tr == null ? "null" : tr.getMessage()));

        if (albumList != null) {
            playerAlbumListview.setAlbumList(albumList);
        }
        if (!isPrepared()) {
            showPlayError(true);
        }
        refreshAfterError();
    }

    @Override
    public void showVideoError(BaseException tr) {
        logWarning("onLoadViFail tr:" + (tr == null ? "null" : tr.getMessage()));
    }

    @Override
    public void showListError(BaseException tr) {
        logWarning("onGetRelatedFail tr:" + (tr == null ? "null" : tr.getMessage()));
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        return super.onError(mp, what, extra);
    }

    @Override
    protected void handleError(BaseException error, final boolean networkError) {
        // The toast appears only if the base reports an error and the fragment is added;
        // refreshAfterError then schedules auto-advance.
        super.handleError(error, networkError);
        showPlayError(false);
        refreshAfterError();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        LogUtils.logDebug("seekTo onCompletion","updateProgress " + getCurrentPosition());
        Message message = new Message();
        message.what = 20;
    }

    @Override
    public void onAllCompletion(MediaPlayer mp) {
        if (isError() || isStopped()) {
            super.onAllCompletion(mp);
            return;
        }
        super.onAllCompletion(mp);
        fullScreen = true;
        refreshAfterError();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);

        // With skip setting 1, begin and end times in seconds are compared with the start position
        // in milliseconds. Example: begin 90 and start 30000 makes the start 90000. End 1200 with
        // start 1197000 gives 1200000 <= 1202000, so the start resets to 0. An end time of 0 skips
        // that check.
        if (SettingsPrefs.getSkipSetting(getActivity()) == 1) {
            if (currentVideo != null) {
                logDebug("1beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                if (currentVideo.getBeginTime() * 1000 > playArgs.getStartPosition()) {
                    playArgs.setStartPosition(currentVideo.getBeginTime() * 1000);
                    logDebug("2beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                }
                //endTime 可能是0， 此时不退出
                if (currentVideo.getEndTime() > 0 && currentVideo.getEndTime() * 1000 <= playArgs.getStartPosition() + 5000) {
                    playArgs.setStartPosition(0);
                    logDebug("3beginTime = " + currentVideo.getBeginTime() * 1000 + "  startpos = " + playArgs.getStartPosition());
                }
            }

        }


        // A play-ratio setting of 0 picks the original-ratio name and any other value picks full
        // screen, and PlayUtils turns the name into a scale mode.
        String name = SettingsPrefs.getPlayRatio(getContext()) == 0 ? "原始比例" : "全屏";
        onRatioChange(PlayUtils.scaleModeFromName(name));

        // A start within 5 seconds of the end restarts from 0; for example, duration 600000 with
        // start 598000 gives 0.
        if (getDuration() <= playArgs.getStartPosition() + 5000) {
            playArgs.setStartPosition(0);
        }
        if (playArgs.getStartPosition() > 0) { //如果有指定点播起始位置，则先seekTo再start，不同设备需要的状态不一样，此处需要适配设备
            seekTo(playArgs.getStartPosition());
            // On API 20 and below playback starts right after seekTo; on newer versions
            // onSeekComplete starts it.
            if (Build.VERSION.SDK_INT <= 20) {
                autoStart();
            }
        } else { //如果没有指定点播起始位置则直接start
            autoStart();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        super.onSeekComplete(mp);
        // Starts only when the fragment is added, not hidden, prepared and not waiting on a
        // resume, which pairs with the API check in onPrepared.
        if (isAdded() && !isHidden() && isPrepared() && !resumePending) {
            autoStart();
        }
    }

    @Override
    public void onMovieStart() {
        super.onMovieStart();
        updateScreenSize();
        // A player narrower than the screen is in a small window, so the controller is hidden; at
        // full width the collect guide is shown once.
        if (playerFactory.getWidth() < screenWidth) {
            hideController();
        } else {
            showCollectGuide();//当第一次进入全屏时，显示新手引导
        }
        notifyActivity(1022);
    }

    @Override
    public void onEpisodeChange(VideoInfo episodeInfo, int source, boolean changeSource) {
        super.onEpisodeChange(episodeInfo, source, changeSource);
        this.autoPlay = false;//不自动播放
        this.continuous = false;//不连续播放
        if (source == 0) {
            logDebug("from SOURCE_LIST 请求播放记录");
            if (TextUtils.isEmpty(episodeInfo.getAlbumId()) || TextUtils.isEmpty(episodeInfo.getAlbumName())) {
                return;
            }
            updateRecordHistory();//上报之前的播放记录
            notifyActivity(1012);
            playArgs.setAlbumInfos(albumList);
            playArgs.setAlbumName(episodeInfo.getAlbumName());
            playArgs.setAlbumTitle(episodeInfo.getAlbumTitle());
            playArgs.setAlbumId(episodeInfo.getAlbumId());
            playArgs.setStartPosition(0);
            playArgs.setTvId("");
            playArgs.setPlayOrder(0);
            play(playArgs);
        } else if (source == 1) {
            //播放选集
            LogUtils.logDebug(getPageName(), "onEpidodeChange SOURCE_NET episodeInfo = " + episodeInfo.toString());
            logDebug("from SOURCE_NET  直接播放当前videoInfo");
            playArgs.setStartPosition(0);
            playArgs.setTvId(episodeInfo.getTvId());
            playArgs.setPlayOrder(episodeInfo.getPlayOrder());
            // source 1 skips the UI reset. showVideo then starts this episode directly.
            startPlay(playArgs, source);
            showVideo(episodeInfo);
        }

    }

    @Override
    public void onClarityChange(int curClaritySetting) {
        // The current position becomes the start position so the new clarity resumes there; a
        // position of 0 keeps the previous start.
        int curProg = getCurrentPosition();
        if (curProg != 0) {
            playArgs.setStartPosition(curProg);
        }
        super.onClarityChange(curClaritySetting);
    }

    @Override
    public void applyData(PlayRequest data) {
        // Placement and channel fields are filled only when both the request and playArgs exist;
        // the request goes to the base either way.
        if (data != null && playArgs != null) {
            data.setConType(continuous ? ContinueMode.DEFAULT_CONTINUE : ContinueMode.NON_CONTINUOUS);
            data.setmAutoType(autoPlay ? AutoPlayMode.AUTO_PLAY : AutoPlayMode.NON_AUTO_PLAY);
            data.setAreaPos(playArgs.getAreaPos());
            data.setScreenId(playArgs.getScreenId());
            data.setScreenName(playArgs.getScreenName());
            data.setBsc(playArgs.getBsc());
            data.setAreaId(playArgs.getAreaId());
            data.setAreaName(playArgs.getAreaName());
            data.setAreaType(playArgs.getAreaType());
            data.setX(playArgs.getX());
            data.setY(playArgs.getY());
            data.setPos(playArgs.getPos());
            data.setChannelId(playArgs.getChnId());
            data.setChannelName(playArgs.getChnName());
            data.setmRtp(0);
        }
        super.applyData(data);
    }

    /**
     * 继续播放
     */
    private void resumePlay() {
        // Restarts only when the stored args still pass checkArgs.
        if (checkArgs(playArgs)) {
            startPlay();
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback(boolean force) {
        logInfo("onHide! isPreparedOk:" + isPrepared());
        // History is uploaded before either branch. Without force the player pauses and the
        // request is re-sent as non-continuous; with force it stops. The loading view is hidden in
        // every case.
        if (isPrepared()) {
            updateRecordHistory();
            onHelperStop();
            if (!force) {
                pause();
                continuous = false;
                applyData(getPlayData());
            } else {
                stop();
            }
        }
        hideLoading();
    }

    private void recordHistory(String albumId, String tvId) {
        // An empty album id skips the record request.
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        logDebug("doRecord" + albumId + "  " + tvId);
        ((PlayerPresenter) getPresenter()).loadRecord(albumId, tvId);
    }

    private void showPlayError(boolean force) {
        // force shows the toast even when the base reports no error, as showError does before
        // anything is prepared.
        if ((isError() && isAdded()) || force) {
            if (albumPage != null) {
                logDebug("albumPlayerError" + albumPage.getAlbumId());
            }
            ToastUtils.createShortSizedToast(getContext(), getResources().getDimensionPixelSize(R.dimen.x30),
                    getResources().getString(R.string.play_video_fail)).show();
        }
    }

    private void showCollectGuide() {
        // The "showCollectGuide" preference defaults to true and is stored as false once shown, so
        // later full-screen starts skip the guide.
        if (SpUtils.getBoolean(getContext(), "showCollectGuide", true) && ivCollectGuide != null) {
            ivCollectGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(getContext(), "showCollectGuide", false);
        }
    }

    public int getAlbumListPos() {
        // Returns 0 while the list view is not bound.
        return playerAlbumListview != null ? playerAlbumListview.getAlbumListPos() : 0;
    }

    public void setAlbumListPos(int albumListPos) {
        if (playerAlbumListview != null) {
            playerAlbumListview.setAlbumListPos(albumListPos);
        }
    }

    //巡播处理
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || !isVisibleToUser()) {
                return;
            }
            if (albumPage == null) {
                return;
            }
            if (pendingAutoPlay) {
                autoPlay = true;
            }
            continuous = true;
            if (albumPage.getIsSeries() != 0) {
                if (!setFullScreen(true)) {
                    playNextAlbum();
                }
            } else {
                playNextAlbum();
            }
        }
    };

    private void playNextAlbum() {
        String nextAlbumId;
        // With no album list, the "next" album is the current id, so the same album plays again
        // from the start.
        String id = albumPage.getAlbumId();
        AlbumInfo2 nextAlbumInfo = new AlbumInfo2<>().setAlbumId(id);
        if (!ListUtils.isListEmpty(albumList)) {
            // The list view moves its position first, and the entry at that new position is
            // chosen.
            playerAlbumListview.moveToNextAlbum();
            nextAlbumInfo = PlayUtils.getAlbumAt(albumList, playerAlbumListview.albumListPos);
        }
        if (nextAlbumInfo == null) {
            logWarning("autoPlayNextAlbum nextAlbum is null");
            return;
        }
        nextAlbumId = nextAlbumInfo.getAlbumId();
        logDebug("next AlbumId === " + nextAlbumId);
        notifyActivity(1012);

        // When buildPlayData is false nothing plays this time, and the flag is turned back on for
        // the next attempt.
        if (buildPlayData()) {
            playArgs.setAlbumInfos(albumList);
            playArgs.setAlbumName(nextAlbumInfo.getAlbumName());
            playArgs.setAlbumTitle(nextAlbumInfo.getAlbumTitle());
            playArgs.setAlbumId(nextAlbumInfo.getAlbumId());
            playArgs.setStartPosition(0);
            // The content type is copied only for AlbumInfo entries; the album then starts from
            // play order 0 at position 0.
            if (nextAlbumInfo instanceof AlbumInfo) {
                playArgs.setContentType(((AlbumInfo) nextAlbumInfo).getContentType());
                playArgs.setTvId(((AlbumInfo) nextAlbumInfo).getTvId());
            }
            playArgs.setTvId("");
            playArgs.setPlayOrder(0);
            play(playArgs);
        } else {
            setAutoPlayEnabled(true);
        }
    }


    public boolean buildPlayData() {
        // Only reports nextAlbumAvailable, which setAutoPlayEnabled changes.
        return nextAlbumAvailable;
    }

    public void setAutoPlayEnabled(boolean value) {
        nextAlbumAvailable = value;
    }

    public void bindListeners() {
        // The current video and base data are cleared even when hidden; the panel resets below run
        // only while visible.
        currentVideo = null;
        resetData();
        if (!isVisibleToUser()) {
            return;
        }
        if (playerMenuBar != null) {
            playerMenuBar.resetCollect();
        }
        if (playerAlbumListview != null && playerAlbumListview.getVisibility() == View.VISIBLE) {
            hideAlbumList();
        }
        if (playerAlbumListview != null) {
            playerAlbumListview.reset();
        }
        if (getController() != null) {
            hideController();
        }
        if (getLoadingView() != null) {
            getLoadingView().setSourceName("");
            // argb(255, 0, 0, 0) is opaque black.
            getLoadingView().setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
    }

    public void updateRecordHistory() {
        // The args' start position is the fallback. A prepared, error-free player gives its
        // current position, which is also saved as the next start. A finished video reports its
        // duration, and any value past the duration is clamped. Example: 125400 ms is uploaded as
        // 125 seconds.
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
        if (position > getDuration()) {
            position = getDuration();
        }
        if (currentVideo != null && albumPage != null && getPresenter() != null) {
            ((PlayerPresenter) getPresenter()).uploadHistory(albumPage.getAlbumId(), currentVideo.getTvId(),
                    position / 1000, currentVideo.getPlayOrder(), currentVideo.getDuration());
        }
    }


    private void showMenuBar() {
        // Showing starts the 8-second hide timer through message 4.
        if (!playerMenuBar.isShown()) {
            playerMenuBar.show();
            delayHideMenuBar();
        }
    }

    private void showAlbumList() {
        // Showing starts the 8-second hide timer through message 3.
        if (playerAlbumListview != null && !playerAlbumListview.isShown()) {
            playerAlbumListview.show();
            delayHideAlbumList();
        }
    }

    private void hideMenuBar() {
        logDebug("hideMenuBar");
        // A pending hide is removed so a panel shown again later is not hidden early.
        removeMessage(4);
        if (playerMenuBar != null && playerMenuBar.getVisibility() == View.VISIBLE) {
            playerMenuBar.setVisibility(View.GONE);
        }
    }

    private void hideAlbumList() {
        removeMessage(3);
        if (playerAlbumListview != null && playerAlbumListview.getVisibility() == View.VISIBLE) {
            playerAlbumListview.setVisibility(View.GONE);
        }
    }

    private void delayHideMenuBar() {
        logDebug("delayHideMenuBar");
        // Removing the pending message first means each call restarts the full 8000 ms.
        removeMessage(4);
        sendMessageDelayed(4, 8000L);
    }

    private void delayHideAlbumList() {
        removeMessage(3);
        sendMessageDelayed(3, 8000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logDebug("onKeyDown ===" + event.toString());
        if (ivCollectGuide != null && ivCollectGuide.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER|| keyCode == KeyEvent.KEYCODE_ENTER) {
                ivCollectGuide.setVisibility(View.GONE);
            }
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return handleBackKey() || super.onKeyDown(keyCode, event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return handleMenuKey();
        }

        if (playerMenuBar != null && playerMenuBar.isShown()) {
            if (isDirectionKey(keyCode) && isVerticalKey(keyCode)) {
                delayHideMenuBar();
                return playerMenuBar.onKeyDown(keyCode, event);
            }
            if (!isSeekKey(keyCode)) {
                return false;
            }
        }
        if (playerAlbumListview != null && playerAlbumListview.isShown()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                playerAlbumListview.setVisibility(View.GONE);
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || isDirectionKey(keyCode)) {
                    delayHideAlbumList();
                }
                return false;
            }
        } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) ||
                (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP))) {
            return handleDirectionKey();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拦截返回键
     */
    private boolean handleBackKey() {
        logDebug("onback stop");
        if (playerMenuBar.getVisibility() == View.VISIBLE) {
            hideMenuBar();
            return true;
        } else if (playerAlbumListview.getVisibility() == View.VISIBLE) {
            hideAlbumList();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理menu键事件
     */
    private boolean handleMenuKey() {
        // Toggles the panels, closing the album list before the menu bar, and always consumes the
        // key.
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
     * 处理方向键事件，显示选集界面
     */
    private boolean handleDirectionKey() {
        // Hides the controller and opens the album list, and consumes the key.
        hideController();
        showAlbumList();
        return true;
    }

    private void refreshAfterError() {
        // true makes the auto-advance wait 1 second.
        removeLoadingCallbacks(true);
    }

    @Override
    protected void removeLoadingCallbacks(boolean fromStart) {
        super.removeLoadingCallbacks(fromStart);
        // History is uploaded before playback stops, so the recorded position is still the live
        // one.
        updateRecordHistory();
        if (isPrepared()) {
            if (isPlaying()) {
                logDebug("autoPlayFromList stop");
                stop();
            }
        }
        if (!getLoadingView().isLoadingShown()) {
            showLoadingNoText();
        }
        // Any pending runnable is removed first so only one is queued; fromStart delays it 1000
        // ms, otherwise it is posted at once.
        removeTask(autoPlayRunnable);
        if (fromStart) {
            postTaskDelayed(autoPlayRunnable, 1000L);
        } else {
            postTask(autoPlayRunnable);
        }
    }

    public void clearAlbumSelection() {
        if (playerAlbumListview != null) {
            // Puts the list view into its loading state.
            playerAlbumListview.startLoading();
        }
    }

    public void addAlbumList(ArrayList<TopicItemInfo> dataList) {
        // Null topic items are skipped. albumList must already be set from PlayArgs, because each
        // converted item is added to it.
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            TopicItemInfo topicItem = dataList.get(i);
            if (topicItem != null) {
                AlbumInfo albumInfo = new AlbumInfo<>();
                albumInfo.setAlbumName(topicItem.getAlbumName());
                albumInfo.setAlbumTitle(topicItem.getAlbumTitle());
                albumInfo.setAlbumId(topicItem.getAlbumId());
                albumInfo.setTvId(topicItem.getTvId());
                albumInfo.setAlbumPic(topicItem.getAlbumPic());
                albumInfo.setContentType(topicItem.getContentType());
                albumList.add(albumInfo);
            }
        }
        logDebug("addAlbumList mAlbumInfoList === " + albumList.size());
        if (playerAlbumListview != null) {
            playerAlbumListview.setmAlbumInfoList(albumList);
        }
    }

    private boolean isSeekKey(int key) {
        // True only for the three volume keys; onKeyDown lets these pass while the menu bar is
        // shown.
        return key == KeyEvent.KEYCODE_VOLUME_UP || key == KeyEvent.KEYCODE_VOLUME_DOWN || key == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    private boolean isDirectionKey(int key) {
        return key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    private boolean isVerticalKey(int key) {
        return key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    /**
     * These callbacks of the view interface take no action in this fragment.
     */
    @Override
    public void showDetail(AlbumInfo relatedAlbum) {

    }

    @Override
    public void showDetailError(BaseException tr) {

    }

    @Override
    public void showList(ArrayList<AlbumInfo> relatedAlbums) {

    }

    @Override
    public void showRecordEmpty(BaseException tr) {

    }
}
