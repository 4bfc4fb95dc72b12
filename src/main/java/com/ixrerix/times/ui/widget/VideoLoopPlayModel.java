/*
 * Shows a vertical list of albums taken from the bound item's data and plays them one after
 * another in a player that the host attaches, fetching each album's stream address through
 * DataManager. bindView must run first, because it sets the list, adapter, host and player
 * callbacks that everything else reads. When an album finishes, fails to load or reports a
 * playback error, loopPlay posts handler message 1, which three seconds later advances
 * currentPlayPosition, wrapping to the first album, and loads the next one. Live streams also get
 * a watchdog runnable that steps down in clarity or retries when buffering lasts five seconds.
 * Focus changes on the player area and on list rows set edge flags on the bound ComicItem and pass
 * them to the FocusDispatcher.
 */
package com.ixrerix.times.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.data.usage.AlbumInfo;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.TopicInfo2;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.adapter.VideoLoopAdapter;
import com.ixrerix.times.ui.listener.EmptyCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.MainPlayerListener;
import com.ixrerix.times.ui.listener.OnPlayStopListener;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.Base64Utils;
import com.ixrerix.times.util.CompositeControllerListener;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.PlayerErrorPingback;
import com.ixrerix.times.util.ToastUtils;

import java.util.List;

/**
 * Compound view:
 * Plays the albums of a list one after another next to a vertical list of those albums.
 *
 */
public class VideoLoopPlayModel extends RelativeLayout {
    private static final String TAG = "VideoLoopPlayModel";
    private RelativeLayout videoContainer;//播放器容器
    private GitvPlayerView playerView;
    private CustomRecyclerView recyclerView;

    private GitvImageView occupyImage;//占位图
    private MarqueeTextView titleView;//播放名字
    private TextView fullScreenButton;//全屏按钮
    private RelativeLayout container;//顶级容器

    private VideoLoopAdapter adapter;//轮播图数据适配器
    private TopicInfo2 listData = null;//专辑列表

    private ItemFocusListener focusChangeListener;//个子view的焦点监听
    /**
     * Set true by bindView, by a row reaching a list edge and by DOWN on the player area. Cleared
     * by RIGHT on the player area and by focusContainer.
     */
    private boolean forceRequestFocus = true;
    /**
     * The row or player area that currently has focus, or null. scrollPrevious and scrollNext do
     * nothing while it is null.
     */
    private View focusedView;//个区域的focus
    private View rootView;//区域的VIEW
    private LinearLayoutManager layoutManager;
    /**
     * Index into listData's list. It is advanced modulo totalCount by handler message 1 and set
     * directly when the adapter switches to a row.
     */
    private int currentPlayPosition;//当前正在播放第几个专辑
    private int pendingPosition = 0;

    /**
     * Value returned by the player callbacks' isPlaying. Set by onPlay and onRelease, cleared by
     * the pause, stop and error callbacks.
     */
    private boolean mediaPlaying;
    /**
     * While true, a fetched stream address is not played; handleResult takes the failure path
     * instead. Cleared by onPlay, bindView and a list switch in loadPlayUrl.
     */
    private boolean paused = false;
    /**
     * The ComicItem given to bindView. Its top, left, bottom and right flags are rewritten on
     * every focus change, and its model data and screen name fill the click reports.
     */
    private ComicItem focusRect;
    /**
     * The single fetch in flight. It is unsubscribed before a new fetch starts and on pause, so
     * only the latest request delivers a result.
     */
    private rx.Subscription subscription;


