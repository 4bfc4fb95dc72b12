/*
 * Builds the home screen of a D-pad driven app: a tab strip filled from the presenter's indicator
 * list and, under it, a RecyclerView grid filled one model at a time. Data flows as a chain:
 * startAuthLoad asks the presenter for indicators, showIndicator passes them to
 * UpdateTabIndicatorTask, whose listener posts message 0. The handler then builds the tabs and
 * requests the selected tab's model list; showModelList posts message 1 to queue the models, and
 * loadNextModel requests each model's data. showAlbumInfo posts message 2, and parseData turns the
 * data into ComicItem rows, chaining further loads until loadThreshold items exist. Focus reports
 * from the adapter drive scrolling, prefetching and a single GitvPlayerView that is moved into
 * whichever holder asks for it. Tab changes cancel in-flight work through request cancel flags and
 * the handler's queue, then rebuild the list through reloadData.
 */
package com.ixrerix.times.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.event.AppStateEvent;
import com.ixrerix.times.event.NetChangeEvent;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.ImageGroup;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.model.IndicatorRequest;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.model.ModelData;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.model.ModelList;
import com.ixrerix.times.model.ModelListData;
import com.ixrerix.times.model.ModelState;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicInfo2;
import com.ixrerix.times.service.manager.RestartService;
import com.ixrerix.times.ui.adapter.WaterFallAdapter;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.holder.GridAlbumViewHolder;
import com.ixrerix.times.ui.holder.TpTitleViewHolder;
import com.ixrerix.times.ui.holder.ThreeCommonHolder;
import com.ixrerix.times.ui.holder.TypeAllViewHolder;
import com.ixrerix.times.ui.holder.VideoLoopViewHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.EmptyCallback;
import com.ixrerix.times.ui.listener.MainPlayerListener;
import com.ixrerix.times.ui.listener.GridClickListener;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.ui.listener.IndicatorCallback;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.listener.KeyHandler;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.listener.PlayerListenerForMain;
import com.ixrerix.times.ui.listener.ShakeCallback;
import com.ixrerix.times.ui.presenter.MainPresenter;
import com.ixrerix.times.ui.manager.CustomGridLayoutManager;
import com.ixrerix.times.ui.widget.CustomRecyclerView;
import com.ixrerix.times.ui.widget.GitvPlayerView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ModelNine;
import com.ixrerix.times.ui.widget.VideoLoopPlayModel;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.ui.widget.headIndicatorView.HeadTabIndicator;
import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;
import com.ixrerix.times.ui.widget.headIndicatorView.PageIndicatorChangeListener;
import com.ixrerix.times.ui.widget.headIndicatorView.listener.DownloadTabIndicatorListener;
import com.ixrerix.times.ui.widget.headIndicatorView.task.UpdateTabIndicatorTask;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.CompositeControllerListener;
import com.ixrerix.times.util.DeviceInfo;
import com.ixrerix.times.util.FrescoHelper;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.ModelTypeMapper;
import com.ixrerix.times.util.NoticeUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.ScreenScaler;
import com.ixrerix.times.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nucleus creates MainPresenter for this activity. The activity serves as the presenter's view
 * (MainView and IndicatorCallback) and receives key hooks from the grid (KeyHandler,
 * DownKeyListener). Every callback funnels into the shared handler below, so list and player state
 * is only changed from the activity's thread.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends EventBaseActivity<MainPresenter> implements AdapterConfig, IndicatorCallback, KeyHandler, DownKeyListener, MainPresenter.MainView {

    /**
     * Handler what-codes: 3 runs reloadData, and the branch for 4 has no body. The raw codes used
     * elsewhere are 0 (tab details ready), 1 (model list), 2 (one model's data), 5 (check player
     * on focus), 6 (start player after the first model) and 7 (append a row of view type 14).
     */
    private static int MSG_TABS_READY = 3;
    private static int MSG_REFRESH = 4;
    /**
     * Created in initViews. handleKey shows it when DPAD_DOWN is pressed on a bottom item of the
     * last loaded model.
     */
    private Toast toast;
    private TextView errorText;
    private View progressBar;
    /**
     * Written by initPlayer and changePlayUrl and cleared to "" by reloadData. startPlayer returns
     * while it is null, and messages 5 and 6 skip when it is empty.
     */
    private String currentPlayUrl;
    /**
     * Inner selection view reported by the adapter's focus dispatch. The shake animations use it
     * in preference to focusedItemView, and onTabChanged resets it to null.
     */
    private View focusedView;
    private String intentDataSource;
    /**
     * Listener handed over by the last attachPlayer call. It is told about URL changes in play()
     * and gets playSource again on resume.
     */
    private MainPlayerListener playerListener;
    private SimpleDraweeView bgImage;
    /**
     * Rebuilt on every initLaunchData. initPlayer marks it as an index-page source, and
     * onNotFirstResume passes it to playerListener again.
     */
    private PlayRequest playSource;
    private LinearLayout contentLayout;
    private SimpleDraweeView headerImage;
    private SimpleDraweeView tabImage;
    /**
     * Banner picture of the selected tab. When it is non-empty, showModelList drops a leading
     * model whose modelType and fixedModelType are both 2. It is also passed to LayoutUtils for
     * the slide animations.
     */
    private String bannerBgUrl;
    /**
     * Title colour copied onto each page title row (view type 12) in parseData. An empty value
     * becomes "".
     */
    private String pageNameColor;
    /**
     * Created once, on the first exitApp, and started after finish().
     */
    private RestartService restartTask;
    /**
     * Created lazily on the first successful showIndicator and reused afterwards, so every later
     * indicator list reports to the same tabIndicatorListener.
     */
    private UpdateTabIndicatorTask tabIndicatorTask;
    private SimpleDraweeView powerBg;
    private AppCompatImageView netImage;
    /**
     * Item view of the focused grid entry. handleKey, refreshHolder and pauseCurrentHolder use it,
     * and it is cleared whenever focus returns to the tabs.
     */
    private View focusedItemView;
    private HeadTabIndicator tabIndicator;
    /**
     * Tab data in tab order, so tabIndex and tabIndicator.getSelectTabIndex() index straight into
     * it. It stays null until the first successful showIndicator.
     */
    private ArrayList<IndicatorInfo> indicatorList;
    /**
     * Cancel token for model-list requests. Each tab load gets a fresh instance, and the old one
     * is marked cancelled so late replies are dropped in showModelList.
     */
    private IndicatorRequest currentIndicatorRequest;
    /**
     * Index in itemList of the first focusable item of the current tab. parseData sets it to -1
     * while the list is empty, and the first added non-title item then claims it. Focusing it
     * moves focus down from the tabs.
     */
    private int focusedPosition;
    /**
     * Grid entry that last gained focus. It is null while focus is on the tabs, and the DPAD_DOWN
     * edge check and the holder refresh then do nothing.
     */
    private ComicItem focusedItem = null;
    private CustomRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private WaterFallAdapter adapter;
    /**
     * The adapter is constructed with this list itself, so every add or clear here has to be
     * followed by the matching notify call.
     */
    private ArrayList<ComicItem> itemList = new ArrayList<>();
    /**
     * Queue of models still to be loaded. loadNextModel takes from the front, and paged-album
     * models are added back at the end while pages remain.
     */
    private ArrayList<ModelData2> modelDataList = new ArrayList<>();
    /**
     * One reused cancel token for all per-model requests. reloadData and onTabChanged set it
     * cancelled, and loadNextModel re-arms it before each request.
     */
    private ModelState modelRequest = new ModelState();
    /**
     * Number handed to the items of the next parsed model. lastModelIndex holds the number of the
     * last model that added items, which handleKey uses to recognise the list's bottom edge.
     */
    private int modelIndex = 0;
    private int lastModelIndex = 0;
    private Context context;
    private CompositeControllerListener playerHelper;//播放器监听器
    private GitvPlayerView player;
    /**
     * Page count of the paged-album model: 0 means unknown, and -1 marks that page 1 has been
     * requested. showAlbumInfo computes it from the page result.
     */
    private int totalPages;
    /**
     * Compared with currentPageNo as the last page number of the model list. After a failed later
     * page it is set to currentPageNo, so no further page is requested.
     */
    private int pageSize;
    /**
     * App cell focused inside a view type 9 item. Its edge flags replace the item's own flags for
     * recyclerView and for the DPAD_DOWN bottom check.
     */
    private AppListData focusedAppInfo = null;
    private View playerContainerView;
    /**
     * When true, the next first-model parse that reuses the adapter posts a focusItemAt on
     * focusedPosition after 200 ms, then resets the flag.
     */
    private boolean needsRefresh = false;
    /**
     * parseData keeps chaining loadNextModel until itemList reaches this size. loadMoreIfNeeded
     * raises it by 80 at a time, and reloadData resets it to 80.
     */
    private int loadThreshold = 80;
    /**
     * Delay, in milliseconds, for messages 5 and 6, so that the player starts only after focus or
     * the first layout has settled.
     */
    private static final int AUTO_PLAY_DURATION = 500;
    /**
     * loadMoreIfNeeded starts a load when fewer than this many items lie after the focused one.
     */
    private final int maxPrefetchCount = 30;
    /**
     * Set while a load chain is running, to keep loadMoreIfNeeded from starting a second one.
     * Failures and an exhausted queue clear it.
     */
    private boolean loading = false;
    /**
     * Index of the tab chosen on first load or on a new intent. A focusedContentId that matches no
     * tab leaves it unchanged.
     */
    private int tabIndex = 0;
    /**
     * contentId of the tab requested by the launching intent, or -1. sendJumpPingback fills it.
     */
    private int focusedContentId = -1;
    /**
     * Page of the model list that requestScreenList asks for. It is reset to 1 per tab and
     * advanced by loadNextModel.
     */
    private int currentPageNo = 1;
    /**
     * Next page of the paged-album model. showAlbumInfo sets it to the returned page + 1, and only
     * reloadData resets it to 1, so all paged-album models of a tab share it.
     */
    private int nextPageNo = 1;
    /**
     * Message 0 sets this to false just before initTabs. On its first call, onTabChanged flips it
     * back to true and returns, so that selection report is ignored and every later one reloads.
     */
    private boolean firstTabPending = true;
    /**
     * Set by the first BACK press that would exit. A second BACK exits, and any other key press
     * clears it.
     */
    private boolean exitPending = false;
    /**
     * Set only by exitApp, so that onDestroy releases the application components and kills the
     * process.
     */
    private boolean exitingApp = false;
    /**
     * Background URI now shown in bgImage. Comparing it with the resource URI keeps that image
     * from being set again when it is already shown.
     */
    private String defaultBgUrl = "res://com.ixrerix.times/2131427331";
    /**
     * Receives the detail list built by UpdateTabIndicatorTask and hands it to the handler as
     * message 0, which builds the tab strip.
     */
    private DownloadTabIndicatorListener tabIndicatorListener = new DownloadTabIndicatorListener() {
        /**
         * 数据下载成功 更新tabIndicatorView
         * @param detailList  List<IndicatorDetail>
         */
        @Override
        public void onIndicatorsReady(List<IndicatorDetail> detailList) {
            for (IndicatorDetail indicatorDetail : detailList) {
                logDebug("DownloadTabIndicatorListener downLoadSuccess indicatorDetails = " + indicatorDetail);
            }
            // Dropping a pending message 0 first means that only the newest detail list builds the
            // tabs when several arrive close together.
            handler.removeMessages(0);
            handler.obtainMessage(0, detailList).sendToTarget();
        }
    };
    /**
     * Set by initPlayer and read once by changePlayUrl. When attachPlayer ran just before a URL
     * change, changePlayUrl does not start playback itself and clears the flag.
     */
    private boolean playerInitialized;
    /**
     * Run when a LEFT or RIGHT shake animation ends. It reloads the focused holder's popup or loop
     * video, which pauseCurrentHolder may have stopped.
     */
    private ShakeCallback tabFocusListener = new ShakeCallback() {

        @Override
        public void onShakeEnd() {
            if (recyclerView != null) {
                refreshHolder(true);
            }
        }
    };
    /**
     * Created on the activity's thread, so every what-code below runs on the main thread, in the
     * order the messages were posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 wires the tab strip's key listeners, picks the start tab, sets the
            // background and banner, builds the tabs and requests that tab's first model-list
            // page.
            if (msg.what == 0) {
                LogUtils.logDebug("MainActivity", "handleMessage: GET_INDICATOR_DONE111111");
                tabIndicator.setZoom(getResources().getDimensionPixelOffset(R.dimen.x24), 1.12f);
                //防止第一个焦点变化  第一次不执行onTabChanged
                firstTabPending = false;
                // UP from the tab strip moves focus to the search box. Returning true consumes the
                // key even when searchLayout is null.
                tabIndicator.setOnUpKeyListener(new UpKeyListener() {

                    @Override
                    public boolean onUpKeyDown() {
                        if (searchLayout != null) {
                            searchLayout.requestFocus();
                        }
                        return true;
                    }

                    @Override
                    public boolean onUpKeyUp() {
                        return false;
                    }
                });
                // DOWN from the tabs focuses the first grid item. The banner slides away only when
                // focusItemAt reports that a view was focused, which means the grid has children.
                tabIndicator.setOnDownKeyListener(new DownKeyListener() {
                    @Override
                    public boolean onDownKeyDown() {
                        if (focusItemAt(recyclerView, focusedPosition)) {
                            LayoutUtils.animateLayoutSlide(false, true, contentLayout, getActivityContext(), bannerBgUrl);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDownKeyUp() {
                        return false;
                    }
                });
                // Maps the launch intent's contentId to a tab position; the first matching tab
                // wins.
                if (focusedContentId != -1) {
                    int size = indicatorList.size();
                    for (int i = 0; i < size; i++) {
                        if (indicatorList.get(i).getContentId() == focusedContentId) {
                            tabIndex = i;
                            break;
                        }
                    }
                }
                // Picks the background. With no banner picture, the tab's content picture is used,
                // falling back to the resource URI. With a banner, the resource URI is restored
                // unless it is already the one shown.
                if (indicatorList.get(tabIndex) != null && TextUtils.isEmpty(indicatorList.get(tabIndex).getBannerBgPicUrl())) {
                    if (!TextUtils.isEmpty(indicatorList.get(tabIndex).getContentPic())) {
                        String contentPic = indicatorList.get(tabIndex).getContentPic();
                        defaultBgUrl = contentPic;
                        bgImage.setImageURI(Uri.parse(contentPic));
                    } else {
                        bgImage.setImageURI(Uri.parse("res://com.ixrerix.times/2131427331"));
                    }
                } else {
                    if (defaultBgUrl != null && !defaultBgUrl.equals("res://com.ixrerix.times/2131427331")) {
                        defaultBgUrl = "res://com.ixrerix.times/2131427331";
                        bgImage.setImageURI(Uri.parse("res://com.ixrerix.times/2131427331"));
                    }
                }
                bannerBgUrl = indicatorList.get(tabIndex).getBannerBgPicUrl();
                List<IndicatorDetail> details = null;
                // msg.obj is the detail list posted by tabIndicatorListener. A failed cast leaves
                // details null, and the empty check below then stops the build.
                try {
                    //noinspection unchecked
                    details = (List<IndicatorDetail>) msg.obj;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no details, the method returns after setting the key listeners and
                // background but before initTabs, so no tab exists and no model list is requested.
                if (ListUtils.isListEmpty(details)) {
                    logWarning("GET_INDICATOR_DONE error List<IndicatorDetail>  is null");
                    return;
                }
                pageNameColor = indicatorList.get(tabIndex).getPageNameColor();
                LayoutUtils.setBannerImages(contentLayout, tabImage, headerImage, indicatorList.get(tabIndex), powerBg);
                // Later tab selections reach onTabChanged through this listener. The selection
                // made by initTabs itself is swallowed there, because firstTabPending is false at
                // this point.
                tabIndicator.initTabs(tabIndex, details, new PageIndicatorChangeListener() {
                    @Override
                    public void onIndicatorSelected(IndicatorDetail indicatorDetail) {
                        onTabChanged();
                    }
                }, 0);
                tabIndicator.requestInitialFocus();
                // First load for the tab. A fresh, uncancelled token lets showModelList accept the
                // reply, and currentPageNo is still 1 here.
                if (indicatorList.get(tabIndex) != null) {
                    currentIndicatorRequest = new IndicatorRequest();
                    currentIndicatorRequest.setCancel(false);
                    currentIndicatorRequest.setIndicatorInfo(indicatorList.get(tabIndex));
                    requestScreenList(indicatorList.get(tabIndex).getContentId(), currentIndicatorRequest);
                }
            } else if (msg.what == 1) {
                // Message 1 replaces the model queue with the non-null entries of the received
                // page. An empty page shows the error text only when it is the first page.
                modelDataList.clear();
                ModelList modelList1 = (ModelList) msg.obj;
                int size = modelList1.getList().size();
                for (int i = 0; i < size; i++) {
                    if (modelList1.getList().get(i) != null) {
                        modelDataList.add(modelList1.getList().get(i));
                    }
                }
                LogUtils.logDebug("MainActivity", "handleMessage: isCancelmodelDataBeanList==" + modelDataList.size());
                if (modelDataList.size() > 0) {
                    // Starts the per-model chain. parseData calls loadNextModel again after each
                    // model until loadThreshold is reached.
                    loadNextModel();
                } else {
                    if (currentPageNo == 1) {
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.what == 2) {
                // Message 2 carries one model's data from showAlbumInfo.
                ModelData modelData = (ModelData) msg.obj;
                parseData(modelData);
            } else if (msg.what == MSG_TABS_READY) {
                // Posted by onTabChanged with a 300 ms delay, so quick tab switching ends in one
                // reload.
                reloadData();
            } else if (msg.what == MSG_REFRESH) {
            } else if (msg.what == 5) {
                // Message 5 is the delayed play check after focus moved to a video item, or after
                // returning to the tabs when one of the first two items has video.
                if (!TextUtils.isEmpty(currentPlayUrl)) {
                    logDebug("GitvPlayerViewchangePlayUrl: startPlayer4444");
                    checkPlayer(focusedItemView, focusedItem);
                }
            } else if (msg.what == 6) {
                // Message 6 is posted 500 ms after the first model of a tab is shown. needPlay is
                // false, so playback starts only if the player already allows it.
                if (!TextUtils.isEmpty(currentPlayUrl)) {
                    startPlayer(false, false);
                }
            } else if (msg.what == 7) {
                // Message 7 appends one item of view type 14 at the end of the list. It is posted
                // when the model list is used up after a view type 5 or 6 model, or when a
                // paged-album page fails.
                loadingItem = new ComicItem();
                loadingItem.setViewType(14);
                itemList.add(loadingItem);
                adapter.notifyItemRangeInserted(itemList.size() - 1, 1);
            }
        }
    };
    /**
     * Last item appended by message 7.
     */
    private ComicItem loadingItem;
    /**
     * Set by parseData when the last parsed model has view type 5 or 6. When the model list runs
     * out, loadNextModel posts message 7 once and clears it.
     */
    private boolean needsEndLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: sendJumpPingback reads the target tab before any tabs load, and initViews
        // registers the presenter listener before startAuthLoad can call back.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sendJumpPingback(getIntent());
        initViews();
        logDebug("onCreate " + "intent " + getIntent().toString());
        // The indicator load starts here only when the base class's checkToken returns true;
        // onAuthDone and onNotFirstResume retry it otherwise.
        if (checkToken()) {
            startAuthLoad();
        }
        initLaunchData(savedInstanceState == null, getIntent());
    }

    /**
     * Resets playSource and reads the launch extras into jumpFromId, dataSourceName and
     * launchPage. When jumpData is null, it builds a default "other page" source and sends a jump
     * event only if no launch page was given; otherwise it sends a third-app pingback.
     */
    private void initLaunchData(boolean isFirstCreate, Intent intent) {
        playSource = new PlayRequest();
        jumpFromId = IntentExtras.getStringExtra(intent, "jumpFromId");
        dataSourceName = IntentExtras.getStringExtra(intent, "dataSource");
        launchPage = (TimesDataSource) IntentExtras.getTimeDataSource(intent);

        if (jumpData == null) {
            jumpData = new TimesDataSource()
                    .setTimesSource(ScreenType.OTHERS)
                    .setDataSourceName(getResources().getString(R.string.other_page));
            if (launchPage == null) {
                PingbackUtils.sendEvent(new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND), jumpData);
            }
        } else {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.INDEX_RECOMMEND), jumpData);
        }
    }

    private boolean inBackstage;

    /**
     * Tracks only whether the app went to the background. ONLINE clears the flag; other states
     * just reach the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final AppStateEvent stateEvent) {
        super.onUserEvent(stateEvent);
        switch (stateEvent.state) {
            case BACKSTAGE:
                inBackstage = true;
                break;
            case ONLINE:
                if (inBackstage) {
                    inBackstage = false;
                }
                break;

        }
    }


    /**
     * A new intent while the activity is alive sends the screen to the tabs. The target tab is
     * re-read, the start-of-list play check is scheduled and the focus state is cleared.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sendJumpPingback(intent);
        initLaunchData(false, intent);
        // The matching tab is only marked selected on the indicator; no reload is requested from
        // here.
        if (focusedContentId != -1 && indicatorList != null) {
            int size = indicatorList.size();
            for (int i = 0; i < size; i++) {
                if (indicatorList.get(i).getContentId() == focusedContentId) {
                    tabIndex = i;
                    break;
                }
            }
            // tabIndicator is used without a null check here; it is assigned in initViews during
            // onCreate.
            tabIndicator.setmSelectedTabIndex(tabIndex);
        }

        if (tabIndicator != null && tabIndicator.getVisibility() == View.VISIBLE) {
            if (adapter == null) {
                return;
            }
            // If either of the first two items carries video, a play check (message 5) is
            // scheduled after 500 ms, replacing any pending one.
            if (adapter.getItemCount() > 1) {
                ComicItem item1 = adapter.getItems().get(0);
                ComicItem item2 = adapter.getItems().get(1);
                if (item1 != null && item1.isHasVideo() || item2 != null && item2.isHasVideo()) {
                    LogUtils.logDebug("MainActivity", "dispatchKeyEvent: GitvPlayerView CHECK_PLAY ");
                    handler.removeMessages(5);
                    handler.sendEmptyMessageDelayed(5, AUTO_PLAY_DURATION);
                }
            }
            // Clearing the focus fields makes the DPAD_DOWN edge check and the holder refresh skip
            // until the grid reports focus again.
            tabIndicator.focusSelectedTab();
            recyclerView.scrollToPosition(0);
            focusedItemView = null;
            focusedAppInfo = null;
            focusedItem = null;
        }

        logDebug("onNewIntent" + " intent " + intent.toString());
    }


    /**
     * Called through the adapter's attachPlayer. One player container is inflated once and moved
     * between holders: it is detached from its old parent and inserted at index 0 of the new one.
     * playerInitialized is set so that the following changePlayUrl does not start playback twice.
     */
    private GitvPlayerView initPlayer(final ViewGroup viewParent, final String dataSourceUrl, final MainPlayerListener listener) {
        logDebug("GitvPlayerView initPlayer, playUrl=" + dataSourceUrl + ", gitvPlayerView=" + player);
        playerInitialized = true;
        // playerHelper is created in initViews, so the listener chain is rebuilt on each attach:
        // old listeners are cleared before the new wrapper and delegate are added.
        if (playerHelper != null) {
            playerListener = listener;
            playerHelper.clearListeners();
            playerHelper.addListener(new PlayerListenerForMain(this, listener));
            playerHelper.setDelegate(listener);
            listener.setData(playerHelper);
            playSource.setmRtp(1);
            playSource.setDataSource(new TimesDataSource()
                    .setTimesSource(ScreenType.INDEX_RECOMMEND)
                    .setDataSourceName(getResources().getString(R.string.index_page)));
            listener.setData(playSource);
        }
        // The URL is recorded before the null-parent return, so startPlayer can still use it
        // later.
        currentPlayUrl = dataSourceUrl;


        if (viewParent == null) {
            return null;
        }

        // Reuses the existing container when the player exists, removing it from any parent it
        // still has. Otherwise the layout is inflated with no parent for the first time.
        if (player != null && playerContainerView != null) {
            if (playerContainerView == null || playerContainerView.getParent() == null) {
            } else {
                ((ViewGroup) playerContainerView.getParent()).removeView(playerContainerView);
            }
        } else {
            playerContainerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.player_layout, null);
        }
        player = (GitvPlayerView) playerContainerView.findViewById(R.id.player);
        player.setPlayerListener(listener);
        viewParent.addView(playerContainerView, 0);
        // Playback is allowed when nothing is focused yet or when the focused item has video;
        // otherwise it is disabled until checkPlayer enables it.
        if (focusedItem == null || (focusedItem != null && focusedItem.isHasVideo())) {
            player.setCanPlay(true);
        } else {
            player.setCanPlay(false);
        }
        return player;
    }

    /**
     * Clears the stored play position that startPlayer would otherwise pass to the player, then
     * starts the new URL unless initPlayer ran just before. The flag is cleared either way, so the
     * next URL change starts playback.
     */
    private void changePlayUrl(String playUrl) {
        LogUtils.logDebug("MainActivity", "GitvPlayerView changePlayUrl:  currentPlayUrl" + playUrl + "--initPlayer==" + playerInitialized);
        currentPlayUrl = playUrl;
        clearPlayPosition();
        if (!playerInitialized) {
            logDebug("GitvPlayerViewchangePlayUrl: startPlayer11111");
            startPlayer(false, true);
        }
        playerInitialized = false;
    }

    /**
     * Stops the player while keeping canPlay true, so a resume may play again. The presenter is
     * then asked about interrupted requests; those it reports through continueRequest are replayed
     * by continueRequestData on the next resume.
     */
    @Override
    protected void onPause() {
        stopPlayer(true, true);
        getPresenter().continueInterruptedRequests();
        AppUtils.setKeepScreenOn(getActivityContext(), false);
        super.onPause();
    }

    /**
     * Does nothing without an attached player. For an item without video it disables the player
     * and stops it without seeking; otherwise it enables the player and starts it unless it is
     * already playing. Surface readiness changes only the log line.
     */
    private void checkPlayer(View view, ComicItem data) {
        if (player == null) {
            return;
        }
        if (player.getParent() == null) {
            LogUtils.logDebug("MainActivity", "GitvPlayerView.getParent() checkPlayer == null");
            return;
        }
        if (data != null && !data.isHasVideo()) {
            player.setCanPlay(false);
            stopPlayer(false, false);
            return;
        }
        player.setCanPlay(true);
        if (player.isSurfaceReady()) {
            LogUtils.logDebug("MainActivity", "GitvPlayerView checkPlayer: 1111");
            if (!player.isPlaying()) {
                logDebug("GitvPlayerViewchangePlayUrl: startPlayer2222");
                startPlayer(true, false);
            }
        } else {
            if (!player.isPlaying()) {
                logDebug("GitvPlayerViewchangePlayUrl: startPlayer3333");
                startPlayer(true, false);
            }
        }
    }


    /**
     * Play position lives in the DeviceInfo singleton rather than in the activity. stopPlayer
     * saves it and startPlayer and onNotFirstResume read it.
     */
    public int getPlayPosition() {
        return DeviceInfo.getInstance().getPlayPosition();
    }

    public void savePlayPosition(int position) {
        DeviceInfo.getInstance().setPlayPosition(position);
    }


    public void clearPlayPosition() {
        DeviceInfo.getInstance().clearPlayPosition();
    }

    /**
     * Reached through recyclerView.keyInterceptor. UP returns to the tab strip; DOWN shakes on the
     * last model's bottom edge; LEFT and RIGHT switch tabs on a second press within two seconds,
     * otherwise they shake.
     */
    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Selecting the current tab, sliding the banner back in and scrolling to the top
                // mirror what BACK does in dispatchKeyEvent. The focus fields are then cleared.
                if (tabIndicator.getVisibility() == View.VISIBLE) {
                    tabIndicator.selectCurrentTab();
                }
                LayoutUtils.animateLayoutSlide(true, true, contentLayout, getActivityContext(), bannerBgUrl);
                // A marquee title is set back to END ellipsis so it stops scrolling once the list
                // is left.
                if (titleText != null) {
                    if (titleText.getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
                        titleText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
                FrescoHelper.resumePipeline();
                recyclerView.scrollToPosition(0);
                focusedItemView = null;
                focusedAppInfo = null;
                focusedItem = null;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Nothing happens when no grid item has focus.
                if (focusedItemView == null || focusedItem == null) {
                    break;
                }
                // The bottom check uses the app cell's flag for view type 9 items that have a
                // focused cell, and the item's own flag otherwise. Only the last loaded model
                // counts, so bottoms of earlier models do not shake.
                if (focusedItem.getModelIndex() == lastModelIndex
                        && (focusedItem.getViewType() == 9 && focusedAppInfo != null ? focusedAppInfo.isBottom() : focusedItem.isBottom())) {
                    if (focusedView == null) {
                        AnimUtils.startShaker(focusedItemView, keyCode, context);
                    } else {
                        AnimUtils.startShaker(focusedView, keyCode, context);
                    }
                    if (toast != null) {
                        if (tabIndicator != null) {
                            toast.show();
                        }
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Worked case: with a previous tab, the first LEFT sets keyPressBlocked, schedules
                // its reset after 2000 ms and shakes the focused view. A second LEFT within those
                // 2 s pauses the current holder and selects the previous tab. Without a previous
                // tab, every press just shakes.
                if (tabIndicator.hasPrevTab()) {
                    if (keyPressBlocked) {
                        pauseCurrentHolder();
                        tabIndicator.selectPrevTab();
                    } else {
                        keyPressBlocked = true;
                        handler.postDelayed(unblockKeyRunnable, 2000L);
                        if (focusedView == null) {
                            AnimUtils.startShakerWithCallback(focusedItemView, keyCode, context, tabFocusListener);
                        } else {
                            AnimUtils.startShakerWithCallback(focusedView, keyCode, context, tabFocusListener);
                        }
                    }
                } else {
                    if (focusedView == null) {
                        AnimUtils.startShakerWithCallback(focusedItemView, keyCode, context, tabFocusListener);
                    } else {
                        AnimUtils.startShakerWithCallback(focusedView, keyCode, context, tabFocusListener);
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Same two-press rule as LEFT, toward the next tab.
                if (tabIndicator.hasNextTab()) {
                    if (keyPressBlocked) {
                        pauseCurrentHolder();
                        tabIndicator.selectNextTab();
                    } else {
                        keyPressBlocked = true;
                        handler.postDelayed(unblockKeyRunnable, 2000L);
                        if (focusedView == null) {
                            AnimUtils.startShakerWithCallback(focusedItemView, keyCode, context, tabFocusListener);
                        } else {
                            AnimUtils.startShakerWithCallback(focusedView, keyCode, context, tabFocusListener);
                        }
                    }
                } else {
                    if (focusedView == null) {
                        AnimUtils.startShakerWithCallback(focusedItemView, keyCode, context, tabFocusListener);
                    } else {
                        AnimUtils.startShakerWithCallback(focusedView, keyCode, context, tabFocusListener);
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Arms the two-press tab switch in handleKey. unblockKeyRunnable and onTabChanged clear it,
     * and reloadData's removeCallbacksAndMessages drops any pending reset.
     */
    private boolean keyPressBlocked = false;
    private Runnable unblockKeyRunnable = new Runnable() {
        @Override
        public void run() {
            keyPressBlocked = false;
        }
    };

    /**
     * 获取indicator回调
     *
     * @param success       是否获取成功  true为成功
     * @param list          indicator数据
     * @param throwable     错误数据
     * @param isCancelled   是否取消任务
     */
    @Override
    public void showIndicator(boolean success, ArrayList<IndicatorInfo> list, Throwable throwable, boolean isCancelled) {
        // On success the list is stored first, because message 0 reads indicatorList by index when
        // the task's listener reports back. A failure is only logged; no retry is made here.
        if (success) {
            LogUtils.logDebug("MainActivity", "获取indicator数据size==" + list.size());
            indicatorList = list;
            if (tabIndicatorTask == null) {
                tabIndicatorTask = new UpdateTabIndicatorTask().setListener(tabIndicatorListener);
            }
            tabIndicatorTask.sendScreenInfos(list);
        } else {
            LogUtils.logDebug("MainActivity", "获取indicator数据失败");
        }
    }


    /**
     * 获取modelList回调
     *
     * @param success         是否获取成功  true为成功
     * @param modelListData   model数据
     * @param error           错误数据
     * @param request         是否取消任务
     */
    @Override
    public void showModelList(boolean success, ModelList modelListData, Throwable error, IndicatorRequest request) {
        // Replies for a cancelled token belong to a tab that was left, so they are dropped before
        // touching any state.
        if (request != null && request.isCancel()) {
            return;
        }
        if (success) {
            // Only the newest page stays queued. The page fields below are set before the handler
            // runs message 1, so loadNextModel sees the new currentPageNo and pageSize.
            handler.removeMessages(1);
            Message message = handler.obtainMessage(1);
            // When the tab has a banner picture, a leading model whose modelType and
            // fixedModelType are both 2 is removed from the page before it is queued.
            if (!TextUtils.isEmpty(bannerBgUrl) && modelListData != null && modelListData.getList() != null) {
                if (modelListData.getList().size() > 0) {
                    ModelData2 firstModel = modelListData.getList().get(0);
                    if (firstModel != null && firstModel.getModelType() == 2 && firstModel.getFixedModelType() == 2) {
                        modelListData.getList().remove(0);
                    }
                }
            }
            message.obj = modelListData;
            handler.sendMessage(message);
            currentPageNo = modelListData.getPageNo();
            pageSize = modelListData.getPageSize();
        } else {
            // Worked case: a failure on page 3 sets pageSize to 3, so loadNextModel's
            // currentPageNo < pageSize test fails and paging stops. A failure on page 1 shows the
            // error text instead.
            if (currentPageNo == 1) {
                errorText.setVisibility(View.VISIBLE);
            } else {
                pageSize = currentPageNo;
                loading = false;
            }
        }
    }

    /**
     * 获取model个体数据回调
     *
     * @param success       是否获取成功  true为成功
     * @param modelData     model数据
     * @param error         错误数据
     * @param request       是否取消任务
     */
    @Override
    public void showAlbumInfo(boolean success, ModelData modelData, Throwable error, ModelState request) {

        // Replies for a cancelled per-model token are ignored, because modelRequest is shared and
        // cancelled on every tab change.
        if (request != null && request.isCancel()) {
            return;
        }


        if (success) {
            // The data is parsed later, on the handler. The nextPageNo update below therefore
            // happens before parseData reads it.
            handler.removeMessages(2);
            Message message = handler.obtainMessage(2);
            message.obj = modelData;
            handler.sendMessage(message);

            // Page count is a ceiling division: total 25 with pageSize 12 gives 25 / 12 + 1 = 3,
            // and total 24 gives exactly 2. A non-positive total or size gives 0, which stops
            // further pages in loadNextModel.
            if (modelData.getDataType() == 2) {
                PageResult result = (PageResult) modelData.getData();
                nextPageNo = result.getPageNo();
                nextPageNo = nextPageNo + 1;
                if (result.getPageSize() > 0 && result.getTotal() > 0) {
                    if (result.getTotal() % result.getPageSize() == 0) {
                        totalPages = result.getTotal() / result.getPageSize();
                    } else {
                        totalPages = result.getTotal() / result.getPageSize() + 1;
                    }
                } else {
                    totalPages = 0;
                }
            }
        } else {
            LogUtils.logDebug("MainActivity", "获取model个体数据失败" + error);
            // Worked case: when page 4 of a paged-album model fails, totalPages becomes 3. The
            // model is then dropped the next time loadNextModel takes it, and message 7 appends
            // one view type 14 item.
            if (request.getModelDataBean().getModelType() == 2) {
                if (request.getModelDataBean().getFixedModelType() == 1) {
                    totalPages = nextPageNo - 1;
                    handler.removeMessages(7);
                    handler.sendEmptyMessage(7);
                }
            }
            loading = false;
        }
    }

    private ZoomRelativeLayout searchLayout;

    /**
     * Binds every view, creates the shared playerHelper and reads scale, the focus zoom amount
     * later stored on items. The presenter listener is registered last, before onCreate starts any
     * request.
     */
    private void initViews() {
        playerHelper = new CompositeControllerListener();
        context = this;
        scale = getActivityContext().getResources().getDimension(R.dimen.y25);
        bgImage = (SimpleDraweeView) findViewById(R.id.iv_bg);
        bgImage.setImageURI(Uri.parse(defaultBgUrl));
        toast = ToastUtils.createGoBackToast(getActivityContext());
        recyclerView = (CustomRecyclerView) findViewById(R.id.crv);
        tabIndicator = (HeadTabIndicator) findViewById(R.id.main_indictor);
        netImage = (AppCompatImageView) findViewById(R.id.net_img);
        errorText = (TextView) findViewById(R.id.error_text);
        progressBar = findViewById(R.id.progress_bar);
        searchLayout = (ZoomRelativeLayout) findViewById(R.id.rl_search);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        headerImage = (SimpleDraweeView) findViewById(R.id.iv_header);
        tabImage = (SimpleDraweeView) findViewById(R.id.iv_tab);
        powerBg = (SimpleDraweeView) findViewById(R.id.power_bg);
        // Key handling for the search box. CENTER or ENTER opens SearchActivity with search and
        // index-page pingback bodies, DOWN selects the current tab, and the other arrows shake.
        // These keys return true, so focus never leaves the box by default navigation.
        searchLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER: {
                            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                            JumpUtils.jumpToIntent(new JumpMessageBody().setDataSource(ScreenType.SEARCH_RESULT).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                    .setJumpName(getResources().getString(R.string.search_page))
                                    , MainActivity.this, intent, new PlayMessageBody<>().setTimesDataSource(new TimesDataSource().setTimesSource(ScreenType.INDEX_RECOMMEND)
                                    .setDataSourceName(getResources().getString(R.string.index_page))));
                        }
                        return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (tabIndicator != null) {
                                tabIndicator.selectCurrentTab();
                            }
                        }
                        return true;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            if (isNavKey(keyCode)) {
                                AnimUtils.startShaker(searchLayout, keyCode, context);
                            }
                            return true;
                        }
                    }
                }
                // Key-up events and other keys go to the default handling.
                return false;
            }
        });
        getPresenter().setRequestListener((IndicatorCallback) this);
    }

    /**
     * True only for the four D-pad arrows.
     */
    private boolean isNavKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }


    /**
     * First step of the load chain. The presenter answers through showIndicator.
     */
    public void startAuthLoad() {
        getPresenter().loadIndicator(this);
    }

    /**
     * 获取指定indicator ModelList
     *
     * @param screenId      indicator contentId
     * @param request       IndicatorRequest
     */
    public void requestScreenList(final int screenId, IndicatorRequest request) {
        LogUtils.logDebug("MainActivity", "getScreenList: screenId==" + screenId);
        getPresenter().loadModelList(this, screenId, currentPageNo, request);
    }

    /**
     * 获取model个体数据
     *
     */
    public void loadNextModel() {
        if (modelDataList == null || modelDataList.size() == 0) {
            LogUtils.logDebug("MainActivity", "getModelData: currentPageNo==" + currentPageNo + "--pageSize==" + pageSize);
            if (currentPageNo < pageSize) {
                currentPageNo++;
                loading = true;
                requestScreenList(currentIndicatorRequest.getIndicatorInfo().getContentId(), currentIndicatorRequest);
            } else {
                loading = false;
                if (needsEndLoad) {
                    needsEndLoad = false;
                    handler.sendEmptyMessage(7);
                }
            }
            return;
        }
        // The token is re-armed for each model, because reloadData or onTabChanged may have
        // cancelled it.
        modelRequest.setModelDataBean(modelDataList.remove(0));
        modelRequest.setCancel(false);
        ModelData2 modelDataBean = modelRequest.getModelDataBean();
        if (modelDataBean.getModelType() == 1) {
            getPresenter().loadPglData(this, modelDataBean.getScreenId(), modelDataBean.getPageId(), modelDataBean, modelRequest);
        } else if (modelDataBean.getModelType() == 2) {
            if (modelDataBean.getFixedModelType() == 1) {
                // Paged album: the first visit marks totalPages -1 and loads page 1. Each later
                // visit loads nextPageNo while it is at most totalPages. The model goes back to
                // the end of the queue after each page, so other queued models load in between.
                // Worked case: with 3 pages, visits load pages 1, 2 and 3, and the fourth visit
                // drops the model and clears loading.
                if (nextPageNo == 1 && totalPages != -1) {
                    totalPages = -1;
                    modelDataList.add(modelDataBean);
                    getPresenter().loadAlbumAll(this, nextPageNo, modelDataBean, modelRequest);
                } else if (nextPageNo > 1 && nextPageNo <= totalPages) {
                    modelDataList.add(modelDataBean);
                    getPresenter().loadAlbumAll(this, nextPageNo, modelDataBean, modelRequest);
                } else {
                    loading = false;
                }
            } else if (modelDataBean.getFixedModelType() == 2) {
                getPresenter().loadLatestSevenAlbums(this, modelDataBean, modelRequest);
            } else {
                // A model with no data URL is skipped by recursing to the next queued model. A
                // model whose type is neither 1 nor 2 is dequeued without any request.
                if (modelDataBean.getDataUrlTemplate() == null || TextUtils.isEmpty(modelDataBean.getDataUrlTemplate().getDataUrl())) {
                    loadNextModel();
                } else {
                    getPresenter().loadTalAlbum(this, modelDataBean.getDataUrlTemplate().getDataUrl(), modelDataBean, modelRequest);
                }
            }
        }
    }

    /**
     * 刷新界面
     */
    private void reloadData() {
        if (tabIndicator != null) {
            // An index outside indicatorList, or a missing list, blanks the banner rather than
            // indexing out of range.
            if (tabIndicator.getSelectTabIndex() >= 0 && indicatorList != null && tabIndicator.getSelectTabIndex() < indicatorList.size()) {
                bannerBgUrl = indicatorList.get(tabIndicator.getSelectTabIndex()).getBannerBgPicUrl();
                pageNameColor = indicatorList.get(tabIndicator.getSelectTabIndex()).getPageNameColor();
                LayoutUtils.setBannerImages(contentLayout, tabImage, headerImage, indicatorList.get(tabIndicator.getSelectTabIndex()), powerBg);
                // Unlike message 0, an existing banner picture leaves the current background
                // untouched; only an empty banner changes it.
                if (TextUtils.isEmpty(bannerBgUrl)) {
                    String contentPic = indicatorList.get(tabIndicator.getSelectTabIndex()).getContentPic();
                    if (!TextUtils.isEmpty(contentPic)) {
                        defaultBgUrl = contentPic;
                        bgImage.setImageURI(Uri.parse(contentPic));
                    } else {
                        if (defaultBgUrl != null && !defaultBgUrl.equals("res://com.ixrerix.times/2131427331")) {
                            defaultBgUrl = "res://com.ixrerix.times/2131427331";
                            bgImage.setImageURI(Uri.parse("res://com.ixrerix.times/2131427331"));
                        }
                    }
                }
            } else {
                bannerBgUrl = "";
                LayoutUtils.setBannerImages(contentLayout, tabImage, headerImage, null, powerBg);
            }
        } else {
            bannerBgUrl = "";
            LayoutUtils.setBannerImages(contentLayout, tabImage, headerImage, null, powerBg);
        }


        // removeCallbacksAndMessages(null) also drops pending scroll checks, key-unblock resets
        // and play messages 5 and 6 from the previous tab.
        getPresenter().cancelAllRequests();
        currentPlayUrl = "";
        handler.removeCallbacksAndMessages(null);
        loadThreshold = 80;

        // Cancelling both tokens makes showModelList and showAlbumInfo drop replies that are
        // already in flight for the old tab.
        if (currentIndicatorRequest != null) {
            currentIndicatorRequest.setCancel(true);
        }
        if (modelRequest != null) {
            modelRequest.setCancel(true);
        }
        if (errorText.getVisibility() == View.VISIBLE) {
            errorText.setVisibility(View.GONE);
        }
        if (player != null) {
            player.setCanPlay(false);
        }
        // Notifies only when items were removed.
        if (adapter != null) {
            if (itemList.size() > 0) {
                itemList.clear();
                adapter.notifyDataSetChanged();
            }
        }


        modelIndex = 0;
        lastModelIndex = 0;
        focusedItem = null;
        focusedAppInfo = null;
        focusedItemView = null;

        // These resets are needed because requestScreenList reads currentPageNo, and the
        // paged-album logic in loadNextModel reads nextPageNo and totalPages.
        currentPageNo = 1;
        nextPageNo = 1;
        totalPages = 0;
        pageSize = 0;


        // A fresh token for the selected tab; the old one stays cancelled. If this check fails,
        // the previous token is reused below while it is still cancelled.
        if (indicatorList != null && indicatorList.size() > tabIndicator.getSelectTabIndex()) {
            if (currentIndicatorRequest != null) {
                currentIndicatorRequest.setCancel(true);
            }
            currentIndicatorRequest = new IndicatorRequest();
            currentIndicatorRequest.setCancel(false);
            currentIndicatorRequest.setIndicatorInfo(indicatorList.get(tabIndicator.getSelectTabIndex()));
        }
        LogUtils.logDebug("MainActivity", "loadData: isCancel11==" + currentIndicatorRequest.isCancel());
        requestScreenList(currentIndicatorRequest.getIndicatorInfo().getContentId(), currentIndicatorRequest);
    }


    /**
     * Called for every tab selection. It stops the focused holder and the player, clears the
     * player URL, cancels and unsubscribes all presenter work and empties the model queue.
     * reloadData then runs 300 ms later; it replaces any pending run and reads the selected tab
     * only when it fires, so three switches within 300 ms load only the last tab.
     */
    private void onTabChanged() {
        if (!firstTabPending) {
            firstTabPending = true;
            return;
        }
        keyPressBlocked = false;
        pauseCurrentHolder();
        handler.removeCallbacks(scrollCheckRunnable);
        handler.removeMessages(5);
        handler.removeMessages(6);
        needsEndLoad = false;
        if (player != null) {
            player.stop(true);
            player.setmPlayUrl("");
        }
        focusedView = null;
        getPresenter().cancelAllRequests();
        getPresenter().unsubscribeAll();
        if (currentIndicatorRequest != null) {
            currentIndicatorRequest.setCancel(true);
        }
        if (modelRequest != null) {
            modelRequest.setCancel(true);
        }
        modelDataList.clear();
        FrescoHelper.resumePipeline();
        handler.removeMessages(MSG_TABS_READY);
        handler.sendEmptyMessageDelayed(MSG_TABS_READY, 300L);
    }

    private float scale;

    /**
     * Returns when there is no player or URL, when playback is not allowed and needPlay is false,
     * or when the player is already playing. needPlay true also re-enables the player. The stored
     * position is applied before playWithDelay.
     */
    private void startPlayer(boolean needPlay, boolean needFirstFrame) {
        if (player == null) {
            return;
        }
        if (currentPlayUrl == null) {
            return;
        }
        logDebug("GitvPlayerView startPlayer isCanPlay==" + player.isCanPlay());
        if (!player.isCanPlay() && !needPlay) {
            return;
        }
        if (player.isPlaying()) {
            return;
        }
        player.setMainPlayPosition(getPlayPosition());
        if (needPlay) {
            player.setCanPlay(needPlay);
        }
        logDebug("GitvPlayerView  currentPlayUrl  = " + currentPlayUrl);
        player.playWithDelay(currentPlayUrl, needFirstFrame);
    }


    /**
     * canPlay false also blocks later automatic starts such as message 6. The position is saved
     * only while playing, so a stopped player keeps the last saved value.
     */
    private void stopPlayer(boolean canPlay, boolean needSeek) {
        if (player == null) {
            return;
        }
        if (!canPlay) {
            player.setCanPlay(canPlay);
        }
        if (player.isPlaying()) {
            savePlayPosition(player.getCurrentPosition());
        }
        player.stop(needSeek);
    }

    /**
     * Only an exit through exitApp releases the application components and kills the process. This
     * is posted 250 ms later through netImage when that view exists, and done at once otherwise.
     */
    @Override
    protected void onDestroy() {
        LogUtils.logDebug("MainActivity", "生命周期onDestroy: ");
        super.onDestroy();
        if (exitingApp) {
            if (netImage != null) {
                netImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GitvNewTimesApplication.instance.releaseComponents();
                        Process.killProcess(Process.myPid());
                    }
                }, 250);
            } else {
                GitvNewTimesApplication.instance.releaseComponents();
                Process.killProcess(Process.myPid());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(NetChangeEvent event) {
        super.onUserEvent(event);
        boolean netChange = event.getNetChange();
        logDebug("------event.getType()" + event.getType() + ", netChange=" + netChange);
        handleNetworkEvent(event);
    }

    /**
     * Sets the network icon level: Wi-Fi uses the event's signal value and Ethernet uses 4. On
     * disconnect, 4 becomes 5 and any other level except 5 becomes 0; for example, level 2 goes to
     * 0 and level 5 stays.
     */
    public void handleNetworkEvent(NetChangeEvent event) {
        boolean netChange = event.getNetChange();
        logDebug("------event.getType()" + event.getType() + ", netChange=" + netChange);
        switch (event.getType()) {
            case WIFI:
                NoticeUtils.hideNetErrorDialog();
                netImage.setImageLevel(event.getSignal());
                break;
            case ETHERNET:
                NoticeUtils.hideNetErrorDialog();
                netImage.setImageLevel(4);
                break;
            case DISCONNECT:
                int curLevel = 0;
                if (netImage.getDrawable() != null) {
                    curLevel = netImage.getDrawable().getLevel();
                }
                logDebug("网络断开  DISCONNECT  curLevel = " + curLevel);
                NoticeUtils.refreshNotice(getActivityContext());
                if (5 != curLevel) {
                    netImage.setImageLevel(curLevel == 4 ? 5 : 0);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Turns one model's data into ComicItem rows appended to itemList: an optional title row (view
     * type 12), then the items, laid out by dataType and the mapped view type. Each item gets top,
     * left, right and bottom edge flags, which the focus dispatch copies to recyclerView.
     * Afterwards it creates or notifies the adapter and keeps loading until loadThreshold is met.
     */
    private void parseData(ModelData modelData) {
        LogUtils.logDebug("MainActivity", "parseData: ");
        ModelData2 modelDataBean = modelData.getModelDataBean();
        int dataType = modelData.getDataType();
        int modelType = modelDataBean.getModelType();
        int fixedModelType = modelDataBean.getFixedModelType();
        int viewType = ModelTypeMapper.mapModelType(modelDataBean);
        LogUtils.logDebug("MainActivity", "parseData: dataType==" + dataType + "--modelType==" + modelType + "--fixedModelType==" + fixedModelType + "--viewType==" + viewType);
        // currentSize 0 means this is the first model of the tab. That decides which items get the
        // top flag and whether the adapter is created or fully refreshed.
        int currentSize = itemList.size();
        if (currentSize == 0) {
            focusedPosition = -1;
        }
        String pageName = "";
        boolean hasPageTitle = false;
        // Number of grid columns for the view type, used by the album layouts below for row, edge
        // and filler math.
        int modelColumnCount = ModelTypeMapper.mapFixedModelType(viewType);

        // For the paged album model, the page title row is only added while nextPageNo is at most
        // 2. showAlbumInfo has already advanced nextPageNo to pageNo + 1 when a paged album page
        // is parsed, so page 1 gets the title and pages 2 onward do not.
        if (!TextUtils.isEmpty(modelDataBean.getPageName()) && (modelType != 2 || fixedModelType != 1 || nextPageNo <= 2)) {
            // The title row is added first, so focusedPosition skips it: with a title at index 0,
            // the first item at index 1 becomes focusedPosition.
            ComicItem comicItem = new ComicItem();
            pageName = modelDataBean.getPageName();
            comicItem.setData(modelDataBean.getPageName());
            comicItem.setViewType(12);
            comicItem.setIndex(itemList.size());
            comicItem.setDataType(6);
            if (!TextUtils.isEmpty(pageNameColor)) {
                comicItem.setTitleColor(pageNameColor);
            } else {
                comicItem.setTitleColor("");
            }
            itemList.add(comicItem);
            hasPageTitle = true;
        }
        // Only view types 5 and 6 arm the message 7 append for when the model list runs out.
        if (viewType == 5 || viewType == 6) {
            needsEndLoad = true;
        } else {
            needsEndLoad = false;
        }
        if (dataType == 3) {
            ModelListData modelListData = (ModelListData) modelData.getData();
            boolean canMerge = false;
            List<AppListData> appList = modelListData.getList();
            int appListSize = appList.size();
            // View type 9 holds a free-form app grid. It is split into separate grid items only
            // when every row keeps one height and no app's first entry has type 2; otherwise the
            // whole model stays one item.
            if (viewType == 9) {
                int columnCount = modelListData.getPageInfo().getCols();
                int rowCount = modelListData.getPageInfo().getRows();
                LogUtils.logDebug("MainActivity", "parseData: columnCount=" + columnCount + ", rowCount=" + rowCount);
                // Only layouts of at most 8 columns, or exactly 10, are considered for splitting.
                if (columnCount <= 8 || columnCount == 10) {
                    canMerge = true;
                    int posHeight = 0;
                    loop:
                    for (int i = 0; i < appListSize; i++) {
                        if (posHeight == 0) {
                            posHeight = appList.get(i).getPosHeight();
                        }
                        if (appList.get(i).getAppInfos() != null && appList.get(i).getAppInfos().size() > 0 && appList.get(i).getAppInfos().get(0).getType() == 2) {
                            canMerge = false;
                            break loop;
                        }
                        // a row with a different height keeps the model from being split into single items
                        if (appList.get(i).getPosHeight() != posHeight && canMerge) {
                            canMerge = false;
                            // Once splitting is off, the loop ends early when a focus target
                            // already exists, or scans on otherwise; either way canMerge stays
                            // false.
                            if (focusedPosition != -1) {
                                break loop;
                            }
                            continue;
                        }
                        if (appList.get(i).getPosX() + appList.get(i).getPosWidth() == columnCount) {
                            posHeight = 0;
                        }
                    }
                }

                // Split mode: each app cell becomes a view type 10 item, sized in the 840-span
                // grid set up at the layout manager.
                if (canMerge) {
                    for (int i = 0; i < appListSize; i++) {
                        ComicItem comicItem = new ComicItem();
                        comicItem.setData(appList.get(i));
                        comicItem.setScreenName(tabIndicator.getCurContentName());
                        comicItem.setHasVideo(false);
                        comicItem.setDataType(5);
                        comicItem.setViewType(10);
                        comicItem.setModelType(fixedModelType);
                        AppListData appListData = appList.get(i);
                        if (hasPageTitle && appListData.getPosY() == 0) {
                            comicItem.setHasTitle(true);
                        } else {
                            comicItem.setHasTitle(false);
                        }
                        if (columnCount != 0) {
                            // Span width is the cell's share of 840: posWidth 2 of 4 columns gives
                            // 840 * 2 / 4 = 420 spans. The 840 matches the CustomGridLayoutManager
                            // span count.
                            comicItem.setSpanCount(840 * appList.get(i).getPosWidth() / columnCount);
                        }
                        // Height counts the gaps between covered rows: baseSizeY 200, posHeight 2
                        // and paddingY 20 give 200 * 2 + 1 * 20 = 420 before screen scaling.
                        comicItem.setHeigth(ScreenScaler.scaleDimension(modelListData.getPageInfo().getBaseSizeY() * appList.get(i).getPosHeight() + (appList.get(i).getPosHeight() - 1) * modelListData.getPageInfo().getPaddingY(), getActivityContext(), "height"));
                        if (focusedPosition == -1) {
                            focusedPosition = itemList.size();
                        }
                        if (currentSize == 0 && appListData.getPosY() == 0) {
                            comicItem.setTop(true);
                        }
                        if (appListData.getPosX() == 0) {
                            comicItem.setLeft(true);
                        }
                        if (appListData.getPosX() + appListData.getPosWidth() == columnCount) {
                            comicItem.setRight(true);
                        }
                        if (appListData.getPosY() + appListData.getPosHeight() == rowCount) {
                            comicItem.setBottom(true);
                        }
                        // The longer side gets the full scale and the shorter side a share in
                        // proportion to its length. Width 400 and height 200 with scale 30 give
                        // scaleX 30 and scaleY 15.
                        int topicWidth = ScreenScaler.scaleDimension(modelListData.getPageInfo().getBaseSizeX() * appList.get(i).getPosWidth(), getActivityContext(), "width");
                        if (topicWidth >= comicItem.getHeigth() && topicWidth != 0) {
                            comicItem.setScaleX(scale);
                            comicItem.setScaleY(scale * comicItem.getHeigth() / topicWidth);
                        } else {
                            if (comicItem.getHeigth() != 0) {
                                comicItem.setScaleY(scale);
                                comicItem.setScaleX(scale * topicWidth / comicItem.getHeigth());
                            }
                        }
                        comicItem.setIndex(itemList.size());
                        comicItem.setModelDataBean(modelDataBean);
                        comicItem.setModelIndex(modelIndex);
                        comicItem.setTitleName(pageName);
                        lastModelIndex = modelIndex;
                        itemList.add(comicItem);
                    }
                    modelIndex++;
                } else {
                    // Unsplit mode: one view type 9 item carries the whole list. Edge flags and
                    // zoom go on each AppListData, because focus moves between cells inside the
                    // holder.
                    ComicItem comicItem = new ComicItem();
                    comicItem.setData(modelListData);
                    comicItem.setScreenName(tabIndicator.getCurContentName());
                    comicItem.setDataType(1);
                    comicItem.setViewType(9);
                    if (focusedPosition == -1) {
                        focusedPosition = itemList.size();
                        comicItem.setTop(true);
                    }
                    comicItem.setLeft(true);
                    comicItem.setRight(true);
                    comicItem.setHasVideo(false);
                    for (int i = 0; i < appListSize; i++) {
                        AppListData appData = appList.get(i);
                        // A cell counts as top only in row 0 of a model that is the tab's first
                        // focusable item.
                        appData.setTop(appData.getPosY() == 0 && comicItem.isTop());
                        appData.setLeft(appData.getPosX() == 0);
                        appData.setRight(appData.getPosX() + appData.getPosWidth() == columnCount);
                        appData.setBottom(appData.getPosY() + appData.getPosHeight() == rowCount);
                        //计算放大比例
                        int topicHeigth = modelListData.getPageInfo().getBaseSizeY() * appList.get(i).getPosHeight();
                        int topicWidth = modelListData.getPageInfo().getBaseSizeX() * appList.get(i).getPosWidth();
                        // This uses unscaled base sizes, and equal sides give the full scale to
                        // the height.
                        if (topicHeigth >= topicWidth && topicHeigth != 0) {
                            appData.setScaleY(scale);
                            appData.setScaleX(scale * 1.0f * topicWidth / topicHeigth);
                        } else {
                            if (topicWidth != 0) {
                                appData.setScaleX(scale);
                                appData.setScaleY(scale * 1.0f * topicHeigth / topicWidth);
                            }
                        }
                        // The item counts as having video once any cell's first entry has type 2
                        // and a non-empty play URL.
                        if (!comicItem.isHasVideo() && appData.getAppInfos() != null && appData.getAppInfos().size() > 0 && 2 == appData.getAppInfos().get(0).getType() && !TextUtils.isEmpty(appData.getAppInfos().get(0).getAppInfo().getPlayUrl())) {
                            comicItem.setHasVideo(true);
                        }
                    }
                    comicItem.setIndex(itemList.size());
                    if (hasPageTitle) {
                        comicItem.setHasTitle(true);
                    } else {
                        comicItem.setHasTitle(false);
                    }
                    comicItem.setModelDataBean(modelDataBean);
                    comicItem.setModelIndex(modelIndex);
                    comicItem.setTitleName(pageName);
                    lastModelIndex = modelIndex;
                    itemList.add(comicItem);
                }
                modelIndex++;
            } else {
                // Other app layouts: one item per cell. A model with a single cell gets all four
                // edge flags, and the top flag only when it is the tab's first model.
                for (int i = 0; i < appList.size(); i++) {
                    ComicItem comicItem = new ComicItem();
                    comicItem.setData(appList.get(i));
                    comicItem.setDataType(5);
                    comicItem.setViewType(viewType);
                    comicItem.setScreenName(tabIndicator.getCurContentName());
                    AppListData appListData = appList.get(i);
                    if (focusedPosition == -1) {
                        focusedPosition = itemList.size();
                    }
                    if (appListSize == 1) {
                        if (currentSize == 0) {
                            comicItem.setTop(true);
                        }
                        comicItem.setLeft(true);
                        comicItem.setRight(true);
                        comicItem.setBottom(true);
                    } else {
                        if (currentSize == 0 && appListData.getPosY() == 0) {
                            comicItem.setTop(true);
                        }
                        if (appListData.getPosX() == 0) {
                            comicItem.setLeft(true);
                        }
                        if (appListData.getPosX() + appListData.getPosWidth() == modelListData.getPageInfo().getCols()) {
                            comicItem.setRight(true);
                        }
                        if (appListData.getPosY() + appListData.getPosHeight() == modelListData.getPageInfo().getRows()) {
                            comicItem.setBottom(true);
                        }
                    }
                    if (hasPageTitle && appListData.getPosY() == 0) {
                        comicItem.setHasTitle(true);
                    } else {
                        comicItem.setHasTitle(false);
                    }
                    comicItem.setIndex(itemList.size());
                    comicItem.setModelDataBean(modelDataBean);
                    comicItem.setModelIndex(modelIndex);
                    comicItem.setTitleName(pageName);
                    lastModelIndex = modelIndex;
                    itemList.add(comicItem);
                }
                modelIndex++;
            }
        } else if (dataType == 1 && (fixedModelType != 2 && !(fixedModelType == 4 && modelDataBean.getIsDisplayAll() == 1))) {
            TopicInfo2 topicInfo = (TopicInfo2) modelData.getData();
            ArrayList<LatestAlbumInfo> albumInfoList = topicInfo.getList();
            int albumSize = albumInfoList.size();
            int lineRemainder = 0;
            int itemRemainder = 0;
            if (modelColumnCount != 0) {
                itemRemainder = albumSize % modelColumnCount;
                lineRemainder = albumSize / modelColumnCount;
            }
            for (int i = 0; i < albumSize; i++) {
                LatestAlbumInfo latestAlbumInfo = albumInfoList.get(i);
                ComicItem comicItem = new ComicItem();
                comicItem.setData(latestAlbumInfo);
                comicItem.setScreenName(tabIndicator.getCurContentName());
                comicItem.setDataType(3);
                comicItem.setViewType(viewType);
                comicItem.setModelType(fixedModelType);
                if (focusedPosition == -1) {
                    focusedPosition = itemList.size();
                }
                if (currentSize == 0 && i < modelColumnCount) {
                    comicItem.setTop(true);
                }
                if (i % modelColumnCount == 0) {
                    comicItem.setLeft(true);
                }
                if (i % modelColumnCount == modelColumnCount - 1) {
                    comicItem.setRight(true);
                }
                if (i == albumSize - 1) {
                    comicItem.setRight(true);
                }
                if (albumSize - i <= modelColumnCount) {
                    comicItem.setBottom(true);
                }
                if (hasPageTitle && i < modelColumnCount) {
                    comicItem.setHasTitle(true);
                } else {
                    comicItem.setHasTitle(false);
                }
                // Album items carry their 1-based place within the model as index, not their
                // position in itemList.
                comicItem.setIndex(i + 1);
                comicItem.setModelDataBean(modelDataBean);
                comicItem.setModelIndex(modelIndex);
                comicItem.setTitleName(pageName);
                lastModelIndex = modelIndex;
                itemList.add(comicItem);
            }
            if (itemRemainder != 0) {
                int num = modelColumnCount - itemRemainder;
                for (int i = 0; i < num; i++) {
                    ComicItem comicItem = new ComicItem();
                    comicItem.setData(null);
                    comicItem.setScreenName(tabIndicator.getCurContentName());
                    comicItem.setData(6);
                    comicItem.setViewType(13);
                    comicItem.setModelType(viewType);
                    comicItem.setIndex(itemList.size());
                    // Fillers get the title flag only when the whole model fits in one row
                    // (lineRemainder 0), because only then do they sit beside the title.
                    if (hasPageTitle && lineRemainder == 0) {
                        comicItem.setHasTitle(true);
                    } else {
                        comicItem.setHasTitle(false);
                    }
                    comicItem.setModelDataBean(modelDataBean);
                    comicItem.setModelIndex(modelIndex);
                    lastModelIndex = modelIndex;
                    itemList.add(comicItem);
                }
            }
            modelIndex++;
        } else if (dataType == 1 && fixedModelType == 2) {
            TopicInfo2 topicInfo = (TopicInfo2) modelData.getData();
            topicInfo.getList().size();
            ComicItem comicItem = new ComicItem();
            comicItem.setData(topicInfo);
            comicItem.setScreenName(tabIndicator.getCurContentName());
            comicItem.setDataType(2);
            comicItem.setViewType(1);
            if (focusedPosition == -1) {
                focusedPosition = itemList.size();
                comicItem.setTop(true);
            }
            comicItem.setLeft(true);
            comicItem.setRight(true);
            comicItem.setHasVideo(true);
            comicItem.setIndex(itemList.size());
            comicItem.setHasTitle(hasPageTitle);
            comicItem.setModelDataBean(modelDataBean);
            comicItem.setModelIndex(modelIndex);
            comicItem.setTitleName(pageName);
            lastModelIndex = modelIndex;
            itemList.add(comicItem);
            modelIndex++;
        } else if (dataType == 1 && fixedModelType == 4 && modelDataBean.getIsDisplayAll() == 1) {
            LogUtils.logDebug("MainActivity", "parseData: modelColumnCount==" + modelColumnCount);
            TopicInfo2 topicInfo = (TopicInfo2) modelData.getData();
            ArrayList<LatestAlbumInfo> albumInfoList = topicInfo.getList();
            int albumSize = albumInfoList.size();
            int modelLineCount = 0;
            if (modelColumnCount != 0) {
                int itemRemainder = albumSize % modelColumnCount;
                modelLineCount = albumSize / modelColumnCount;
            }
            if (modelLineCount == 1) {
                for (int i = 0; i < 4; i++) {
                    if (i == 3) {
                        ImageGroup imageGroup = new ImageGroup();
                        imageGroup.setImgUrlFour(albumInfoList.get(albumSize - 1).getAlbumPic());
                        imageGroup.setImgUrlThree(albumInfoList.get(albumSize - 2).getAlbumPic());
                        imageGroup.setImgUrlTwo(albumInfoList.get(albumSize - 3).getAlbumPic());
                        imageGroup.setImgUrlOne(albumInfoList.get(albumSize - 4).getAlbumPic());
                        imageGroup.setTopicBgPic(topicInfo.getTopicBgPic());
                        imageGroup.setTopicDesc(topicInfo.getTopicDesc());
                        imageGroup.setTopicId(topicInfo.getTopicId());
                        imageGroup.setTopicLayout(topicInfo.getTopicLayout());
                        imageGroup.setTopicName(topicInfo.getTopicName());
                        imageGroup.setTopicPic(topicInfo.getTopicPic());
                        ComicItem comicItem = new ComicItem();
                        comicItem.setData(imageGroup);
                        comicItem.setDataType(7);
                        comicItem.setViewType(11);
                        comicItem.setScreenName(tabIndicator.getCurContentName());
                        comicItem.setModelType(fixedModelType);
                        if (currentSize == 0) {
                            comicItem.setTop(true);
                        }
                        comicItem.setLeft(false);
                        comicItem.setRight(true);
                        comicItem.setBottom(true);
                        comicItem.setHasTitle(hasPageTitle);
                        comicItem.setIndex(i + 1);
                        comicItem.setModelDataBean(modelDataBean);
                        comicItem.setModelIndex(modelIndex);
                        comicItem.setTitleName(pageName);
                        lastModelIndex = modelIndex;
                        itemList.add(comicItem);
                    } else {
                        LatestAlbumInfo latestAlbumInfo = albumInfoList.get(i);
                        ComicItem comicItem = new ComicItem();
                        comicItem.setData(latestAlbumInfo);
                        comicItem.setScreenName(tabIndicator.getCurContentName());
                        comicItem.setDataType(3);
                        comicItem.setViewType(viewType);
                        comicItem.setModelType(fixedModelType);
                        if (focusedPosition == -1) {
                            focusedPosition = itemList.size();
                        }
                        if (currentSize == 0 && i < modelColumnCount) {
                            comicItem.setTop(true);
                        }
                        if (i == 0) {
                            comicItem.setLeft(true);
                        }
                        comicItem.setRight(false);
                        comicItem.setBottom(true);
                        if (hasPageTitle && i < modelColumnCount) {
                            comicItem.setHasTitle(true);
                        } else {
                            comicItem.setHasTitle(false);
                        }
                        comicItem.setIndex(i + 1);
                        comicItem.setModelDataBean(modelDataBean);
                        comicItem.setModelIndex(modelIndex);
                        comicItem.setTitleName(pageName);
                        lastModelIndex = modelIndex;
                        itemList.add(comicItem);
                    }
                }
            } else if (modelLineCount >= 2) {
                for (int i = 0; i < 8; i++) {
                    if (i == 7) {
                        ImageGroup imageGroup = new ImageGroup();
                        imageGroup.setImgUrlFour(albumInfoList.get(albumSize - 1).getAlbumPic());
                        imageGroup.setImgUrlThree(albumInfoList.get(albumSize - 2).getAlbumPic());
                        imageGroup.setImgUrlTwo(albumInfoList.get(albumSize - 3).getAlbumPic());
                        imageGroup.setImgUrlOne(albumInfoList.get(albumSize - 4).getAlbumPic());
                        imageGroup.setTopicBgPic(topicInfo.getTopicBgPic());
                        imageGroup.setTopicDesc(topicInfo.getTopicDesc());
                        imageGroup.setTopicId(topicInfo.getTopicId());
                        imageGroup.setTopicLayout(topicInfo.getTopicLayout());
                        imageGroup.setTopicName(topicInfo.getTopicName());
                        imageGroup.setTopicPic(topicInfo.getTopicPic());
                        ComicItem comicItem = new ComicItem();
                        comicItem.setData(imageGroup);
                        comicItem.setDataType(7);
                        comicItem.setViewType(11);
                        comicItem.setModelType(fixedModelType);
                        comicItem.setScreenName(tabIndicator.getCurContentName());
                        comicItem.setTop(false);
                        comicItem.setLeft(false);
                        comicItem.setRight(true);
                        comicItem.setBottom(true);
                        comicItem.setHasTitle(false);
                        comicItem.setIndex(i + 1);
                        comicItem.setModelDataBean(modelDataBean);
                        comicItem.setModelIndex(modelIndex);
                        comicItem.setTitleName(pageName);
                        lastModelIndex = modelIndex;
                        itemList.add(comicItem);
                    } else {
                        LatestAlbumInfo latestAlbumInfo = albumInfoList.get(i);
                        ComicItem comicItem = new ComicItem();
                        comicItem.setData(latestAlbumInfo);
                        comicItem.setDataType(3);
                        comicItem.setViewType(viewType);
                        comicItem.setModelType(fixedModelType);
                        comicItem.setScreenName(tabIndicator.getCurContentName());
                        if (focusedPosition == -1) {
                            focusedPosition = itemList.size();
                        }
                        if (currentSize == 0 && i < modelColumnCount) {
                            comicItem.setTop(true);
                        }
                        // Two rows of four: items 0 and 4 start rows, item 3 ends the first row,
                        // and the group card at index 7 takes the right end of the second.
                        if (i == 0 || i == 4) {
                            comicItem.setLeft(true);
                        }
                        if (i == 3) {
                            comicItem.setRight(true);
                        }
                        comicItem.setBottom(true);
                        if (hasPageTitle && i < modelColumnCount) {
                            comicItem.setHasTitle(true);
                        } else {
                            comicItem.setHasTitle(false);
                        }
                        comicItem.setIndex(i + 1);
                        comicItem.setModelDataBean(modelDataBean);
                        comicItem.setModelIndex(modelIndex);
                        comicItem.setTitleName(pageName);
                        lastModelIndex = modelIndex;
                        itemList.add(comicItem);
                    }
                }
            }
            modelIndex++;
        } else if (dataType == 2) {
            PageResult pageResult = (PageResult) modelData.getData();
            ArrayList<AlbumInfo> albumInfoList = pageResult.getList();
            int albumSize = albumInfoList.size();
            int lineRemainder = 0;
            int itemRemainder = 0;
            if (modelColumnCount != 0) {
                itemRemainder = albumSize % modelColumnCount;
                lineRemainder = albumSize / modelColumnCount;
            }
            for (int i = 0; i < albumSize; i++) {
                AlbumInfo albumInfo = albumInfoList.get(i);
                ComicItem comicItem = new ComicItem();
                comicItem.setData(albumInfo);
                comicItem.setDataType(4);
                comicItem.setViewType(viewType);
                comicItem.setModelType(modelType);
                comicItem.setScreenName(tabIndicator.getCurContentName());
                if (focusedPosition == -1) {
                    focusedPosition = itemList.size();
                }
                if (currentSize == 0 && i < modelColumnCount) {
                    comicItem.setTop(true);
                }
                if (i % modelColumnCount == 0) {
                    comicItem.setLeft(true);
                }
                if (i % modelColumnCount == modelColumnCount - 1) {
                    comicItem.setRight(true);
                }
                if (i == albumSize - 1) {
                    comicItem.setRight(true);
                }
                LogUtils.logDebug("MainActivity", "parseData: modelColumnCount==" + modelColumnCount + "--size==" + albumSize);
                if (albumSize - i <= modelColumnCount) {
                    comicItem.setBottom(true);
                    if ((i == 1 || i == 2 || i == 3) && albumSize > 4) {
                        comicItem.setBottom(false);
                    }
                }
                if (hasPageTitle && i < modelColumnCount) {
                    comicItem.setHasTitle(true);
                } else {
                    comicItem.setHasTitle(false);
                }
                comicItem.setIndex(i + 1);
                comicItem.setModelDataBean(modelDataBean);
                comicItem.setModelIndex(modelIndex);
                comicItem.setTitleName(pageName);
                lastModelIndex = modelIndex;
                itemList.add(comicItem);
            }
            if (itemRemainder != 0) {
                int num = modelColumnCount - itemRemainder;
                for (int i = 0; i < num; i++) {
                    ComicItem comicItem = new ComicItem();
                    comicItem.setData(null);
                    comicItem.setData(6);
                    comicItem.setViewType(13);
                    comicItem.setModelType(viewType);
                    comicItem.setIndex(itemList.size());
                    if (hasPageTitle && lineRemainder == 0) {
                        comicItem.setHasTitle(true);
                    } else {
                        comicItem.setHasTitle(false);
                    }
                    comicItem.setModelDataBean(modelDataBean);
                    comicItem.setModelIndex(modelIndex);
                    lastModelIndex = modelIndex;
                    itemList.add(comicItem);
                }
            }
            modelIndex++;
        }
        // The first model of a tab either creates the adapter, once for the activity's life, or
        // fully refreshes it. Message 6 then tries to start the player after 500 ms.
        if (currentSize == 0) {
            LogUtils.logDebug("MainActivity", "parseData: currentSize====0000");
            if (adapter == null) {
                adapter = new WaterFallAdapter(getActivityContext(), itemList, new FocusDispatcher() {
                    @Override
                    public void dispatchFocus(final boolean hasFocus, final View itemView, View selectView, final ComicItem item, final AppListData appItem, final SelectionCallback selectionCallback) {
                        if (hasFocus) {
                            focusedItemView = itemView;
                            focusedItem = item;
                            focusedView = selectView;
                            focusedAppInfo = appItem;
                            if (item.getViewType() == 9 && appItem != null) {
                                recyclerView.setTop(appItem.isTop());
                                recyclerView.setLeft(appItem.isLeft());
                                recyclerView.setRight(appItem.isRight());
                                recyclerView.setBottom(appItem.isBottom());
                            } else {
                                if (item != null) {
                                    recyclerView.setTop(item.isTop());
                                    recyclerView.setLeft(item.isLeft());
                                    recyclerView.setRight(item.isRight());
                                    recyclerView.setBottom(item.isBottom());
                                }
                            }
                            item.getModelIndex();
                            PingbackUtils.sendModelExposure(item);
                            scrollToItem(itemView, item, appItem);
                            loadMoreIfNeeded(itemList.indexOf(item));
                        }
                        if (selectionCallback != null) {
                            // The selection callback is passed on only for position 0 and only
                            // while no key is auto-repeating, so holding a key does not fire it
                            // for each step.
                            if (selectionCallback.getPosition() == 0 && !recyclerView.isKeyRepeating()) {
                                selectionCallback.onSelectionChanged(hasFocus, selectionCallback.getPosition());
                            }
                        }
                    }

                    @Override
                    public void dispatchFocus(boolean hasFocus, View itemView, View selectView, ComicItem item, AppListData appItem, GridAlbumViewHolder holder, SelectionCallback selectionCallback) {

                    }
                }, new VideoListener() {
                    @Override
                    public GitvPlayerView attachPlayer(ViewGroup playerContainer, String playUrl, MainPlayerListener listener) {
                        LogUtils.logDebug("MainActivity", "onVideoCreate: GitvPlayerView initPlayer playUrl==" + playUrl);
                        return initPlayer(playerContainer, playUrl, listener);
                    }

                    @Override
                    public void play(String url, boolean restartPlayer) {
                        if (playerListener != null && restartPlayer) {
                            playerListener.onVideoUrlChange();
                        }

                        if (focusedItem != null && focusedItem.isHasVideo()) {
                            LogUtils.logDebug("MainActivity", "GitvPlayerView onVideoUrlChange: changePlayUrl");
                            changePlayUrl(url);
                        } else {
                            changePlayUrl(url);
                        }
                    }

                    @Override
                    public void stop() {
                        LogUtils.logDebug("MainActivity", "onVideoStop: GitvPlayerView 111");
                        stopPlayer(true, true);
                    }
                }, new GridClickListener() {
                    @Override
                    public void onGridClick(ComicItem comicItem, AppListData appItem, int appPos) {
                        final int type = comicItem.getDataType();
                        LogUtils.logDebug("MainActivity", "onItemClick: dataType==" + type);
                        ModelData2 modelDataBean = comicItem.getModelDataBean();
                        Integer position = null;
                        // A showOrder that does not parse leaves the area position null in the
                        // jump body.
                        try {
                            position = new Integer(modelDataBean.getShowOrder());
                        } catch (NumberFormatException e) {
                        }
                        AreaMode areaMode = LayoutUtils.getModelArea(modelDataBean);
                        JumpMessageBody jumpData =
                                new JumpMessageBody().setAreaId(String.valueOf(modelDataBean.getPageId()))
                                        .setAreaName(modelDataBean.getMarkName()).setScreenId(String.valueOf(modelDataBean.getScreenId()))
                                        .setScreenName(comicItem.getScreenName()).setAreaPos(position);
                        PlayMessageBody playRequest = new PlayMessageBody<>().setTimesDataSource(new TimesDataSource()
                                .setTimesSource(ScreenType.INDEX_RECOMMEND)
                                .setDataSourceName(getResources().getString(R.string.index_page)));
                        playRequest.setAreaId(String.valueOf(modelDataBean.getPageId()));
                        playRequest.setAreaName(TextUtils.isEmpty(modelDataBean.getMarkName()) ? "NULL" : modelDataBean.getMarkName());
                        playRequest.setAreaType(Integer.valueOf(areaMode.getCode()));
                        playRequest.setAreaPos(modelDataBean.getShowOrder());
                        playRequest.setScreenId(String.valueOf(modelDataBean.getScreenId()));
                        playRequest.setScreenName(TextUtils.isEmpty(comicItem.getScreenName()) ? "NULL" : comicItem.getScreenName());
                        // A missing entry at appPos, or a failed jump, shows the jump-failure
                        // toast instead.
                        if (type == 1 || type == 5) {
                            if (appItem != null && appItem.getAppInfos() != null && appItem.getAppInfos().size() > appPos
                                    && appItem.getAppInfos().get(appPos) != null) {
                                final AppInfos appInfos = appItem.getAppInfos().get(appPos);
                                jumpData.setPosX(Integer.valueOf(appItem.getPosX())).setPosY(Integer.valueOf(appItem.getPosY()));
                                playRequest.setPosX(Integer.valueOf(appItem.getPosX()));
                                playRequest.setPosY(Integer.valueOf(appItem.getPosY()));

                                if (!JumpUtils.jumpToAppEntry(jumpData, appInfos, getActivityContext()
                                        , playRequest.setTimesDataSource(new TimesDataSource().setTimesSource(ScreenType.INDEX_RECOMMEND)
                                                .setDataSourceName(getResources().getString(R.string.index_page))))) {
                                    ToastUtils.showShortSizedToast(getActivityContext(), getResources().getDimensionPixelSize(R.dimen.x30), getString(R.string.jump_fail));
                                }
                            } else {
                                LogUtils.logDebug("MainActivity", "onClick: resultA0000012");
                                ToastUtils.showShortSizedToast(getActivityContext(), getResources().getDimensionPixelSize(R.dimen.x30), getString(R.string.jump_fail));
                            }
                        } else if (type == 3) {
                            LogUtils.logDebug("MainActivity", "onItemClick: DATA_TYPE_THREE");
                            LatestAlbumInfo latestAlbumInfo = (LatestAlbumInfo) comicItem.getData();
                            if (latestAlbumInfo == null) {
                                return;
                            }
                            jumpData.setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM).setJumpId(latestAlbumInfo.getAlbumId()).setJumpName(latestAlbumInfo.getAlbumName())
                                    .setPosition(Integer.valueOf(comicItem.getIndex()));
                            playRequest.setAlbumId(latestAlbumInfo.getAlbumId());
                            playRequest.setPlayTvId(latestAlbumInfo.getTvId());
                            playRequest.setAlbumName(latestAlbumInfo.getAlbumName());
                            playRequest.setPosition(Integer.valueOf(comicItem.getIndex()));
                            JumpUtils.jumpToAlbumDefault(jumpData, getActivityContext(), playRequest);
                        } else if (type == 7) {
                            LogUtils.logDebug("MainActivity", "onItemClick: DATA_TYPE_SEVEN");
                            ImageGroup imageGroup = (ImageGroup) comicItem.getData();
                            TopicInfo topicInfo = new TopicInfo();
                            topicInfo.setTopicPic(imageGroup.getTopicPic());
                            topicInfo.setTopicName(imageGroup.getTopicName());
                            topicInfo.setTopicLayout(imageGroup.getTopicLayout());
                            topicInfo.setTopicId(imageGroup.getTopicId());
                            topicInfo.setTopicDesc(imageGroup.getTopicDesc());
                            topicInfo.setTopicPicBg(imageGroup.getTopicBgPic());
                            jumpData.setPosition(Integer.valueOf(comicItem.getIndex()));
                            playRequest.setPosition(Integer.valueOf(comicItem.getIndex()));
                            JumpUtils.jumpToTopic(jumpData, getActivityContext(), topicInfo, playRequest);
                        } else if (type == 4) {
                            LogUtils.logDebug("MainActivity", "onItemClick: DATA_TYPE_FOUR");
                            AlbumInfo albumInfo = (AlbumInfo) comicItem.getData();
                            if (albumInfo == null) {
                                return;
                            }
                            jumpData.setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM).setJumpId(albumInfo.getAlbumId()).setJumpName(albumInfo.getAlbumName())
                                    .setPosition(Integer.valueOf(comicItem.getIndex()));
                            playRequest.setAlbumId(albumInfo.getAlbumId());
                            playRequest.setPlayTvId(albumInfo.getTvId());
                            playRequest.setAlbumName(albumInfo.getAlbumName());
                            playRequest.setPosition(Integer.valueOf(comicItem.getIndex()));
                            JumpUtils.jumpToAlbumDefault(jumpData, getActivityContext(), playRequest);
                        }
                    }
                }, new EmptyCallback() {

                    @Override
                    public void onEmpty() {
                    }
                }, this);
                // 840 spans give the fine grid used for the split app cells' span counts.
                gridLayoutManager = new CustomGridLayoutManager(getActivityContext(), 840);
                recyclerView.setLayoutManager(gridLayoutManager);
                // After scrolling settles, the title marquee check runs 400 ms later. While a
                // fling settles, the pending check is cancelled and the title returns to END
                // ellipsis, so no marquee runs during motion.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            handler.postDelayed(scrollCheckRunnable, 400);
                        } else if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                            handler.removeCallbacks(scrollCheckRunnable);
                            if (titleText != null) {
                                if (titleText.getEllipsize() != TextUtils.TruncateAt.END) {
                                    titleText.setEllipsize(TextUtils.TruncateAt.END);
                                }
                            }
                        }
                    }
                });
                // After a long key press ends, the title check runs as if scrolling had stopped.
                recyclerView.setLongPressEndListener(new LongPressEndListener() {
                    @Override
                    public void onLongPressEnd() {
                        if (focusedItem != null) {
                            handler.postDelayed(scrollCheckRunnable, 400);
                        }
                    }
                });
                recyclerView.setItemViewCacheSize(24);
                // Routes the grid's edge keys to handleKey.
                recyclerView.keyInterceptor = this;
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(null);
                recyclerView.setLoopPlayVideo(true);
                recyclerView.setOnDownKeyListener(this);
                // The first item is focused from here only when there is no tab strip; otherwise
                // DOWN from the tabs moves focus into the grid.
                if (tabIndicator == null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            focusItemAt(recyclerView, focusedPosition);
                        }
                    }, 200);
                }
            } else {
                LogUtils.logDebug("MainActivity", "parseData: " + "  " + "currentSize==" + (itemList.size() - 1));
                adapter.notifyDataSetChanged();
                if (needsRefresh) {
                    needsRefresh = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            focusItemAt(recyclerView, focusedPosition);
                        }
                    }, 200);
                }
            }

            LogUtils.logDebug("MainActivity", "GitvPlayerView parseData: START_PLAY");
            // Any earlier pending start is replaced, so only the newest tab's first model triggers
            // playback.
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, AUTO_PLAY_DURATION);
        } else {
            LogUtils.logDebug("MainActivity", "parseData: " + "  " + "currentSize==" + currentSize + "--countsize" + (itemList.size() - 1));
            // Later models only insert their new range, keeping focus and scroll position.
            adapter.notifyItemRangeInserted(currentSize, itemList.size() - currentSize);
        }
        // Worked case: with threshold 80, a list of 45 items asks for the next model right away,
        // and a list of 85 stops the chain and clears loading so loadMoreIfNeeded can restart it.
        if (itemList.size() < loadThreshold) {
            loading = true;
            loadNextModel();
        } else {
            loading = false;
        }
    }

    /**
     * position is used as a child index among the currently attached views. A ModelNine focuses
     * its left-top cell, a VideoLoopPlayModel its container, and any other view is focused
     * directly. It returns false when the grid has no children yet, so callers can tell that
     * nothing was focused.
     */
    public boolean focusItemAt(CustomRecyclerView rv, int position) {
        if (rv == null || position < 0) {
            return false;
        }

        if (rv.getChildCount() > 0) {
            View child = rv.getChildAt(position);
            if (child instanceof ModelNine) {
                ((ModelNine) child).focusLeftTop();
            } else if (child instanceof VideoLoopPlayModel) {
                ((VideoLoopPlayModel) child).focusContainer();
            } else {
                rv.getChildAt(position).requestFocus();
            }
            handler.postDelayed(scrollCheckRunnable, 400);
            return true;
        }
        return false;
    }

    private MarqueeTextView titleText;
    /**
     * Finds the title of the first visible row, from a TpTitleViewHolder or else the adapter's
     * title view. It switches that title to marquee when its text is longer than 25 characters and
     * equals the focused item's title name.
     */
    private Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter == null) {
                return;
            }
            if (focusedItem == null) return;
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition < 0 || firstVisiblePosition >= adapter.getItemCount()) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);
            if (holder instanceof TpTitleViewHolder) {
                titleText = ((TpTitleViewHolder) holder).getBoldTextView();
            } else {
                titleText = adapter.getTitleView();
            }
            if (titleText != null) {
                if (titleText.getText() != null) {
                    if (titleText.getText().length() > 25) {
                        if (focusedItem.getTitleName().equals(titleText.getText())) {
                            if (titleText.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
                                titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Computes how far the focused view sits from where it should rest: below the padding, spacing
     * and, for titled items, the title height. It scrolls only when that vertical distance exceeds
     * 15 px, and in the same case re-runs the play check for the new item.
     */
    private void scrollToItem(View itemView, ComicItem comicItem, AppListData appItem) {

        int marginLeft = recyclerView.getSpacingX();
        int marginTop = recyclerView.getSpacingY();
        boolean hasTitle = comicItem.isHasTitle();
        boolean isPlayVideo = comicItem.isHasVideo();
        boolean isOnlyVideo = comicItem.getViewType() == 9;

        // Cells of a view type 9 item are positioned by their ModelNine parent's top, and no row
        // spacing is added above them.
        if (isOnlyVideo) {
            marginTop = 0;
        }

        int titleHeight = 0;
        if (hasTitle) {
            if (appItem == null || appItem.getPosY() == 0) {
                titleHeight = getActivityContext().getResources().getDimensionPixelSize(R.dimen.x101);
            }
        }
        int translationY = 0;

        if (isOnlyVideo) {
            final ModelNine modelNine = ((ModelNine) itemView.getParent());
            translationY = modelNine.getTop();
        }
        int padLeft = recyclerView.getPaddingLeft();
        int padTop = recyclerView.getPaddingTop();
        int padRight = recyclerView.getWidth() - recyclerView.getPaddingRight();

        int itemLeft = itemView.getLeft() - itemView.getScrollX();
        // Video items other than VideoLoopPlayModel use translationY alone, which is 0 unless the
        // item has view type 9.
        int itemTop = isPlayVideo && !(itemView instanceof VideoLoopPlayModel) ? translationY : (itemView.getTop() - itemView.getScrollY() + translationY);
        int itemRight = itemView.getRight();

        int offsetTop = itemTop - marginTop - titleHeight - padTop;
        int offsetLeft = itemLeft - padLeft;
        // scrollLeft is negative when the item starts left of the padding; otherwise it is
        // min(offsetLeft, offsetRight). Offset left 50 with nothing past the right edge gives 0,
        // and offset left 50 with 30 px past the right edge gives 30.
        int scrollLeft = Math.min(0, offsetLeft);
        int offsetRight = itemRight - padRight;
        offsetRight = Math.max(0, offsetRight);
        if (scrollLeft == 0) scrollLeft = Math.min(offsetLeft, offsetRight);

        // For a video item, message 5 runs the check after 500 ms. For any other item, checkPlayer
        // runs at once and disables and stops the player, since the item has no video.
        if (Math.abs(offsetTop) > 15) {
            handler.removeMessages(5);
            if (comicItem.isHasVideo()) {
                handler.sendEmptyMessageDelayed(5, AUTO_PLAY_DURATION);
            } else {
                logDebug("GitvPlayerViewchangePlayUrl: startPlayer5555");
                checkPlayer(itemView, comicItem);
            }
        }

        if (Math.abs(offsetTop) > 15) {
            recyclerView.smoothScrollIfBeyondThreshold(scrollLeft, offsetTop);
        }
    }

    /**
     * Called from every focus report with the focused item's index in itemList.
     */
    private void loadMoreIfNeeded(int position) {
        // Loading is triggered when focus is fewer than 30 items from the end. For example, with
        // 100 items and a focused index of 75, the gap is 25, so the threshold rises to 160 and
        // the next model is requested. position is the item's place in the list (an album item's
        // index is its 1-based place within its model).
        if (itemList.size() - position < maxPrefetchCount && !loading) {
            // Raising the threshold lets parseData keep chaining past the old limit; without it,
            // the first parsed model would end the chain again.
            loadThreshold += 80;
            loading = true;
            loadNextModel();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK with the tab strip focused, or with no tabs loaded, needs two presses: the first
        // shows the exit toast and the second calls exitApp. BACK from the grid returns to the
        // tabs. Any other key clears exitPending, so BACK, LEFT, BACK shows the toast twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (tabIndicator.getFocusedChild() != null) {
                    if (!exitPending) {
                        ToastUtils.showShortSizedToast(getActivityContext(), getResources().getDimensionPixelSize(R.dimen.x30), getString(R.string.exit_app));
                        exitPending = true;
                    } else {
                        exitApp();
                        return super.dispatchKeyEvent(event);
                    }
                    return true;
                }
                if (indicatorList == null || indicatorList.size() == 0) {
                    if (!exitPending) {
                        ToastUtils.showShortSizedToast(getActivityContext(), getResources().getDimensionPixelSize(R.dimen.x30), getString(R.string.exit_app));
                        exitPending = true;
                    } else {
                        exitApp();
                        return super.dispatchKeyEvent(event);
                    }
                    return true;
                } else {
                    exitPending = false;
                }
                // With the tab strip hidden, BACK falls through to the default handling.
                if (tabIndicator.getVisibility() == View.VISIBLE) {
                    if (adapter != null) {
                        if (adapter.getItemCount() > 1) {
                            ComicItem item1 = adapter.getItems().get(0);
                            ComicItem item2 = adapter.getItems().get(1);
                            if (item1 != null && item1.isHasVideo() || item2 != null && item2.isHasVideo()) {
                                LogUtils.logDebug("MainActivity", "dispatchKeyEvent: GitvPlayerView CHECK_PLAY ");
                                handler.removeMessages(5);
                                handler.sendEmptyMessageDelayed(5, AUTO_PLAY_DURATION);
                            }
                        }
                    }
                    // The banner slides back unless the search box holds focus, since it is
                    // already shown in that case.
                    if (getCurrentFocus() != null && getCurrentFocus().getId() != R.id.rl_search) {
                        LayoutUtils.animateLayoutSlide(true, false, contentLayout, getActivityContext(), bannerBgUrl);
                    }
                    tabIndicator.focusSelectedTab();
                    recyclerView.scrollToPosition(0);
                    focusedItemView = null;
                    focusedAppInfo = null;
                    focusedItem = null;
                    return true;
                }
            } else {
                exitPending = false;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Stops and saves playback, clears the player listeners and marks exitingApp so onDestroy
     * kills the process. finish() comes before the restart task starts.
     */
    private void exitApp() {
        stopPlayer(true, true);
        if (playerHelper != null) {
            playerHelper.clearListeners();
        }
        exitingApp = true;
        playerListener = null;
        finish();
        if (restartTask == null) {
            restartTask = new RestartService();
        }
        restartTask.start();
    }

    private String jumpFromId;


    /**
     * Reads the requested tab from the intent into focusedContentId. A VIEW intent with data uses
     * the URI's screenId query and then pos; any other intent uses the screenId extra and then
     * pos, and also records the dataSource extra. -1 means no request, and exceptions are only
     * logged.
     */
    private void sendJumpPingback(Intent intent) {
        try {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    focusedContentId = IntentExtras.getQueryInt(uri, "screenId", -1);
                    if (focusedContentId == -1) {
                        focusedContentId = IntentExtras.getQueryInt(uri, "pos", -1);
                    }
                }
            } else {
                intentDataSource = intent.getStringExtra("dataSource");
                focusedContentId = IntentExtras.getIntExtra(intent, "screenId", -1);
                if (focusedContentId == -1) {
                    focusedContentId = IntentExtras.getIntExtra(intent, "pos", -1);
                }
            }
            LogUtils.logDebug("MainActivity", "getLauncherType: " + "focusedContentId " + focusedContentId);
        } catch (Exception e) {
            LogUtils.logDebug("MainActivity", "getLauncherType: " + e.toString());
        }
    }

    private String dataSourceName;

    /**
     * After a successful auth, indicators are reloaded only if the base class still reports an
     * invalid token and checkToken allows it. A failed auth refreshes the notice instead.
     */
    @Override
    protected void onAuthDone(boolean success) {
        LogUtils.logDebug("MainActivity", "onAuthDone: isSuccess==" + success);
        if (success) {
            if (!isTokenValid()) {
                if (checkToken()) {
                    startAuthLoad();
                }
            }
        } else {
            NoticeUtils.refreshNotice(getActivityContext());
        }
    }

    // parameters of an interrupted request
    private int interruptMethod;
    private int interruptPageNo;
    private int interruptScreenId;
    private int interruptPageId;
    /**
     * One set is filled per call: interruptIndicator for method 1, and interruptModelRequest with
     * interruptModelData for the others. continueRequestData reads the set that matches
     * interruptMethod.
     */
    private IndicatorRequest interruptIndicator;
    private ModelState interruptModelRequest;
    private ModelData2 interruptModelData;
    private String interruptUrl;
    private TimesDataSource launchPage;
    /**
     * Stores only the newest interrupted request, overwriting any earlier one. Method codes as
     * replayed: 1 model list, 2 latest seven albums, 3 album page, 4 URL album, 5 the page-id
     * request, 6 indicators.
     */
    @Override
    public void continueRequest(int method, int pageNo, int screenId, Object request, Object modelData, String url, int pageId) {
        LogUtils.logDebug("MainActivity", "continueRequest: method==" + method + "--pageNo==" + pageNo + "--screenId==" + screenId + "--url==" + url + "--pageId==" + pageId);
        interruptMethod = method;
        interruptPageNo = pageNo;
        interruptScreenId = screenId;
        if (method == 1) {
            interruptIndicator = (IndicatorRequest) request;
        } else {
            interruptModelRequest = (ModelState) request;
            interruptModelData = (ModelData2) modelData;
        }
        interruptUrl = url;
        interruptPageId = pageId;
    }


    /**
     * Replays an interrupted request and reloads indicators when none exist and the token checks
     * allow it. It restarts the focused holder's popup or loop, then gives the player its stored
     * position and playSource. Playback itself is not started here.
     */
    @Override
    protected void onNotFirstResume() {
        super.onNotFirstResume();
        LogUtils.logDebug("MainActivity", "onNotFirstResume: ");
        continueRequestData();
        if ((indicatorList == null || indicatorList.size() == 0) && !isTokenValid() && checkToken()) {
            startAuthLoad();
        }

        refreshCurrentHolder();
        logDebug("mainResume");
        if (player == null) return;
        if (currentPlayUrl != null) {
            if (!player.isCanPlay()) return;
            logDebug("#####startPlayer = " + getPlayPosition());
            player.setMainPlayPosition(getPlayPosition());
            if (null != playerListener) {
                playerListener.setData(playSource);
            }
        }
    }

    private void refreshCurrentHolder() {
        refreshHolder(false);
    }

    /**
     * View types 5 and 6 reschedule their holder's popup and type 1 restarts its loop video.
     * needReload dismisses or stops the holder first. The cast assumes focusedItemView is still
     * the attached view of that holder type.
     */
    private void refreshHolder(boolean needReload) {
        if ((focusedItem != null)) {
            if (focusedItem.getViewType() == 5) {
                ThreeCommonHolder holder = (ThreeCommonHolder) recyclerView.getChildViewHolder(focusedItemView);
                if (needReload) {
                    holder.dismissPopup();
                }
                holder.schedulePopup();
            } else if (focusedItem.getViewType() == 6) {
                TypeAllViewHolder holder = (TypeAllViewHolder) recyclerView.getChildViewHolder(focusedItemView);
                if (needReload) {
                    holder.dismissPopup();
                }
                holder.schedulePopup();
            } else if (focusedItem.getViewType() == 1) {
                VideoLoopViewHolder holder = (VideoLoopViewHolder) recyclerView.getChildViewHolder(focusedItemView);
                if (needReload) {
                    holder.stop();
                }
                holder.start();
            }
        }
    }

    /**
     * Counterpart of refreshHolder, used before switching tabs: it hides the popup or stops the
     * loop video of the focused holder.
     */
    private void pauseCurrentHolder() {
        if ((focusedItem != null)) {
            if (focusedItem.getViewType() == 5) {
                ThreeCommonHolder holder = (ThreeCommonHolder) recyclerView.getChildViewHolder(focusedItemView);
                holder.dismissPopup();
            } else if (focusedItem.getViewType() == 6) {
                TypeAllViewHolder holder = (TypeAllViewHolder) recyclerView.getChildViewHolder(focusedItemView);
                holder.dismissPopup();
            } else if (focusedItem.getViewType() == 1) {
                VideoLoopViewHolder holder = (VideoLoopViewHolder) recyclerView.getChildViewHolder(focusedItemView);
                holder.stop();
            }
        }
    }


    /**
     * interruptMethod is reset to 0 before replaying, so each interruption runs once. The stored
     * token is re-armed and made current, so showModelList and showAlbumInfo accept the replayed
     * result.
     */
    private void continueRequestData() {
        LogUtils.logDebug("MainActivity", "continueRequestData: methodType==" + interruptMethod);
        if (interruptMethod == 6) {
            interruptMethod = 0;
            startAuthLoad();
        } else if (interruptMethod == 1) {
            interruptMethod = 0;
            interruptIndicator.setCancel(false);
            currentIndicatorRequest = interruptIndicator;
            LogUtils.logDebug("MainActivity", "continueRequestData:11" + " " + "screenId=" + interruptScreenId + "--pageNo==" + interruptPageNo);
            getPresenter().loadModelList(this, interruptScreenId, interruptPageNo, interruptIndicator);
        } else if (interruptMethod == 5) {
            LogUtils.logDebug("MainActivity", "continueRequestData:22" + " " + "screenId=" + interruptScreenId + "--pageId==" + interruptPageId);
            interruptMethod = 0;
            interruptModelRequest.setCancel(false);
            modelRequest = interruptModelRequest;
            getPresenter().loadPglData(this, interruptScreenId, interruptPageId, interruptModelData, modelRequest);
        } else if (interruptMethod == 4) {
            LogUtils.logDebug("MainActivity", "continueRequestData:33" + " " + "url=" + interruptUrl);
            interruptMethod = 0;
            interruptModelRequest.setCancel(false);
            modelRequest = interruptModelRequest;
            getPresenter().loadTalAlbum(this, interruptUrl, interruptModelData, modelRequest);
        } else if (interruptMethod == 3) {
            LogUtils.logDebug("MainActivity", "continueRequestData:44" + " " + "pageNo=" + interruptPageNo);
            interruptMethod = 0;
            interruptModelRequest.setCancel(false);
            modelRequest = interruptModelRequest;
            getPresenter().loadAlbumAll(this, interruptPageNo, interruptModelData, modelRequest);
        } else if (interruptMethod == 2) {
            LogUtils.logDebug("MainActivity", "continueRequestData:55");
            interruptMethod = 0;
            interruptModelRequest.setCancel(false);
            modelRequest = interruptModelRequest;
            getPresenter().loadLatestSevenAlbums(this, interruptModelData, modelRequest);
        }
    }

    /**
     * Delegates to recyclerView.scrollToNextPage and returns false before the grid exists.
     */
    @Override
    public boolean check() {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.scrollToNextPage();
    }

    @Override
    protected String getPageName() {
        return "MainActivity";
    }

    /**
     * Registered as the grid's down-key listener; returning false leaves DOWN to the normal
     * handling and handleKey.
     */
    @Override
    public boolean onDownKeyDown() {
        return false;
    }

    @Override
    public boolean onDownKeyUp() {
        return false;
    }
}
