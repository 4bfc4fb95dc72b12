/*
 * Drives a detail screen for one album: title, description, tags, director and cast, a full-screen
 * button, a collect toggle, an episode picker and a row of related albums. newInstance passes in
 * the PlayArgs, a PlayerPresenter and a NewPlayerFragment. Data then arrives through public
 * methods such as setAlbumInfo, onVideoSetLoaded, onEpisodesLoaded, onRecordLoaded,
 * onCollectResult and showRelatedAlbums, which store state and update the views. An
 * IridescentDetailEpisodeFragment is created lazily for series albums, hosted in mEpisodeLayout,
 * and reports keys back through OnDetailEventCallBack. DPAD handling in onKey and onKeyEvent moves
 * focus among the buttons, the episode panel and the related row, using lastFocusedView and
 * relatedSelection to return to where focus was.
 */
package com.ixrerix.times.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.adapter.SelectAlbumAdapter;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.presenter.PlayerPresenter;
import com.ixrerix.times.ui.widget.CustomFixEndTextView;
import com.ixrerix.times.ui.widget.DetailAlbumDescDialog;
import com.ixrerix.times.ui.widget.GitvLinearLayoutManager;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.IconButton;
import com.ixrerix.times.ui.widget.ZoomShadowView;
import com.ixrerix.times.ui.widget.viewcallback.OnDetailEventCallBack;
import com.ixrerix.times.util.HtmlUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.ResultCodeUtils;
import com.ixrerix.times.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NewDetailFragment extends BaseFragment
        implements View.OnKeyListener , OnDetailEventCallBack{

    @BindView(R.id.btn_video_desc_view)
    ZoomShadowView btnVideoDescView;
    @BindView(R.id.directors_actors_text)
    TextView directorsActorsText;

    /**
     * Created the first time setAlbumInfo runs for a series album and kept after that. It stays
     * null for non-series albums, so most uses check it first.
     */
    private IridescentDetailEpisodeFragment episodeFragment;
    /**
     * Supplied by newInstance. setAlbumInfo changes its album id and set count in place before
     * handing it to the episode fragment.
     */
    private PlayArgs playArgs;

    @BindView(R.id.tv_current_play_sets)
    TextView tvCurrentPlaySets;
    @BindView(R.id.player_frame_view)
    RelativeLayout relativeLayout;
    @BindView(R.id.video_detail_video_episode)
    FrameLayout mEpisodeLayout;
    @BindView(R.id.full_screen_tip_view)
    TextView mSwitchScreenTipView;
    @BindView(R.id.tv_video_all_completion)
    TextView mTvVideoAllCompletion;
    @BindView(R.id.tv_tv_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_video_desc)
    CustomFixEndTextView tvVideoDesc;
    @BindView(R.id.tv_album_subtag)
    TextView tvAlbumSubtag;
    @BindView(R.id.video_detail_operation_full_screen_purchase)
    IconButton videoScreenAndPurchaseButton;
    @BindView(R.id.video_detail_operation_select)
    IconButton videoSelectButton;

    @BindView(R.id.video_detail_operation_collect)
    IconButton videoCollectButton;

    @BindView(R.id.content_content)
    GitvRecyclerView mContentRecyclerView;
    @BindView(R.id.video_detail_related_layout)
    LinearLayout relatedRootLayout;

    private DetailAlbumDescDialog albumDescDialog;
    /**
     * Subtag line built by showSubtags and shown again in the description dialog. After
     * setAlbumInfo has run, it is an empty builder rather than null.
     */
    private CharSequence albumSubtitle;
    /**
     * Director and cast line built in setAlbumInfo and also passed to the description dialog.
     */
    private String directorsActorsInfo;
    private PlayerPresenter detailCallback;

    /**
     * Starts true, so the first refreshEpisodes call resizes the episode panel only when the
     * album's channel is not special. After that, the layout changes only when the channel kind
     * flips.
     */
    private boolean isSpecialChannel = true;
    private AlbumInfo albumInfo;
    /**
     * Replaced by reference in showRelatedAlbums. The adapter starts over the initial empty list
     * and receives later lists through setItems.
     */
    private ArrayList<AlbumInfo> relatedAlbums = new ArrayList<>();
    private SelectAlbumAdapter<AlbumInfo> relatedAdapter;
    private GitvLinearLayoutManager layoutManager;
    /**
     * Adapter position of the last focused related item, looked up through the layout manager
     * when DOWN moves focus into the row.
     */
    private int relatedSelection = 0;

    /**
     * Top-row control that had focus when DOWN was pressed. UP from the related row or the episode
     * panel returns here, or to the full-screen button if this view is null or not focusable.
     */
    private View lastFocusedView;
    private VideoInfo videoSet;
    /**
     * Current episode number, taken from the watch history or the loaded video set and forwarded
     * to the episode fragment.
     */
    private int playOrder;
    /**
     * Collect flag per album id. isCollected reads the current album's entry and treats a missing
     * one as not collected.
     */
    private HashMap<String, Boolean> collectStates = new HashMap<>();
    /**
     * Receives playWithArgsAt when a related album is clicked.
     */
    private NewPlayerFragment playerFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //======================================================================
    //====bind arguments
    //======================================================================
    public static NewDetailFragment newInstance(PlayArgs playArgs, PlayerPresenter detailCallback, NewPlayerFragment fragment) {
        // playArgs must be non-null, because bindArgs reads its play order for the log line.
        return new NewDetailFragment().bindArgs(playArgs, detailCallback, fragment);
    }

    private NewDetailFragment bindArgs(PlayArgs playArgs, PlayerPresenter detailCallback, NewPlayerFragment fragment) {
        this.playArgs = playArgs;
        logDebug(" args playOrder: " + this.playArgs.getPlayOrder());
        this.playerFragment = fragment;
        this.detailCallback = detailCallback;
        return this;
    }


    //======================================================================
    //====lifecycle callbacks
    //======================================================================
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus returns to the full-screen button when it is visible. setFocusable(true) comes
        // first because requestFocus has no effect on a view that cannot take focus.
        if (!hidden) {
            //focus
            if (videoScreenAndPurchaseButton != null && videoScreenAndPurchaseButton.getVisibility() == View.VISIBLE) {
                videoScreenAndPurchaseButton.setFocusable(true);
                videoScreenAndPurchaseButton.requestFocus();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initViews dereferences the bound view fields, so it must run after inflateView.
        inflateView(R.layout.fragment_album_detail);
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initViews() {
        videoScreenAndPurchaseButton.requestFocus();
        videoScreenAndPurchaseButton.setContentText(getResources().getText(R.string.player_full_screen));
        videoScreenAndPurchaseButton.setIcon(R.drawable.selector_layout_video_detail_play);
        // The fragment listens for keys on the player frame and the three action buttons, so onKey
        // can send DPAD DOWN to the episode panel or the related row.
        relativeLayout.setOnKeyListener(this);
        videoScreenAndPurchaseButton.setOnKeyListener(this);
        videoSelectButton.setOnKeyListener(this);
        videoCollectButton.setOnKeyListener(this);
        layoutManager = new GitvLinearLayoutManager(getContext(), GitvLinearLayoutManager.HORIZONTAL, false);
        mContentRecyclerView.setLayoutManager(layoutManager);
        // UP inside the related row is always consumed. Focus goes back to the control DOWN was
        // pressed from, or to the full-screen button when that control is null or no longer
        // focusable.
        mContentRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                if (lastFocusedView != null && lastFocusedView.isFocusable()) {
                    lastFocusedView.requestFocus();
                    return true;
                } else {
                    videoScreenAndPurchaseButton.requestFocus();
                    return true;
                }
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });
        relatedAdapter = new SelectAlbumAdapter<>(relatedAlbums, new ItemClickListener<AlbumInfo>() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // A click on a related album builds new PlayArgs with its album id and an empty tv
                // id, then starts it through playerFragment with 0 and a one-based index; for
                // example, the third item gives position + 1 = 3.
                if (model instanceof AlbumInfo) {
                    PlayArgs playArgs = new PlayArgs();
                    playArgs.setAlbumId(((AlbumInfo) model).getAlbumId());
                    playArgs.setTvId("");
                    // getCurSelection is zero-based, so adding 1 stores a one-based position. The
                    // pingback below reports the same value.
                    playArgs.setPos(mContentRecyclerView.getCurSelection() + 1);
                    playerFragment.playWithArgsAt(playArgs, 0, position + 1);
                    PingbackUtils.sendEvent(new JumpMessageBody().setDataSource(ScreenType.DETAIL).setJumpType(ContentType.ALBUM)
                                    .setJumpName(getResources().getString(R.string.detail_page))
                                    .setPosition(mContentRecyclerView.getCurSelection() + 1),
                            new TimesDataSource().setTimesSource(ScreenType.RELEVANT_RECOMMENDATIONS).setDataSourceName(getResources().getString(R.string.relevant_recommendations)));

                }

            }

            // Only the overload that takes a position acts; this one does nothing.
            @Override
            public void onItemClick(View view, AlbumInfo model) {
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View view, boolean hasFocus, int position) {
                // The position is recorded on every focus change, gained or lost, so
                // relatedSelection holds the last item whose focus changed.
                relatedSelection = position;
            }
        });

        mContentRecyclerView.setAdapter(relatedAdapter);
    }


    //======================================================================
    //====views display control
    //======================================================================

    public void setAlbumInfo(AlbumInfo albumInfo) {
        // albumInfo must be non-null, because its getters are called right away.
        this.albumInfo = albumInfo;

        //desc, action
        showAlbumDesc(albumInfo.getAlbumDesc());

        //name
        tvAlbumName.setText(albumInfo.getAlbumName());

        //subtag. year, area, channel, recommendation
        this.showSubtags(TimeFormatUtils.extractYear(albumInfo.getBroadcastTime()),
                albumInfo.getArea(),
                albumInfo.getChnName(),
                null);

        //director and actors
        directorsActorsInfo = "";
        // The director part ends with two spaces to separate it from the cast. Each part is
        // dropped when its value is empty, so the whole line can be empty.
        directorsActorsInfo += (TextUtils.isEmpty(albumInfo.getDirector()) ? "" :
                getResources().getString(R.string.detail_director) + albumInfo.getDirector() + "  ");
        directorsActorsInfo += (TextUtils.isEmpty(albumInfo.getCastName()) ? "" :
                getResources().getString(R.string.detail_castName) + albumInfo.getCastName());
        directorsActorsText.setText(directorsActorsInfo);

        //selection
        if (this.albumInfo != null && this.albumInfo.isSeries()) {
            videoSelectButton.setVisibility(View.VISIBLE);
        } else {
            videoSelectButton.setVisibility(View.GONE);
        }

        // An existing episode fragment gets the new album id and set count here. On the first
        // album it is still null, and refreshEpisodes creates it from playArgs instead.
        if (episodeFragment != null) {
            playArgs.setAlbumId(albumInfo.getAlbumId());
            playArgs.setNum(albumInfo.getSets());
            episodeFragment.setPlaybackInfo(playArgs);
        }

        refreshEpisodes();

    }

    /**
     * Empty descriptions show placeholder text and hide the description button. INVISIBLE keeps
     * the button's space in the layout, and setFocusable(false) stops DPAD focus from landing on
     * it.
     */
    private void showAlbumDesc(String desc) {
        if(tvVideoDesc == null){
            return;
        }
        String text = TextUtils.isEmpty(desc) ? getResources().getString(R.string.album_desc_empty_text) : desc;
        tvVideoDesc.setText(HtmlUtils.fromHtml(text));
        if (TextUtils.isEmpty(desc)) {
            if(btnVideoDescView != null){
                btnVideoDescView.setVisibility(View.INVISIBLE);
                btnVideoDescView.setFocusable(false);
            }
        } else {
            if(btnVideoDescView != null){
                btnVideoDescView.setVisibility(View.VISIBLE);
                btnVideoDescView.setFocusable(true);
            }
        }
    }

    @OnClick({
            R.id.btn_video_desc_view,
            R.id.player_frame_view,
            R.id.video_detail_operation_collect,
            R.id.video_detail_operation_full_screen_purchase,
    })
    public void onClick(View view) {
        // The player frame and the full-screen button both request full screen.
        switch (view.getId()) {
            case R.id.btn_video_desc_view:
                //View album desc
                showDescDialog();
                break;
            case R.id.player_frame_view:
                //play fullscreen
                switchFullScreen(true);
                break;
            case R.id.video_detail_operation_collect:
                //collect
                reportCollectAction(isCollected() ? 2 : 1);
                detailCallback.setCollect(albumInfo.getAlbumId(), isCollected() ? 0 : 1);
                break;
            case R.id.video_detail_operation_full_screen_purchase:
                //full screen video
                switchFullScreen(true);
                break;
            default:
                break;
        }
    }

    @OnFocusChange({R.id.player_frame_view,
            R.id.video_detail_operation_select})
    public void onFocusChange(View view, boolean hasFocus) {
        // The tip view follows the player frame's focus. The select button opens the episode panel
        // only when it gains focus; the panel is closed elsewhere through
        // setEpisodeVisible(false).
        switch (view.getId()) {
            case R.id.player_frame_view:
                if (hasFocus) {
                    mSwitchScreenTipView.setVisibility(View.VISIBLE);
                } else {
                    mSwitchScreenTipView.setVisibility(View.GONE);
                }
                break;
            case R.id.video_detail_operation_select:
                if (hasFocus) {
                    setEpisodeVisible(true);
                }
                break;
            default:
                break;
        }
    }

    private void showSubtags(String year, String area, String chnName, String recom) {
        // Non-empty parts are joined with a bullet separator; for example, year Y, an empty area
        // and channel C give "Y  •  C".
        ArrayList<String> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(year)) {
            infos.add(year);
        }
        if (!TextUtils.isEmpty(area)) {
            infos.add(area);
        }
        if (!TextUtils.isEmpty(chnName)) {
            infos.add(chnName);
        }
        if (!TextUtils.isEmpty(recom)) {
            infos.add(recom);
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                stringBuilder.append(infos.get(i));
                if (i < infos.size() - 1) {
                    stringBuilder.append("  •  ");
                }
            }
        }
        // With no parts the tag view is hidden, but setSubtitle still runs with an empty string.
        if (tvAlbumSubtag != null) {
            if (TextUtils.isEmpty(stringBuilder)) {
                tvAlbumSubtag.setVisibility(View.GONE);
            } else {
                tvAlbumSubtag.setText(stringBuilder.toString());
                tvAlbumSubtag.setVisibility(View.VISIBLE);
            }
        }

        //set subtitle here
        setSubtitle(stringBuilder.toString());

    }

    //======================================================================
    //====addtional methods
    //======================================================================
    public void setSubtitle(String subtitle) {
        // A builder is always stored, so albumSubtitle is not null even for null or empty input.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(subtitle)) {
            stringBuilder.append(subtitle);
        }
        albumSubtitle = stringBuilder;
    }


    private void showDescDialog() {
        // The dialog is created once and reused. The show and cancel pingbacks swap source and
        // destination screens, recording entry into and exit from the description.
        if (albumDescDialog == null) {
            albumDescDialog = new DetailAlbumDescDialog(getContext());
            albumDescDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    PingbackUtils.sendEvent(new JumpMessageBody().setDataSource(ScreenType.ALBUM_DESCRIPTION).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                    .setJumpName(getResources().getString(R.string.detail_description)),
                            new TimesDataSource().setTimesSource(ScreenType.DETAIL).setDataSourceName(getResources().getString(R.string.detail_page)));

                }
            });
            albumDescDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    PingbackUtils.sendEvent(new JumpMessageBody().setDataSource(ScreenType.DETAIL).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                    .setJumpName(getResources().getString(R.string.detail_page)),
                            new TimesDataSource().setTimesSource(ScreenType.ALBUM_DESCRIPTION).setDataSourceName(getResources().getString(R.string.detail_description)));

                }
            });
        }
        if (false == albumDescDialog.isShowing()) {
            albumDescDialog.show();
        }
        // Content is set on every call, after show, so the reused dialog reflects the latest
        // subtitle, album, cast line and theme background.
        Drawable background = GitvNewTimesApplication.themeBackground;
        albumDescDialog.updateContent(albumSubtitle, albumInfo, directorsActorsInfo, null, background);
    }


    /**
     * Requests full screen playback when full is true.
     */
    private void switchFullScreen(boolean full) {
        logDebug("switchFullScreen ");
        // Passing false does nothing; only a true request sends the fullscreen action event.
        if (full) {
            sendEvent(ActionEvent.DETAIL_PLAYER_FULLSCREEN);
        }

    }


    public void onLoadFailed(BaseException e) {
        logDebug("onLoadVi fail: " + e);
    }


    public void onEpisodesLoaded(SeriesInfo<VideoInfo> pageData) {
        logDebug("onLoadVl succ: ");
        // A page is forwarded only for series albums. For those, setAlbumInfo has already created
        // episodeFragment through refreshEpisodes, so that call must come first.
        if (albumInfo != null && albumInfo.isSeries()) {
            episodeFragment.setEpisodePageData(pageData);
        }

    }

    public void onVideoSetLoaded(VideoInfo set) {
        logDebug("onLoadVi succ: ");
        // The play-order text is shown only for series albums. One channel id selects the variety
        // format string and every other channel the other one; the play order goes in as text, so
        // 5 becomes "5".
        if (albumInfo.isSeries()) {
            logDebug("PlayOrder = " + set.getPlayOrder());
            tvCurrentPlaySets.setVisibility(View.VISIBLE);
            if(albumInfo.getChnId().equals("1000004")){
                tvCurrentPlaySets.setText(String.format(getString(R.string.detail_selection_format_variety),String.valueOf(set.getPlayOrder())));
            }else{
                tvCurrentPlaySets.setText(String.format(getString(R.string.detail_selection_format_other),String.valueOf(set.getPlayOrder())));
            }
        } else {
            tvCurrentPlaySets.setVisibility(View.GONE);
        }
        videoSet = set;

        // The new play order and tv id are pushed to the episode fragment when it exists.
        updatePlayOrder(set.getPlayOrder(), set.getTvId());
    }

    /**
     * 提供实体数据支持，显示会根据内容而定
     */
    private void refreshEpisodes() {
        //选集布局
        if (isSpecialChannel != ResultCodeUtils.isSpecialCode(albumInfo.getChnId())) {
            // The flag is recomputed only when the channel kind differs from the stored one, so
            // the panel is resized once per change.
            isSpecialChannel = ResultCodeUtils.isSpecialCode(albumInfo.getChnId());
            //根据综艺与类别，改变选集的布局
            updateEpisodeLayout(isSpecialChannel);
        }

        // For series albums the episode fragment is created, given its loader, playback info and
        // callback, and attached once. switchAdapter runs after addFragment with the current
        // channel kind. The panel is hidden again at the end of every call.
        if (albumInfo != null && albumInfo.isSeries()) {
            if (episodeFragment == null) {
                //选集
                episodeFragment = IridescentDetailEpisodeFragment.newInstance();
                episodeFragment.setEpisodeLoader(detailCallback);
                episodeFragment.setPlaybackInfo(playArgs);
                episodeFragment.setDetailEventCallBack(this);

                addFragment(R.id.video_detail_video_episode, episodeFragment);
                episodeFragment.switchAdapter(isSpecialChannel);
            }
            videoSelectButton.setVisibility(View.VISIBLE);
            videoSelectButton.setOnKeyListener(this);
        } else {
            videoSelectButton.setVisibility(View.GONE);
        }
        //隐藏选集布局
        setEpisodeVisible(false);
    }

    private void updateEpisodeLayout(boolean isSpecialChannel) {
        logDebug("changeSelectDetail" + isSpecialChannel);
        // The cast assumes mEpisodeLayout sits in a LinearLayout. Special channels get the y242
        // height and others get y465, while the width is always full.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEpisodeLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = isSpecialChannel ? getResources().getDimensionPixelOffset(R.dimen.y242) : getResources()
                .getDimensionPixelOffset(R.dimen.y465);
        mEpisodeLayout.setLayoutParams(layoutParams);
        if (episodeFragment != null) {
            episodeFragment.switchAdapter(isSpecialChannel);
        }
    }

    private void setEpisodeVisible(boolean visibility) {
        // Showing requires a non-null mEpisodeLayout, because it is read without a check.
        if (visibility) {
            // Shows the panel only if it is GONE and the fragment exists. Repeated focus events do
            // not repeat locatePlayOrderPage, which runs after the panel is visible.
            if (View.GONE == mEpisodeLayout.getVisibility() && episodeFragment != null) {
                mEpisodeLayout.setVisibility(View.VISIBLE);
                //刷新选中位置
                episodeFragment.locatePlayOrderPage();
            }
        } else {
            if (mEpisodeLayout != null) {
                mEpisodeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        logDebug("onKey keyCode: " + keyCode + " id: " + view.getId());
        // Keys are ignored while the fragment is not visible to the user. Returning false lets
        // default focus movement run.
        if (isVisibleToUser() == false) {
            return false;
        }
        // The three top controls share one branch through fall-through. On DPAD DOWN they remember
        // the control, close the episode panel and jump to the remembered related item when it is
        // laid out. Otherwise the key is not consumed.
        switch (view.getId()) {
            case R.id.video_detail_operation_full_screen_purchase:
            case R.id.player_frame_view:
                //判断按键事件
            case R.id.video_detail_operation_collect:
                //判断按键事件
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    //down
                    lastFocusedView = view;
                    logDebug("action_down");
                    setEpisodeVisible(false);
                    // findViewByPosition returns null when that item is not currently laid out,
                    // for example when the row is empty or the item is scrolled off.
                    if (layoutManager.findViewByPosition(relatedSelection) != null) {
                        layoutManager.findViewByPosition(relatedSelection).requestFocus();
                        return true;
                    }
                }
                break;
            case R.id.video_detail_operation_select:
                // On the select button, LEFT, RIGHT or UP closes the panel but returns false, so
                // focus still moves.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                    setEpisodeVisible(false);
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    lastFocusedView = view;
                    // DOWN is consumed without moving focus when the episode panel is shown and
                    // has content. Otherwise focus goes to the related row if it is visible, and
                    // the key is consumed even when the remembered item is not laid out.
                    if (mEpisodeLayout.isShown() && episodeFragment != null && episodeFragment.isVisibleToUser() && episodeFragment.hasContent()) {
                        return true;
                    } else if (relatedRootLayout.getVisibility() == View.VISIBLE && mContentRecyclerView != null) {
                        if (layoutManager.findViewByPosition(relatedSelection) != null) {
                            layoutManager.findViewByPosition(relatedSelection).requestFocus();
                            return true;
                        } else {
                            return true;
                        }

                    }
                }
                break;
        }

        return false;
    }

    @Override
    public void onEpisodeEvent(Object data, int index, int position) {

    }

    @Override
    public void onKeyEvent(Object data, int keyCode, int index, int position) {
        logDebug("orientation=" + keyCode + "===flag=" + index + "==position" + position);
        // The index value sent by the episode fragment decides the handling: 0 and 1 are handled,
        // and other values are ignored.
        switch (index) {
            case 0:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        videoSelectButton.requestFocus();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // DOWN moves to the remembered related item only when the row is visible
                        // and that item is laid out. It then falls through to the break in
                        // default.
                        if (relatedRootLayout.getVisibility() == View.VISIBLE && mContentRecyclerView != null
                                && layoutManager.findViewByPosition(relatedSelection) != null) {
                            layoutManager.findViewByPosition(relatedSelection).requestFocus();
                        }
                    default:
                        break;

                }
                break;
            case 1:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:

                        // UP returns focus to the control DOWN came from, or to the full-screen
                        // button.
                        if (lastFocusedView != null && lastFocusedView.isFocusable()) {
                            lastFocusedView.requestFocus();
                        } else {
                            videoScreenAndPurchaseButton.requestFocus();
                        }
                        break;
                    default:
                        break;
                }
                break;

        }
    }

    @Override
    public void onEpisodeClicked(Object data, int index) {
        switch (index) {
            case 0:
                // Focus moves to the full-screen button before the panel is hidden, so it has a
                // visible target once the panel holding it is GONE.
                videoScreenAndPurchaseButton.requestFocus();
                setEpisodeVisible(false);
                break;

        }
    }

    @Override
    public void onPagerEvent(Object data, int index) {
    }


    //推荐视频
    public void showRelatedAlbums(ArrayList<AlbumInfo> albumInfoList) {
        // A null or empty list leaves the row and its earlier items unchanged. A non-empty list
        // replaces the field and the adapter items and shows the row; relatedSelection is not
        // reset.
        if (albumInfoList != null && albumInfoList.size() > 0) {
            relatedRootLayout.setVisibility(View.VISIBLE);
            relatedAlbums = albumInfoList;
            relatedAdapter.setItems(relatedAlbums);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    public void onRecordLoaded(HistoryInfo historyInfo) {
        if (historyInfo == null) {
            return;
        }
        // The record supplies the play order and the collect state, with store == 1 treated as
        // collected.
        initPlayOrder(historyInfo);
        logDebug("onGetRecord mPlayOrder: " + historyInfo.getPlayOrder());
        updateCollectState(historyInfo.getAlbumId(), historyInfo.getStore() == 1);
    }


    public void onLoadError(BaseException e) {
    }


    private void initPlayOrder(HistoryInfo historyInfo) {
        if (historyInfo != null) {
            // The history play order is applied only while the fragment is active and the episode
            // fragment exists; otherwise playOrder keeps its old value.
            if (isActive() && episodeFragment != null) {
                playOrder = historyInfo.getPlayOrder();
                episodeFragment.setPlayOrder(playOrder);
                episodeFragment.setTvId(historyInfo.getTvId());
            }
        } else {
            int playOrderArg = playArgs.getPlayOrder();
            logDebug("initPlayOrder playArgs playOrder: " + playOrderArg);
            playOrder = playOrderArg == 0 ? 1 : playOrderArg;
        }
    }

    private void updateCollectState(String albumId, boolean collected) {
        // The flag is stored under the album id, and the button's text and icon are switched
        // together so both show the same state. This needs a non-null Context.
        String text = collected ? getContext().getString(R.string.str_collect) : getContext().getString(R.string.keep);
        collectStates.put(albumId, collected);
        videoCollectButton.setContentText(text);
        if (collected) {
            videoCollectButton.setIcon(R.drawable.selector_layout_video_detail_store);
        } else {
            videoCollectButton.setIcon(R.drawable.selector_layout_video_detail_unstore);
        }
    }

    private boolean isCollected() {
        if (albumInfo == null) {
            return false;
        }

        String albumId = albumInfo.getAlbumId();
        // containsKey avoids unboxing a missing entry, which would throw on the null Boolean.
        if (collectStates.containsKey(albumId)) {
            return collectStates.get(albumId);
        }
        return false;
    }


    public void onCollectResult(int status) {
        // Status 1 marks the album as collected; any other value marks it as not collected.
        updateCollectState(albumInfo.getAlbumId(), status == 1);
    }

    @Override
    public String getPageName() {
        return "NewDetailFragment";
    }


    private void updatePlayOrder(int playOrder, String tvId) {
        this.playOrder = playOrder;
        // When the episode fragment exists, it gets the order and tv id and then refreshPlayOrder.
        if (episodeFragment != null) {
            episodeFragment.setPlayOrder(playOrder);
            episodeFragment.setTvId(tvId);
            episodeFragment.refreshPlayOrder();
        }
    }


    private void reportCollectAction(int action) {
        ScreenType screenType = ScreenType.DETAIL;

        // A null album is replaced by an empty AlbumInfo that stays in the field, so the pingback
        // always gets a non-null album.
        if (albumInfo == null) {
            albumInfo = new AlbumInfo();
        }
        // The source is always the detail screen; the action is 1 or 2 as chosen in onClick.
        TimesDataSource timesDataSource = new TimesDataSource().setTimesSource(screenType);
        timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.detail_page));

        PingbackUtils.sendAlbumPingback(albumInfo, timesDataSource, action);

    }

}