    private VideoListener playerHost;
    private FocusDispatcher focusListener;
    /**
     * Size of the list, taken at bind time. It is the modulus used when handler message 1 advances
     * the position.
     */
    private int totalCount;
    /**
     * While false, loopPlay posts nothing. onSeekComplete clears it and onRelease sets it again.
     */
    private boolean looping = true;
    /**
     * Receiver of the forwarded player callbacks. It is set through setData when a
     * CompositeControllerListener is passed, and each forward is skipped while it is null.
     */
    private CompositeControllerListener playerListener;
    /**
     * The callbacks object given to the host in bindView. handleResult calls its onEpisodeChange
     * after starting playback.
     */
    private MainPlayerListener playerController;
    private AlbumInfo2 albumDetail;
    private VideoInfo videoSource;
    private M3u8Info currentStream;
    private String playUrl;
    /**
     * verId of the stream now playing. It is passed to the adapter as the selected index and read
     * by the live watchdog when it looks for a lower stream.
     */
    private int clarity;
    private EmptyCallback listener;
    /**
     * Set to false only around an album switch. It tells onPause not to pause.
     */
    private boolean autoResume = true;
    private ObjectAnimator alphaAnimator;
    /**
     * Time of the last live retry on the same stream, or 0 if none has been made. It is reset to 0
     * after a clarity step-down and after every successful fetch.
     */
    private long lastRetryTime;
    private Toast failToast;
    /**
     * The play-failure toast is shown only while this is true. Gaining focus on the player area,
     * or RIGHT from it, sets it true. DOWN sets it false, and a list edge sets it to whether that
     * edge is the top.
     */
    private boolean containerFocused = true;
    private PlayerErrorPingback playbackStats = new PlayerErrorPingback();

