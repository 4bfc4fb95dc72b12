/*
 * Shows one topic on a TV-style screen: a background image, a title and item count, and a
 * four-column grid of album items loaded page by page through AlbumPagePresenter, which reports
 * back through onData and onError. The topic comes from the launching or new Intent once
 * checkToken passes. bindTopicFromIntent parses it, clears the grid when the topic id changes,
 * requests page 1 and sends a pingback. D-pad Down slides the content panel up to show the grid,
 * and Up on the first row or Back slides it down again; gridShown and focusRestorePending carry
 * that state between the key, focus and back handlers. Clicking an item builds jump and play
 * bodies and opens the album.
 */
package com.ixrerix.times.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TopicMessageBody;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.NoticeUtils;
import com.ixrerix.times.ui.adapter.GridItemAdapter;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.presenter.AlbumPagePresenter;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * nucleus creates the AlbumPagePresenter named here, and getPresenter below returns it.
 */
@RequiresPresenter(AlbumPagePresenter.class)
public class TopicsActivity extends BaseActivity<AlbumPagePresenter> implements AdapterConfig, DataCallback<TopicInfo<TopicItemInfo>> {

    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.img_topics_bg)
    GitvImageView imgTopicsBg;
    @BindView(R.id.tv_topics_size)
    TextView tvTopicsSize;
    @BindView(R.id.tv_topics_name)
    TextView tvTopicsName;
    @BindView(R.id.grv_topics)
    RecyclerViewForTitle grvTopics;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_grv)
    LinearLayout llGrv;

    private GridItemAdapter adapter;
    GitvGridLayoutManager gridLayoutManager;
    /**
     * True while the content panel is raised with the grid showing; setGridMode(false) sets it and
     * setGridMode(true) clears it.
     */
    private boolean gridShown;
    /**
     * Set only by onBackPressed and cleared by setGridMode. While it is set and the grid is shown,
     * a first-row item gaining focus slides the panel back down.
     */
    private boolean focusRestorePending;
    private Intent intent;
    private TimesDataSource statParams;
    private String topicPicBg;
    /**
     * Topic being shown. bindTopicFromIntent compares its id to skip reloading the same topic, and
     * onData replaces it with the first page.
     */
    private TopicInfo<TopicItemInfo> currentTopic;
    private ObjectAnimator translateAnimator;
    /**
     * Guards clearStatusBar so that it runs only on the first successful background load.
     */
    private boolean bgLoaded;
    private int topicId;


    /**
     * Grid column count, also used to turn an adapter position into a row: position 5 / 4 = row 1,
     * which is not the first row.
     */
    private int columnCount = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_four);
        initViews();

        intent = getIntent();
        // Without a valid token nothing is bound here; onAuthDone binds the topic after
        // authentication.
        if (checkToken()) {
            bindTopicFromIntent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the previous one, so the current topic stays on screen.
        if (intent == null) {
            return;
        }
        this.intent = intent;

        if (checkToken()) {
            logDebug("onNewIntent");
            bindTopicFromIntent();
        }
    }

    @Override
    protected void onAuthDone(boolean isSuccess) {
        super.onAuthDone(isSuccess);
        // On failure a network error dialog is shown and no topic is bound.
        if (!isSuccess) {
            NoticeUtils.showNetErrorDialog(this);
        } else if (!isTokenValid()) {
            logDebug("onAuthDone");
            if (checkToken()) {
                bindTopicFromIntent();
            }
        }
    }



    private void bindTopicFromIntent() {

        // With no extras there is nothing to parse, so onError shows the empty view if the grid
        // holds no items.
        if (intent == null || intent.getExtras() == null) {
            onError(null);
            return;
        }

        TopicInfo<TopicItemInfo> topicInfo = parseTopicInfo(intent);
        // Opening the same topic id again returns early, keeping the loaded grid and sending no
        // second pingback; any other id clears the grid first.
        if (currentTopic == null) {
            resetTopic();
            currentTopic = topicInfo;
        } else {
            if (currentTopic.getTopicId() == topicInfo.getTopicId()) {
                return;
            }
            resetTopic();
            currentTopic = topicInfo;
        }
        if (currentTopic == null) {
            return;
        }
        topicId = currentTopic.getTopicId();
        topicPicBg = currentTopic.getTopicPicBg();
        // An empty URL leaves whatever background is already shown.
        if (!TextUtils.isEmpty(topicPicBg)) {
            imgTopicsBg.setImageURI(Uri.parse(topicPicBg));
        }
        // Pages start at 1; later pages are requested through the grid's onLoadMore.
        if (topicId != 0) {
            getPresenter().loadAlbumPage(topicId, 1);
        }

        // statParams was filled by parseTopicInfo just above.
        PingbackUtils.sendPingback(statParams, buildReportParams());
    }

    /**
     * Builds the report from currentTopic, so it runs only after currentTopic is set; the topic
     * type is fixed at 1.
     */
    private TopicMessageBody buildReportParams() {
        TopicMessageBody topicMessageBody = new TopicMessageBody();
        topicMessageBody.setTopicId("" + currentTopic.getTopicId());
        topicMessageBody.setTopicName(currentTopic.getTopicName());
        topicMessageBody.setTopicType(1);
        topicMessageBody.setAreaId(currentTopic.getAreaId());
        topicMessageBody.setAreaName(currentTopic.getAreaName());
        topicMessageBody.setPosX(currentTopic.getPosX());
        topicMessageBody.setPosY(currentTopic.getPosY());
        topicMessageBody.setPosition(currentTopic.getPosition());
        return topicMessageBody;
    }


    /**
     * Empties the grid and zeroes topicId; adapter is null only before initViews has run.
     */
    private void resetTopic() {
        if (adapter != null) {
            adapter.clearItems();
        }
        topicId = 0;
    }

    /**
     * Copies each topic field out of the intent extras. As a side effect it stores the intent's
     * data source in statParams, which the pingback and Back handling use.
     */
    private TopicInfo<TopicItemInfo> parseTopicInfo(Intent intent) {
        statParams = (TimesDataSource) IntentExtras.getTimeDataSource(intent);
        TopicInfo<TopicItemInfo> topicInfo = new TopicInfo<>();
        topicInfo.setTopicPicBg(IntentExtras.getTopicPicBg(intent));
        topicInfo.setTopicId(IntentExtras.getTopId(intent));
        topicInfo.setTopicName(IntentExtras.getTopicName(intent));
        topicInfo.setTopicLayout(IntentExtras.getTopicLayout(intent));
        topicInfo.setScreenId(IntentExtras.getScreenId(intent));
        topicInfo.setScreenName(IntentExtras.getScreenName(intent));
        topicInfo.setAreaId(IntentExtras.getAreaId(intent));
        topicInfo.setAreaName(IntentExtras.getAreaName(intent));
        topicInfo.setAreaType(IntentExtras.getAreaType(intent));
        // The area position is read as a number and stored as text, so 3 becomes "3".
        topicInfo.setAreaPos(String.valueOf(IntentExtras.getAreaPos(intent)));
        topicInfo.setPosX(IntentExtras.getPosX(intent));
        topicInfo.setPosY(IntentExtras.getPosY(intent));
        topicInfo.setPosition(IntentExtras.getPosition(intent));
        return topicInfo;
    }

    /**
     * Sets up the background listener, grid adapter, layout manager and paging before any topic is
     * bound, and starts the content panel pushed down by the x320 dimension.
     */
    private void initViews() {

        // With no placeholder and no fade, the background appears only once it has loaded.
        imgTopicsBg.setPlaceholderImage(null);
        imgTopicsBg.setFadeDuration(0);
        imgTopicsBg.setImageLoadListener(new GitvImageView.ImageLoadListener() {
            @Override
            public void onImageLoaded() {
                if (!bgLoaded) {
                    bgLoaded = true;
                    clearStatusBar();
                }
            }

            @Override
            public void onImageLoadFailed(Throwable throwable) {

            }
        });
        if (!TextUtils.isEmpty(topicPicBg)) {
            imgTopicsBg.setImageURI(Uri.parse(topicPicBg));
        }

        // 专题信息
        adapter = new GridItemAdapter(new ArrayList<TopicItemInfo>(), new ItemClickListener2<TopicItemInfo>() {
            @Override
            public void onItemClick(View view, TopicItemInfo topicItemInfo) {
                playAlbum(topicItemInfo);
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, int pos) {
                CBAlignTextView textView = (CBAlignTextView) view.findViewById(R.id.mtv_introduce);
                if (hasFocus) {
                    logDebug("onItemFocusChange" + pos);
                    // Only a first-row item, positions 0 to 3 with four columns, can slide the
                    // panel back down, and only while a Back press is still pending with the grid
                    // shown.
                    if (pos / columnCount < 1) {
                        if (focusRestorePending && gridShown) {
                            setGridMode(true);
                        }
                    }

                    LayoutUtils.scrollIntoView(view, grvTopics);
                } else {
                    // Losing focus leaves the item's introduction text visible.
                    textView.setVisibility(View.VISIBLE);
                    logDebug("hasFocus  false" + textView.getText().toString());
                }
            }
        }, R.layout.item_topics_four, this);

        gridLayoutManager = new GitvGridLayoutManager(this, columnCount);

        grvTopics.setLayoutManager(gridLayoutManager);

        grvTopics.setAdapter(adapter);

        // config
        grvTopics.setPreLoadRow(4);
        grvTopics.setPreLoadPageCount(1);
        grvTopics.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int nextPageNo) {
                getPresenter().loadAlbumPage(topicId, nextPageNo);
            }
        });
        LayoutUtils.setDirectionKeyListeners(true, false, true, true, grvTopics, adapter);

        // Starts lowered by the same offset that animateContent(true) returns to, so the first
        // Down has that distance to slide up.
        rlContent.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.x320));
    }

    /**
     * Down with the grid hidden and items present raises the panel and consumes the key. Up with
     * the grid shown lowers it only on the first row and still passes the key on: position 2 gives
     * row 0 and triggers it, while position 6 gives row 1 and does not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !gridShown) {
            if (adapter != null && adapter.getItemCount() > 0) {
                setGridMode(false);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gridShown && grvTopics != null) {
            logDebug("onKeyDown up");
            if (adapter != null && adapter.getItemCount() > 0) {
                int curRow = adapter.getCurrentPosition() / columnCount;
                if (curRow < 1) {
                    setGridMode(true);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both bodies carry a one-based position, the adapter's current position plus one, so the
     * first item reports 1. Topic id and name are added only when a topic is bound.
     */
    private void playAlbum(TopicItemInfo model) {

        JumpMessageBody jumpMessageBody = new JumpMessageBody();
        jumpMessageBody.setDataSource(ScreenType.PLAY_MAIN)
                .setJumpType(ContentType.ALBUM)
                .setJumpId(model.getAlbumId())
                .setJumpName(model.getAlbumName())
                .setPosition(adapter.getCurrentPosition() + 1);

        PlayMessageBody playMessageBody = new PlayMessageBody();
        TimesDataSource timesDataSource = new TimesDataSource();
        timesDataSource.setTimesSource(ScreenType.TOPICS_PAGE);
        timesDataSource.setDataSourceName(getResources().getString(R.string.topics_page));
        playMessageBody.setTimesDataSource(timesDataSource).setPosition(adapter.getCurrentPosition() + 1);

        playMessageBody.setAlbumId(model.getAlbumId());
        playMessageBody.setPlayTvId(model.getTvId());
        playMessageBody.setAlbumName(model.getAlbumName());
        if (currentTopic != null) {
            playMessageBody.setTopicId(currentTopic.getTopicId());
            playMessageBody.setTopicName(currentTopic.getTopicName());
        }

        JumpUtils.jumpToAlbumDefault(jumpMessageBody, this, playMessageBody);
    }

    /**
     * true animates rlContent back to the x320 offset and hides viewBg; false animates it to 0 and
     * shows viewBg. Both take 320 ms and start from the current translation, so an interrupted
     * slide continues from where it stopped. Each call replaces translateAnimator, and the
     * adapter's loading indicator stops when the slide ends.
     */
    private void animateContent(boolean backToTop) {
        if (backToTop) {
            translateAnimator = ObjectAnimator.ofFloat(rlContent, "translationY", rlContent.getTranslationY(),
                    getResources().getDimensionPixelSize(R.dimen.x320));
            translateAnimator.setDuration(320);
            translateAnimator.start();
            if (viewBg.getVisibility() == View.VISIBLE) {
                viewBg.setVisibility(View.GONE);
            }
        } else {
            translateAnimator = ObjectAnimator.ofFloat(rlContent, "translationY", rlContent.getTranslationY(), 0f);
            translateAnimator.setDuration(320);
            translateAnimator.start();
            if (viewBg.getVisibility() != View.VISIBLE) {
                viewBg.setVisibility(View.VISIBLE);
            }
        }
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                adapter.stopPlayingLoading();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The background slides in when the content goes up and slides out when it goes down.
        animateBackground(!backToTop);
    }

    private void animateBackground(boolean show) {
        Animation anim;
        // A running background animation is cancelled first, so two animations never overlap on
        // viewBg.
        if (viewBg.getAnimation() != null) {
            viewBg.getAnimation().cancel();
        }
        if (show) {
            anim = AnimationUtils.loadAnimation(this, R.anim.translatey_alpha_bottom_in);
        } else {
            anim = AnimationUtils.loadAnimation(this, R.anim.translatey_alpha_bottom_out);
        }
        viewBg.setAnimation(anim);
        anim.startNow();
    }

    /**
     * open=true lowers the panel, hides the count and clears both gridShown and
     * focusRestorePending. open=false raises the panel, shows the count and sets gridShown.
     * Loading starts here and is stopped by the animation's end listener.
     */
    private void setGridMode(boolean open) {
        adapter.startPlayingLoading();
        if (open) {
            animateContent(open);
            tvTopicsSize.setVisibility(View.INVISIBLE);
            gridShown = !open;
            focusRestorePending = !open;
        } else {
            animateContent(open);
            tvTopicsSize.setVisibility(View.VISIBLE);
            focusRestorePending = open;
            gridShown = !open;
        }
    }

    @Override
    public void onData(TopicInfo<TopicItemInfo> topicInfo) {
        // A null or empty page is ignored, so the grid's paging state is not updated for it.
        if (topicInfo == null || ListUtils.isListEmpty(topicInfo.getList())) {
            return;
        }

        int pageNo = topicInfo.getPageNo();
        int pageSize = topicInfo.getPageSize();
        int total = topicInfo.getTotal();
        // The page number, total and page size are reported before the items are added, so the
        // grid can tell whether more pages remain.
        grvTopics.updateLoadState(pageNo, total, pageSize);


        ArrayList<TopicItemInfo> items = topicInfo.getList();

        // 初始化ui
        if (topicInfo.isFirstPage()) {
            topicId = topicInfo.getTopicId();
            adapter.clearItems();
            adapter.setItems(items);
            currentTopic = topicInfo;
            grvTopics.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getItemCount() > 0) {
                        adapter.requestFocusOnCurrent();
                    }
                }
            });
            tvTopicsSize.setText(String.format(getString(R.string.str_topics_size), "" + total));
        } else {
            adapter.appendItems(items);
        }
        if (!TextUtils.isEmpty(topicInfo.getTopicShowName())) {
            tvTopicsName.setVisibility(View.VISIBLE);
            tvTopicsName.setText(topicInfo.getTopicShowName());
        }

        // When PageUtils reports no page beyond this one, a marker item with view type 1 is
        // appended after the last items.
        if (!PageUtils.hasMorePages(pageNo, pageSize, total)) {
            TopicItemInfo endItem = new TopicItemInfo(0, "", "", "");
            endItem.setViewType(1); // 1为“没有更多”
            adapter.addItem(endItem);
        }

        // 专题背景
        String topicImageUrl = topicInfo.getTopicPicBg();
        // The image is reloaded only when its URL differs from the one already shown.
        if (!TextUtils.isEmpty(topicImageUrl)) {
            if (!topicImageUrl.equals(topicPicBg)) {
                topicPicBg = topicImageUrl;
                imgTopicsBg.setImageURI(Uri.parse(topicInfo.getTopicPicBg()));
                logDebug("load mBgImageUrl from tal");
            }
        }

    }

    /**
     * Resets the grid's loading flag so paging can be retried, and shows the empty view only when
     * nothing has loaded.
     */
    @Override
    public void onError(Throwable error) {
        grvTopics.resetLoadFlag();
        if (adapter == null || adapter.getItemCount() <= 0) {
            llNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // While the grid is shown, Back scrolls to the top, then on a later pass slides the panel
        // down and focuses item 0. The press is consumed even when the grid is empty.
        if (gridShown) { // 返回到第一个
            if (adapter != null && adapter.getItemCount() > 0) {
                grvTopics.scrollToPosition(0);
                focusRestorePending = true;
                grvTopics.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gridShown) {
                            setGridMode(true);
                            adapter.getHolder(0).getFocusView().requestFocus();
                        }
                    }
                });
            }
            return;
        }
        // For a third-party launch, Back also opens MainActivity before this screen finishes.
        if (PingbackUtils.isThirdParty(statParams)) {
            if (statParams == null) {
                statParams = new TimesDataSource();
            }

            JumpMessageBody jumpMessageBody = new JumpMessageBody();
            jumpMessageBody.setDataSource(ScreenType.INDEX_RECOMMEND);
            Intent toIndex = new Intent(this, MainActivity.class);
            PlayMessageBody playData = new PlayMessageBody();
            playData.setTimesDataSource(new TimesDataSource().setTimesSource(ScreenType.TOPICS_PAGE).setDataSourceName(getResources().getString(R.string.topics_page)));
            JumpUtils.jumpToIntent(jumpMessageBody, this, toIndex, playData);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        // Stops any loading indicator the adapter is still running.
        adapter.stopPlayingLoading();
    }

    /**
     * Returns false while the grid is not bound, otherwise whatever scrollToNextPage reports.
     */
    @Override
    public boolean check() {
        return grvTopics == null ? false : grvTopics.scrollToNextPage();
    }

    @Override
    protected String getPageName() {
        return "TopicsActivity";
    }
}