    /**
     * Handler with three message kinds: 0 carries an album posted by postAlbumInfo, 1 advances to
     * the next album, and 2 shows the failure toast. The no-argument constructor binds it to the
     * looper of the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                if (msg.obj != null) {
                    TextUtils.isEmpty(((LatestAlbumInfo) msg.obj).getAlbumName());
                }
            } else if (msg.what == 1) {
                // Example: with 5 albums and position 4, row 4 is deactivated, the position
                // becomes (4 + 1) % 5 = 0, and row 0 is activated and scrolled to.
                adapter.setItemActivated(currentPlayPosition, false);
                currentPlayPosition = (currentPlayPosition + 1) % totalCount;

                LogUtils.logDebug(TAG, "handleMessage: currentPlayPosition==" + currentPlayPosition);
                adapter.setItemActivated(currentPlayPosition, true);
                recyclerView.scrollToPosition(currentPlayPosition);
                LogUtils.logDebug(TAG, "handleMessage: 111111111111");
                // The player area takes focus back only when it is not clipped on screen.
                if (!PlayUtils.isViewClipped(container)) {
                    container.requestFocus();
                }

                // updateList true stops the current playback and shows the new album's placeholder
                // first. userAction false marks this as a timed switch for the host.
                loadPlayUrl(listData.getList().get(currentPlayPosition), true, false);

            } else if (msg.what == 2) {
                showPlayFailToast();
            }
        }
    };
    /**
     * Watchdog for live streams. onInfo posts it five seconds after buffering starts, and
     * buffering end, onPlay and onEpisodeChange remove it. It first tries a lower stream than the
     * current clarity, and otherwise replays the current stream.
     */
    private Runnable resumePlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (PlayUtils.isLive(videoSource)) {
                M3u8Info stream = PlayUtils.findClosestLowerVer(videoSource.getM3u8(), clarity);
                // A null result or a verId of -1 both mean there is no lower stream to switch to,
                // so the current stream is retried instead.
                if (null == stream || stream.getVerId() == -1) {
                    long now = System.currentTimeMillis();
                    // Retries are throttled to one per 600000 ms. lastRetryTime 0 means no retry
                    // has been made yet, so the first retry always passes.
                    if (lastRetryTime > 0 && now - lastRetryTime < 600000L)
                        return;
                    if (null == currentStream || TextUtils.isEmpty(currentStream.getPlayUrl()))
                        return;

                    if (null != playerView)
                        playerView.realStop();
                    // The stream address is stored Base64-encoded. It is decoded and then wrapped
                    // as a live URL before playing.
                    String rtmpUrl = Base64Utils.decodeBase64(currentStream.getPlayUrl());
                    playUrl = PlayUtils.buildLiveUrl(rtmpUrl);
                    playerHost.play(playUrl, false);
                    lastRetryTime = System.currentTimeMillis();
                } else {
                    if (null != playerView)
                        playerView.realStop();
                    // Step-down path: the lower stream becomes current, and the report is filled
                    // before clarity is reassigned. setOrder therefore records the old clarity and
                    // setCount the new verId.
                    currentStream = stream;
                    AlbumInfo info = new AlbumInfo();
                    info.setDuration(2);
                    info.setType(1);
                    info.setOrder(clarity);
                    info.setCount(currentStream.getVerId());
                    info.setId(albumDetail.getAlbumId());
                    info.setName(albumDetail.getAlbumName());
                    clarity = currentStream.getVerId();
                    if (null != adapter)
                        adapter.setSelectedIndex(clarity);
                    String rtmpUrl = Base64Utils.decodeBase64(currentStream.getPlayUrl());
                    playUrl = PlayUtils.buildLiveUrl(rtmpUrl);
                    playerHost.play(playUrl, false);
                    // Zeroing this lets the next stall retry at once instead of waiting out the
                    // throttle window.
                    lastRetryTime = 0;
                    PingBack.sendChangeRate(info);
                }
            }
        }
    };

    /**
     * Each of the three constructors passes to its super constructor and then builds the same view
     * tree through init.
     */
    public VideoLoopPlayModel(Context context) {
        super(context);
        init(context);
    }

    public VideoLoopPlayModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoopPlayModel(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setForceRequestFocus(boolean requestFocus) {
        forceRequestFocus = requestFocus;
    }

    /**
     * 是否是强制请求焦点
     *
     * @return
     */
    public boolean isForceRequestFocus() {

        return forceRequestFocus;
    }

    /***
     * 构造控件
     */
    private void init(Context context) {
        // The area root passed to the FocusDispatcher with every focus report.
        rootView = this;
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        // Row focus callback. It records the focused row, scrolls it into view and sets edge flags
        // on focusRect. Row 0 gets top and right, every other row gets right only. It then
        // forwards the result to the dispatcher.
        focusChangeListener = new ItemFocusListener() {

            @Override
            public void onItemFocus(View view, boolean hasFocus, int position) {
                focusedView = hasFocus ? view : null;
                if (hasFocus) {
                    LayoutUtils.scrollIntoView(view, recyclerView);
                }
                ComicItem comicItem = focusRect;
                if (position == 0) {
                    comicItem.setTop(true);
                    comicItem.setLeft(false);
                    comicItem.setBottom(false);
                    comicItem.setRight(true);
                } else if (position == adapter.getItemCount() - 1) {
                    comicItem.setTop(false);
                    comicItem.setLeft(false);
                    comicItem.setBottom(false);
                    comicItem.setRight(true);
                } else {
                    comicItem.setTop(false);
                    comicItem.setLeft(false);
                    comicItem.setBottom(false);
                    comicItem.setRight(true);
                }
                if (VideoLoopPlayModel.this.focusListener != null) {
                    VideoLoopPlayModel.this.focusListener.dispatchFocus(hasFocus, rootView,
                            view, comicItem, null, null);
                }
            }
        };
        // With FOCUS_BEFORE_DESCENDANTS this layout is offered focus before its children.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        LayoutInflater.from(context).inflate(R.layout.video_loop_play_model_layout, this);
        recyclerView = (CustomRecyclerView) findViewById(R.id.crv_items);
        container = (RelativeLayout) findViewById(R.id.contanier);
        occupyImage = (GitvImageView) findViewById(R.id.giv_occupy);
        videoContainer = (RelativeLayout) findViewById(R.id.video_contanier);
        fullScreenButton = (TextView) findViewById(R.id.tv_ok_full_screen);
        titleView = (MarqueeTextView) findViewById(R.id.tv_title);
        // The placeholder covers the player until the first onPlay fades it out.
        occupyImage.setVisibility(View.VISIBLE);
        // RIGHT moves focus from the player area into the list, to the row that is playing when it
        // can. DOWN lets default focus search run but marks the area as no longer focused.
        container.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    containerFocused = true;
                    forceRequestFocus = false;
                    LogUtils.logDebug(TAG, "onKey: currentPlayPosition==" + currentPlayPosition);
                    // The playing row is looked up only when its adapter position is below the
                    // number of attached children. Example: with 4 children attached and position
                    // 6, the else-if branches focus child 1, or child 0 when only one is attached.
                    if (recyclerView.getChildCount() > 0 && currentPlayPosition >= 0 && currentPlayPosition < recyclerView.getChildCount()) {
                        RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(currentPlayPosition);
                        if (null != viewholder) {
                            LogUtils.logDebug(TAG, "onKey: viewholder!=null");

                            viewholder.itemView.requestFocus();
                        } else {
                            LogUtils.logDebug(TAG, "onKey: viewholder==null");

                            // If the playing row has no bound holder, focus goes to the first
                            // completely visible row, or to child 1 when there is none.
                            int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                            LogUtils.logDebug(TAG, "onKey: indexxxx=" + layoutManager.findFirstVisibleItemPosition());
                            LogUtils.logDebug(TAG, "onKey: index==" + index);
                            View child = index >= 0 ? layoutManager.findViewByPosition(index) : null;
                            if (child != null) {
                                child.requestFocus();
                            } else {
                                recyclerView.getChildAt(1).requestFocus();
                            }
                        }
                    } else if (recyclerView.getChildCount() > 1) {
                        recyclerView.getChildAt(1).requestFocus();
                    } else if (recyclerView.getChildCount() > 0) {
                        recyclerView.getChildAt(0).requestFocus();
                    }

                    // Returning true consumes RIGHT, so the default focus search never runs for
                    // it.
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    forceRequestFocus = true;
                    containerFocused = false;
                }
                return false;
            }
        });
        // Focus on the player area is reported with the top and left flags. containerFocused is
        // set only on gain; losing focus leaves it as it was.
        container.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedView = hasFocus ? v : null;
                LogUtils.logDebug(TAG, "onFocusChange: contanier");

                ComicItem comicItem = focusRect;
                comicItem.setTop(true);
                comicItem.setLeft(true);
                comicItem.setBottom(false);
                comicItem.setRight(false);
                if (hasFocus) {
                    containerFocused = true;
                }
                if (focusListener != null) {
                    focusListener.dispatchFocus(hasFocus, rootView, v, comicItem,
                            null, null);
                }
            }
        });
        // A click builds a play report and a jump body from the bound model data and the playing
        // album. It calls the EmptyCallback and then opens the album page.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelData2 modelData = focusRect.getModelDataBean();
                AreaMode area = LayoutUtils.getModelArea(modelData);
                LatestAlbumInfo episode = listData.getList()
                        .get(currentPlayPosition);
                PlayMessageBody play = new PlayMessageBody()
                        .setTimesDataSource(new TimesDataSource()
                                .setTimesSource(ScreenType.INDEX_RECOMMEND)
                                .setDataSourceName(getResources().getString(R.string.index_page)));
                play.setAreaId(String.valueOf(modelData.getPageId()));
                // Empty area and screen names become the literal "NULL" in the play body, while
                // the jump body below receives the raw values.
                play.setAreaName(TextUtils.isEmpty(modelData.getMarkName()) ? "NULL" : modelData.getMarkName());
                play.setAreaType(Integer.valueOf(area.getCode()));
                play.setAreaPos(modelData.getShowOrder());
                play.setScreenId(String.valueOf(modelData.getScreenId()));
                play.setScreenName(TextUtils.isEmpty(focusRect.getScreenName()) ? "NULL"
                        : focusRect.getScreenName());
                play.setPosition(Integer.valueOf(1));
                play.setAlbumId(episode.getAlbumId());
                play.setPlayTvId(episode.getTvId());
                play.setAlbumName(episode.getAlbumName());
                play.setBsc("1");
                play.setClarity(clarity);
                Log.d(TAG, "onClick: mClarity" + clarity);

                // If the Integer constructor throws NumberFormatException, areaPos stays null and
                // the jump body carries a null area position.
                Integer areaPos = null;
                try {
                    areaPos = new Integer(modelData.getShowOrder());
                } catch (NumberFormatException e) {
                }
                JumpMessageBody jumpInfo = new JumpMessageBody()
                        .setAreaId(String.valueOf(modelData.getPageId()))
                        .setAreaName(modelData.getMarkName())
                        .setScreenId(String.valueOf(modelData.getScreenId()))
                        .setScreenName(focusRect.getScreenName())
                        .setAreaPos(areaPos).setPosition(Integer.valueOf(1))
                        .setDataSource(ScreenType.PLAY_MAIN)
                        .setJumpType(ContentType.ALBUM)
                        .setJumpId(episode.getAlbumId())
                        .setJumpName(episode.getAlbumName());
                if (VideoLoopPlayModel.this.listener != null) {
                    listener.onEmpty();
                }
                JumpUtils.jumpToAlbumDefault(jumpInfo, getContext(), play);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        LogUtils.logDebug(TAG, "requestFocus: direction==" + direction);
        // Focus arriving from below (direction FOCUS_UP) always lands on the player area, whatever
        // rectangle it came from, and the request is reported as handled.
        if (direction == FOCUS_UP) {
            focusContainer();
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Gives focus to the player area and clears forceRequestFocus.
     */
    public void focusContainer() {
        forceRequestFocus = false;
        if (container != null) {
            container.requestFocus();
        }
    }

    /**
     * 绑定数据
     *
     * @param item           对应一条Item的数据bean
     * @param focusListenner 焦点监听
     */
    public void bindView(ComicItem item, FocusDispatcher focusListenner, VideoListener playerHost,
                         final EmptyCallback listener) {
        LogUtils.logDebug(TAG, "bindView: ");
        this.playerHost = playerHost;
        forceRequestFocus = true;//强制获得焦点
        containerFocused = true;
        focusRect = item;
        focusListener = focusListenner;
        this.listener = listener;

        // Resetting paused and the position makes the first fetch result play from album 0.
        paused = false;
        currentPlayPosition = 0;

        looping = true;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Clears any pending advance, toast, album message or live watchdog left over from an
        // earlier binding.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
        // The item's data must be a TopicInfo2. Its list size is read once and kept in totalCount.
        listData = (TopicInfo2) item.getData();
        totalCount = listData.getList().size();
        // Error tracking starts fresh and is told the size of the new list.
        playbackStats.clearErrors();
        playbackStats.setAlbumListSize(totalCount);
        Log.d(TAG, "bindView: totalCount = " + totalCount);
        // The adapter gets three callbacks. A row switch loads that album as a user action,
        // reaching an edge updates the focus flags, and a play stop cancels only the pending
        // advance message.
        adapter = new VideoLoopAdapter(item, getContext(), focusChangeListener, recyclerView,
                listData.getList(),
                //视频切换监听，加载对应的播放地址
                new SwitchVideoListener() {
                    @Override
                    public void onSwitchVideo(LatestAlbumInfo item, int position) {
                        LogUtils.logDebug(TAG, "onVideoUrlChange: getPlayUrl");
                        // The position is set before loading, so a later timed advance continues
                        // from the chosen row.
                        currentPlayPosition = position;
                        loadPlayUrl(item, true, true);
                    }
                },
                //获得焦点到最顶部
                new ScrollToEdgeListener() {
                    @Override
                    public void onEdge(boolean topEdge) {
                        LogUtils.logDebug(TAG, "onEdge: isForceRequestFocus==" + isForceRequestFocus());
                        forceRequestFocus = true;
                        containerFocused = topEdge;
                    }
                }, listener, new OnPlayStopListener() {
                    @Override
                    public void onPlayStop() {
                        handler.removeMessages(1);
                    }
                });
        LogUtils.logDebug(TAG, "bindView: 11111111");
        // The first album's picture is used as the placeholder while its stream is fetched.
        if (listData.getList() != null && listData.getList().size() > 0) {
            LogUtils.logDebug(TAG, "bindView: 222222");
            if (!TextUtils.isEmpty(listData.getList().get(0).getAlbumPic()))
                occupyImage.setImageURI(Uri.parse(listData.getList().get(0).getAlbumPic()));
            TextUtils.isEmpty(listData.getList().get(0).getAlbumName());
        }

        // The first album is loaded without updateList, so nothing is stopped and no album message
        // is posted. This runs before playerController is assigned below; handleResult, which uses
        // it, is reached through the main-thread scheduler.
        loadPlayUrl(listData.getList().get(0), false, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The host places its player inside videoContainer and reports playback events to the
        // callbacks object kept in playerController.
        playerView = playerHost.attachPlayer(videoContainer, "", playerController =
                new MainPlayerListener() {
                    @Override
                    public boolean isPlaying() {
                        return mediaPlaying;
                    }

                    @Override
                    public int getDuration() {
                        return playerView != null ? playerView.getDuration() : 0;
                    }

                    @Override
                    public int getCurrentPosition() {
                        return playerView != null ? playerView.getCurrentPosition() : 0;
                    }

                    @Override
                    public void setData(Object request) {
                        LogUtils.logDebug(TAG, "setData: ");
                        if (request instanceof CompositeControllerListener)
                            playerListener = (CompositeControllerListener) request;
                        else if (request instanceof PlayRequest && playerListener != null)
                            playerListener.setData((PlayRequest) request);
                    }

                    @Override
                    public void pause() {
                        LogUtils.logDebug(TAG, "pause: ");
                        paused = true;
                        mediaPlaying = false;
                        if (subscription != null && !subscription.isUnsubscribed())
                            subscription.unsubscribe();
                        if (playerListener != null)
                            playerListener.pause();
                    }

                    @Override
                    public AlbumInfo2 getAlbumInfo() {
                        return albumDetail;
                    }

                    @Override
                    public VideoInfo getVideoInfo() {
                        return videoSource;
                    }

                    @Override
                    public void onEpisodeChange() {
                        LogUtils.logDebug(TAG, "onEpidodeChange: ");
                        if (playerListener != null)
                            playerListener.onEpisodeChange();
                        handler.removeCallbacks(resumePlayRunnable);
                    }

                    @Override
                    public int getClarity() {
                        return clarity;
                    }

                    @Override
                    public void onVideoUrlChange() {
                        LogUtils.logDebug(TAG, "onVideoUrlChange: ");
                        if (playerListener != null)
                            playerListener.onVideoUrlChange();
                    }

                    @Override
                    public void onBufferingStart(boolean list) {
                        if (playerListener != null)
                            playerListener.onBufferingStart(list);
                    }

                    @Override
                    public void onBufferingEnd(boolean list) {
                        if (playerListener != null)
                            playerListener.onBufferingEnd(list);
                    }

                    @Override
                    public int getPlayIndex() {
                        // Converts the adapter's 0-based position to a 1-based index.
                        return VideoLoopPlayModel.this.adapter.getCurrentPosition() + 1;
                    }

                    @Override
                    public void onPlay() {
                        // Playback started: pause and retry state are cleared, GIF rows resume,
                        // the placeholder fades and the screen is kept on.
                        LogUtils.logDebug(TAG, "onMediaStart");
                        LogUtils.logDebug(TAG, "onMediaStart: " + playerView.isPlaying());
                        paused = false;
                        mediaPlaying = true;
                        if (null != adapter)
                            adapter.resumeGifs();
                        fadeOutView(occupyImage);
                        if (null != playerListener)
                            playerListener.onPlay();
                        handler.removeCallbacks(resumePlayRunnable);
                        AppUtils.setKeepScreenOn(getContext(), true);
                    }

                    @Override
                    public void onPause() {
                        LogUtils.logDebug(TAG, "onMediaStop");
                        mediaPlaying = false;
                        // The running fade is cancelled and the placeholder is restored to full
                        // opacity, so it covers the player until the next onPlay fades it
                        // out.
                        if (alphaAnimator != null && alphaAnimator.isRunning()) {
                            alphaAnimator.cancel();
                        }
                        occupyImage.setAlpha(1f);

                        // A stop started by a list switch arrives here with autoResume false.
                        // pause() is skipped, so paused stays false and the new album's fetch
                        // result still plays. The flag is then restored so later stops pause
                        // normally.
                        if (autoResume)
                            pause();
                        else
                            autoResume = true;
                        if (playerListener != null)
                            playerListener.onPause();
                        AppUtils.setKeepScreenOn(getContext(), false);
                    }

                    @Override
                    public void onBufferUpdate(int what, int extra) {
                        // Turns the error codes into an exception and reports it with the album,
                        // episode and URL. Unless the error tracker reports the list as exhausted,
                        // the next album is scheduled. The toast is queued in both cases.
                        LogUtils.logDebug(TAG, "onMediaError: ");

                        BaseException be = playbackStats.buildPlayError(what, extra, playUrl);
                        playbackStats.sendErrorPingback(be,
                                getAlbumInfo() != null ? getAlbumInfo().getAlbumId() : null,
                                getVideoInfo() != null ? getVideoInfo().getTvName() : null,
                                getVideoInfo() != null ? getVideoInfo().getTvId() : null, playUrl, getClarity());
                        if (!playbackStats.isPlaybackExhausted())
                            loopPlay();
                        postShowFailToast();
                        mediaPlaying = false;
                        if (playerListener != null)
                            playerListener.onBufferUpdate(what, extra);
                        AppUtils.setKeepScreenOn(getContext(), false);
                    }

                    @Override
                    public void onStop() {
                        mediaPlaying = false;
                        LogUtils.logDebug(TAG, "onMediaComplete: ");
                        loopPlay();
                        if (playerListener != null)
                            playerListener.onStop();
                    }

                    @Override
                    public void onSeekComplete() {
                        LogUtils.logDebug(TAG, "onMediaLoopStop: ");

                        // Besides the advance message, this also removes any queued toast, album
                        // message and live watchdog.
                        if (null != handler)
                            handler.removeCallbacksAndMessages(null);
                        // While looping is false, loopPlay schedules nothing, so the list stays on
                        // the current album until onRelease.
                        looping = false;
                        mediaPlaying = false;

                        if (playerListener != null)
                            playerListener.onSeekComplete();
                    }

                    @Override
                    public void onRelease() {
                        LogUtils.logDebug(TAG, "onMediaLoopStart: ");

                        // Looping resumes. Error counts are cleared only if the player reports it
                        // is actually playing.
                        looping = true;
                        mediaPlaying = true;
                        if (null != playerView && playerView.isPlaying()) {
                            playbackStats.clearErrors();
                        }
                        if (playerListener != null)
                            playerListener.onRelease();
                    }

                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        LogUtils.logDebug(TAG, "onInfo what: " + what + " extra: " + extra);
                        // A buffering start, given either as the framework constant or as code 80,
                        // is forwarded and arms the five-second watchdog for live streams. A
                        // buffering end, given as the constant or as code 23, is forwarded and
                        // disarms it.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                onBufferingStart(true);
                                if (PlayUtils.isLive(videoSource))
                                    handler.postDelayed(resumePlayRunnable, 5000);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                onBufferingEnd(true);
                                handler.removeCallbacks(resumePlayRunnable);
                                break;
                            case 80:
                                onBufferingStart(true);
                                if (PlayUtils.isLive(videoSource))
                                    handler.postDelayed(resumePlayRunnable, 5000);
                                break;
                            case 23:
                                onBufferingEnd(true);
                                handler.removeCallbacks(resumePlayRunnable);
                                break;
                            default:
                                LogUtils.logDebug(TAG, "onInfo what: " + what + " extra: " + extra);
                                break;
                        }
                        return false;
                    }

                });

    }

    /***
     * @param album      要播放的专辑
     * @param updateList true时先停止当前播放并显示占位图
     * @param userAction 传给播放器
     */
    public void loadPlayUrl(final LatestAlbumInfo album, final boolean updateList, final boolean userAction) {
        LogUtils.logDebug(TAG, "getPlayUrlgetAlbumId=" + album.getAlbumId());
        // Cancels a pending timed advance so a manual switch and a timed one do not both load.
        if (null != handler)
            handler.removeMessages(1);
        LogUtils.logDebug(TAG, "getPlayUrl: isNewUrl==" + updateList);
        if (updateList && playerHost != null) {
            // Must be set before playerHost.stop() so the resulting onPause skips pause().
            autoResume = false;
            playerHost.stop();
            paused = false;
            if (!TextUtils.isEmpty(album.getAlbumPic()))
                occupyImage.setImageURI(Uri.parse(album.getAlbumPic()));
            occupyImage.setVisibility(View.VISIBLE);

        }
        if (album == null)
            return;
        // Only the newest album's result is delivered; the earlier fetch is dropped.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        LogUtils.logDebug(TAG, "getPlayUrl: 1111111");
        // The fetch runs on the io scheduler and its result or error is handled on the main
        // thread.
        subscription = DataManager.getVlInfo(album.getAlbumId(), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((SeriesInfo<VideoInfo>) o);
                    }

                    public void handleResult(SeriesInfo<VideoInfo> result) {

                        LogUtils.logDebug(TAG, "call: 22222222isPause==" + paused);
                        // Only the first video and its first stream are used. A paused view, an
                        // empty result or an empty URL all fall through to the failure path below.
                        if (!paused && result != null && result.getList() != null && result.getList().size() > 0) {

                            LogUtils.logDebug(TAG, "call: 33333333");
                            VideoInfo videoInfo = result.getList().get(0);
                            if (videoInfo != null) {
                                // A fresh stream clears the live retry throttle.
                                lastRetryTime = 0;
                                albumDetail = result;
                                videoSource = videoInfo;

                                LogUtils.logDebug(TAG, "call: 4444444");
                                List<M3u8Info> m3u8Infos = videoInfo.getM3u8();
                                if (m3u8Infos != null && m3u8Infos.size() > 0) {
                                    LogUtils.logDebug(TAG, "call: 5555555");
                                    currentStream = m3u8Infos.get(0);
                                    if (!TextUtils.isEmpty(currentStream.getPlayUrl())) {
                                        String rtmpUrl = Base64Utils.decodeBase64(currentStream.getPlayUrl());
                                        // Live streams are wrapped as live URLs; other videos play
                                        // the decoded address as it is.
                                        if (PlayUtils.isLive(videoInfo)) {
                                            rtmpUrl = PlayUtils.buildLiveUrl(rtmpUrl);
                                        }


                                        String realUrl = rtmpUrl;
                                        playUrl = realUrl;
                                        // The first stream's verId becomes the clarity that the
                                        // adapter shows and that the live watchdog steps down
                                        // from.
                                        clarity = currentStream.getVerId();
                                        if (null != adapter)
                                            adapter.setSelectedIndex(clarity);
                                        LogUtils.logDebug(TAG, "call: realUrl==" + realUrl);

                                        playerHost.play(realUrl, userAction);
                                        // Called after play so the forwarded episode change also
                                        // cancels any armed live watchdog.
                                        playerController.onEpisodeChange();
                                        if (updateList)
                                            postAlbumInfo(album);
                                        return;
                                    }
                                }
                            }
                        }
                        LogUtils.logDebug(TAG, "call: getPlayUrl  fail");
                        if (updateList)
                            postAlbumInfo(album);
                        // Failure path: the host is given the "http:error" address and the next
                        // album is scheduled, so one bad album does not stop the rotation.
                        playerHost.play("http:error", false);
                        loopPlay();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) {
                        LogUtils.logDebug(TAG, "call:throw== " + t.toString());
                        // A fetch error is handled like an empty result: album message if
                        // switching, error address, then the next album.
                        if (updateList)
                            postAlbumInfo(album);
                        playerHost.play("http:error", false);
                        loopPlay();
                    }
                });
    }

    private void postAlbumInfo(LatestAlbumInfo item) {
        // Only one album message is pending at a time; a newer album replaces an unhandled one.
        handler.removeMessages(0);
        android.os.Message msg = handler.obtainMessage(0);
        msg.obj = item;
        handler.sendMessage(msg);
    }

    private void loopPlay() {
        // At most one advance is pending, since each call replaces the previous message. Example:
        // a failure at t=0 followed by a completion at t=1000 ms advances once, at t=4000 ms.
        LogUtils.logDebug(TAG, "loopPlay isloop==" + looping);
        if (looping) {
            LogUtils.logDebug(TAG, "loopPlay");

            handler.removeMessages(1);
            android.os.Message msg = handler.obtainMessage(1);
            int delay = 3000;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    private void postShowFailToast() {
        // At most one toast message is pending. It is handled after the current callback returns
        // rather than inline.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    private void fadeOutView(View view) {
        if (view == null) {
            return;
        }
        // The animator is built once, for the first view passed in, and later calls restart that
        // same animation from alpha 1 to 0 over 1000 ms. onPause sets alpha back to 1 between
        // plays.
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
            alphaAnimator.setDuration(1000);
        }
        alphaAnimator.start();
    }

    private void showPlayFailToast() {
        // The toast is created on first use and shown only while containerFocused is true.
        if (failToast == null) {
            failToast = ToastUtils
                    .createShortSizedToast(
                            getContext(),
                            getResources().getDimensionPixelSize(R.dimen.x30),
                            getResources().getString(R.string.play_video_fail));
        }
        if (containerFocused) {
            failToast.show();
        }
    }

    public void scrollPrevious() {
        if (focusedView == null) {
            return;
        }
        // Only when a list row, not the player area, has focus does this start the adapter's
        // playback.
        if (focusedView.getId() != R.id.contanier && null != adapter) {
            adapter.startPlayback();
        }
    }

    public void scrollNext() {
        if (focusedView == null) {
            return;
        }
        // Only when a list row, not the player area, has focus does this pause the adapter's
        // playback.
        if (focusedView.getId() != R.id.contanier && null != adapter) {
            adapter.pausePlayback();
        }
    }

    /**
     * The adapter calls this when a row reaches an edge of the list. The bindView implementation
     * sets containerFocused to whether that edge is the top.
     */
    public interface ScrollToEdgeListener {
        void onEdge(boolean top);
    }

    /**
     * The adapter calls this when another row is chosen. The bindView implementation records the
     * position and loads that album as a user action.
     */
    public interface SwitchVideoListener {
        void onSwitchVideo(LatestAlbumInfo episode, int position);
    }

}
