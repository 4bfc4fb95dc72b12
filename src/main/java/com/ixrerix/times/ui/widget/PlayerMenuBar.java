/*
 * Builds the player's overlay menu: a collect toggle label at the top and three option rows below
 * it for clarity, picture ratio and skip setting, each backed by a MenuBarAdapter. Construction
 * inflates the layout and fills the ratio and skip rows from SettingsPrefs. The clarity row stays
 * empty until onLoadVideo supplies the video's versions. Up and down keys move one focus mark
 * between the four rows in a fixed order. Item clicks update the row's selected position and pass
 * the choice on to the PlayerControlView listener, the presenter or SettingsPrefs. The collect
 * state in collectState is rewritten both by user clicks and by server and history results.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrerix.times.R;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.data.usage.AlbumInfo;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.ui.adapter.MenuBarAdapter;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.PlayerControlView;
import com.ixrerix.times.ui.presenter.PlayerPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerMenuBar extends RelativeLayout {
    private static final String TAG = "PlayerMenuBar";

    private TextView tvPlayerMenu;
    private GitvRecyclerView skipRecycler;
    private GitvRecyclerView ratioRecycler;
    private GitvRecyclerView clarityRecycler;
    private MenubarItemView skipItem;
    private MenubarItemView ratioItem;
    private MenubarItemView clarityItem;

    private MenuBarAdapter clarityAdapter;
    private MenuBarAdapter ratioAdapter;
    private MenuBarAdapter skipAdapter;

    /**
     * Ratio and skip options are added once in initListeners, and their order matters because the
     * stored ratio and skip settings are used directly as positions in these lists.
     */
    private List<String> ratioOptions = new ArrayList<>();
    private List<String> skipOptions = new ArrayList<>();
    /**
     * Each field holds the applied index in its row. The click handlers compare the adapter's
     * current position with it so that clicking the already chosen item is ignored.
     */
    private int clarityPos = 0;
    private int ratioPos = 0;
    private int skipPos = 0;

    /**
     * 0 means not collected; setTvCollect shows the collected label for any other value.
     */
    private int collectState = 0;
    private VideoInfo videoInfo;
    /**
     * Sorted by ascending version id in onLoadVideo, so index i here matches position i in the
     * clarity row.
     */
    private List<M3u8Info> videoVersions = new ArrayList<>();
    /**
     * Dereferenced without a null check in onLoadVideo, refreshClarity, the clarity click handler
     * and reportMenuClick (and so in the collect click), so it must be set before any of these
     * run.
     */
    private PlayerControlView playerListener;

    private PlayerPresenter playerPresenter;
    public PlayerPresenter getPlayerPresenter() {
        return playerPresenter;
    }
    public void setPlayerPresenter(PlayerPresenter playerPresenter) {
        this.playerPresenter = playerPresenter;
    }
    public PlayerControlView getPlayerListener() {
        return playerListener;
    }
    public void setPlayerListener(PlayerControlView playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 收藏结果
     * @param result  收藏状态标记 (0未收藏  1收藏)
     */
    public void onCollectResult(int result) {
        Log.d(TAG, "onCollect:  服务器返回 " + result);
        collectState = result;
        setTvCollect(collectState);
    }

    /**
     * 加载视频返回结果
     */
    public void onLoadVideo(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        this.videoInfo = videoInfo;
        // Clearing first replaces the previous video's versions instead of appending to them.
        videoVersions.clear();
        videoVersions.addAll(this.videoInfo.getM3u8());
        // With no versions the method returns before touching the adapter, so the clarity row
        // keeps whatever items it already had.
        if(videoVersions == null || videoVersions.size() <= 0){
            return;
        }
        List<String> clarityOptions = new ArrayList<String>();
        // Ascending by version id, for example ids 4, 1, 2 become 1, 2, 4, so the lowest id is
        // shown first.
        Collections.sort(videoVersions, new Comparator<M3u8Info>() {
            @Override
            public int compare(M3u8Info lhs, M3u8Info rhs) {
                return compareVersions(lhs, rhs);
            }

            public int compareVersions(M3u8Info m1, M3u8Info m2) {
                return m1.getVerId()-m2.getVerId();
            }
        });
        Log.d(TAG, "onLoadVi: "+videoVersions);

        // Builds one display name per version and records the index whose id equals the player's
        // current clarity. If several match, the last wins; if none match, clarityPos keeps its
        // previous value.
        int idx = 0;
        for (M3u8Info version : videoVersions) {
            clarityOptions.add(PlayUtils.getDefinitionName(version.getVerId()));
            if (version.getVerId() == playerListener.getCurrentClarity()) {
                clarityPos = idx;
                Log.d(TAG, "onLoadVi: 清晰度 ="+clarityPos);
            }
            idx++;
        }

        //更新 清晰度适配器
        clarityAdapter.setItems(clarityOptions);
        clarityAdapter.setSelectedPosition(clarityPos);
        clarityAdapter.notifyDataSetChanged();
    }

    /**
     * Re-syncs the clarity highlight with the player's current clarity without rebuilding the
     * names. The first matching index wins; with no match, or with no versions at all, the stored
     * clarityPos is simply re-applied.
     */
    public void refreshClarity() {
        if(videoVersions == null || videoVersions.size() <= 0){
            clarityAdapter.setSelectedPosition(clarityPos);
            clarityAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < videoVersions.size(); i ++) {
            if (videoVersions.get(i).getVerId() == playerListener.getCurrentClarity()) {
                clarityPos = i;
                Log.d(TAG, "onLoadVi: 清晰度 ="+clarityPos);
                break;
            }
        }
        clarityAdapter.setSelectedPosition(clarityPos);
        clarityAdapter.notifyDataSetChanged();
    }

    /**
     * 得到用户操作记录
     */
    public void onRecordLoaded(HistoryInfo data) {
        if (data == null) {
            return;
        }
        // The history's store value is taken as the collect state as is.
        int stroe = data.getStore();
        Log.d(TAG, "onGetRecord:  store = " + stroe);
        collectState = stroe;
        setTvCollect(collectState);
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_menu_bar, this);
        tvPlayerMenu = (TextView) view.findViewById(R.id.tv_player_menu);
        clarityItem = (MenubarItemView) view.findViewById(R.id.clarity_player_menu);
        ratioItem = (MenubarItemView) view.findViewById(R.id.ratio_player_menu);
        skipItem = (MenubarItemView) view.findViewById(R.id.skip_player_menu);
        // Must run before the key listener setup below, because the three adapters passed there
        // are only created inside initRecyclers through initListeners.
        initRecyclers();
        LayoutUtils.setDirectionKeyListeners(true, false, true, false, clarityItem.getRecycleView(), clarityAdapter);
        LayoutUtils.setDirectionKeyListeners(true, false, true, false, ratioItem.getRecycleView(), ratioAdapter);
        LayoutUtils.setDirectionKeyListeners(true, false, true, true, skipItem.getRecycleView(), skipAdapter);
        // Left, right and up on the collect label only trigger a shake. Returning false leaves
        // every key event unconsumed by this listener.
        tvPlayerMenu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            AnimUtils.startShaker(tvPlayerMenu, keyCode, getContext());
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void initRecyclers() {
        clarityRecycler = clarityItem.getRecycleView();
        ratioRecycler = ratioItem.getRecycleView();
        skipRecycler = skipItem.getRecycleView();
        clarityItem.getTextView().setText(getResources().getString(R.string.str_clarity));
        ratioItem.getTextView().setText(getResources().getString(R.string.str_ratio));
        skipItem.getTextView().setText(getResources().getString(R.string.str_skip));

        // Runs after the row views and their recyclers are looked up, since the adapters are
        // attached to those recyclers.
        initListeners();
    }

    /**
     * Clears the focus mark on all three rows and makes the label unfocusable, then marks only the
     * target. The adapter focus request is posted so it runs after the current event has been
     * handled. The skip row also requests focus once immediately before the posted request.
     */
    private void focusItem(int id) {
        clarityItem.setFocusStatus(false);
        ratioItem.setFocusStatus(false);
        skipItem.setFocusStatus(false);
        tvPlayerMenu.setFocusable(false);
        if (id == R.id.clarity_player_menu) {
            clarityItem.setFocusStatus(true);
            clarityItem.post(new Runnable() {
                @Override
                public void run() {
                    clarityAdapter.requestFocusOnCurrent();
                }
            });//保证获取焦点
        } else if (id == R.id.ratio_player_menu) {
            ratioItem.setFocusStatus(true);
            ratioItem.post(new Runnable() {
                @Override
                public void run() {
                    ratioAdapter.requestFocusOnCurrent();
                }
            });
        } else if (id == R.id.skip_player_menu) {
            skipItem.setFocusStatus(true);
            skipAdapter.requestFocusOnCurrent();
            skipItem.post(new Runnable() {
                @Override
                public void run() {
                    skipAdapter.requestFocusOnCurrent();
                }
            });
        } else if (id == R.id.tv_player_menu) {
            tvPlayerMenu.setFocusable(true);
            tvPlayerMenu.requestFocus();
        }
    }

    private void initListeners() {
        // Starts with the "not collected" label until a history or server result arrives.
        setTvCollect(0);
        tvPlayerMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报
                reportMenuClick(collectState == 0 ? 1 : 2);

                // 修改UI
                if (collectState == 0) {
                    collectState = 1;
                } else {
                    collectState = 0;
                }
                setTvCollect(collectState);

                // The label is toggled even when the server call is skipped because presenter,
                // listener or album is missing.
                if(getPlayerPresenter() != null && getPlayerListener() != null &&
                        getPlayerListener().getAlbumInfo() != null) {
                    getPlayerPresenter().setCollect(getPlayerListener().getAlbumInfo().getAlbumId(), collectState);
                }
            }
        });

        //清晰度选择
        clarityAdapter = new MenuBarAdapter(new ArrayList<String>(), new ItemClickListener2<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                // Builds the rate-change report before the early return. Order holds the id of the
                // version being left (at clarityPos), count later holds the new one; type is 2 for
                // non-live and 1 for live video.
                int pos = clarityAdapter.getCurrentPosition();
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.setDuration(1);
                albumInfo.setType(!PlayUtils.isLive(getPlayerListener().getVideoInfo()) ? 2 : 1);
                M3u8Info m3u8Info = videoVersions.get(clarityPos);
                if(m3u8Info != null) {
                    albumInfo.setOrder(m3u8Info.getVerId());
                }
                albumInfo.setId(getPlayerListener().getAlbumInfo().getAlbumId());
                albumInfo.setName(getPlayerListener().getAlbumInfo().getAlbumName());
                albumInfo.setPic(getPlayerListener().getAlbumInfo().getChnId());
                albumInfo.setTitle(getPlayerListener().getAlbumInfo().getChnName());
                // Reselecting the current clarity changes nothing and sends no report.
                if (pos == clarityPos) {
                    return;
                }
                // Both the old and the new position are redrawn so the highlight moves.
                int old = clarityAdapter.getSelectedPosition();
                clarityAdapter.setSelectedPosition(pos);
                clarityAdapter.notifyItemChanged(old);
                clarityAdapter.notifyItemChanged(pos);
                clarityPos = pos;
                if (getPlayerListener() != null) {
                    // pos indexes videoVersions directly because the clarity row was built from
                    // this same sorted list.
                    M3u8Info m3u8InfoItem = videoVersions.get(pos);
                    if (m3u8InfoItem != null) {
                        int videoVersionId = m3u8InfoItem.getVerId();
                        getPlayerListener().onClarityChange(videoVersionId);
                        albumInfo.setCount(videoVersionId);
                        PingBack.sendChangeRate(albumInfo);
                    }
                }
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean hasFocus, int item) {

            }
        });
        clarityRecycler.setLayoutManager(new GitvLinearLayoutManager(getContext(), 0, false));
        clarityRecycler.setAdapter(clarityAdapter);

        // 画面比例
        ratioOptions.add("原始比例");
        ratioOptions.add("全屏");
        ratioAdapter = new MenuBarAdapter(ratioOptions, new ItemClickListener2<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                int pos = ratioAdapter.getCurrentPosition();
                if (pos == ratioPos) {
                    return;
                }
                int old = ratioAdapter.getSelectedPosition();
                ratioAdapter.setSelectedPosition(pos);
                ratioAdapter.notifyItemChanged(old);
                ratioAdapter.notifyItemChanged(pos);
                ratioPos = pos;
                if (getPlayerListener() != null) {
                    if(item != null) {
                        // The scale mode is derived from the item's text, not from its position.
                        int scaleMode = PlayUtils.scaleModeFromName(item);
                        getPlayerListener().onRatioChange(scaleMode);
                    }
                }
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean hasFocus, int item) {

            }
        });
        // The stored ratio index must be loaded before it is applied as the adapter's selection.
        loadDefaultRatioPos();
        ratioAdapter.setSelectedPosition(ratioPos);
        ratioRecycler.setLayoutManager(new GitvLinearLayoutManager(getContext(), 0, false));
        ratioRecycler.setAdapter(ratioAdapter);

        // 跳过设置
        skipOptions.add("不跳过");
        skipOptions.add("跳过");
        // Loaded before the adapter is created so the selection can be applied just after
        // construction.
        getDefaultSkipPos();
        skipAdapter = new MenuBarAdapter(skipOptions, new ItemClickListener2<String>() {
            @Override
            public void onItemClick(View itemView, String item) {
                int pos = skipAdapter.getCurrentPosition();
                if (pos == skipPos) {
                    return;
                }
                int old = skipAdapter.getSelectedPosition();
                skipAdapter.setSelectedPosition(pos);
                skipAdapter.notifyItemChanged(old);
                skipAdapter.notifyItemChanged(pos);
                skipPos = pos;
                // The skip choice is persisted as its index in skipOptions.
                SettingsPrefs.setSkipSetting(getContext(), skipPos);
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean hasFocus, int item) {

            }
        });
        skipAdapter.setSelectedPosition(skipPos);
        skipRecycler.setLayoutManager(new GitvLinearLayoutManager(getContext(), 0, false));
        skipRecycler.setAdapter(skipAdapter);
    }

    /**
     * Every constructor calls initViews, so each construction path builds the full menu.
     */
    public PlayerMenuBar(Context context) {
        super(context);
        initViews();
    }

    public PlayerMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerMenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (skipItem.isFocusStatus()) {
                return true;
            } else if (tvPlayerMenu.isFocused()) {
                focusItem(R.id.clarity_player_menu);
            } else if (clarityItem.isFocusStatus()) {
                focusItem(R.id.ratio_player_menu);
            } else if (ratioItem.isFocusStatus()) {
                focusItem(R.id.skip_player_menu);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (tvPlayerMenu.isFocused()) {
                return true;
            } else if (clarityItem.isFocusStatus()) {
                focusItem(R.id.tv_player_menu);
            } else if (ratioItem.isFocusStatus()) {
                focusItem(R.id.clarity_player_menu);
            } else if (skipItem.isFocusStatus()) {
                focusItem(R.id.ratio_player_menu);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setVisibility runs first, so the menu-shown report is sent before focus moves to the label.
     */
    public void show() {
        setVisibility(View.VISIBLE);

        //装载焦点控制
        focusItem(R.id.tv_player_menu);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (videoInfo != null && playerListener!=null) {
              reportMenuClick(0);
            }
        }
    }

    /**
     * A missing album becomes an empty AlbumInfo2 and a missing screen type becomes THIRD_APP.
     * Only OTHERS, TOPICS_PAGE and PLAY_MAIN get a source name, so that fallback is reported
     * without one.
     */
    private void reportMenuClick(int click_no){
        AlbumInfo2 albumInfo = playerListener.getAlbumInfo();
        ScreenType screenType = playerListener.getScreenType();
        if (albumInfo == null) {
            albumInfo = new AlbumInfo2();
        }
        if (screenType == null) {
            screenType = ScreenType.THIRD_APP;
        }
        TimesDataSource timesDataSource = new TimesDataSource().setTimesSource(screenType);
        if (screenType == ScreenType.OTHERS) {
            timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.third_app));
        } else if (screenType == ScreenType.TOPICS_PAGE) {
            timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.topics_page));
        } else if (screenType == ScreenType.PLAY_MAIN) {
            timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.play_page));
        }
        PingbackUtils.sendAlbumPingback(albumInfo, timesDataSource, click_no);
    }

    private void setTvCollect(int collectState) {
        // Keeps the field in step with the label whenever the label changes.
        this.collectState = collectState;
        tvPlayerMenu.setText(this.collectState == 0 ? getResources().getString(R.string.str_no_collect) : getResources().getString(R.string.str_collect));
    }

    private void loadDefaultRatioPos() {
        // The stored value is used directly as an index into ratioOptions.
        ratioPos = SettingsPrefs.getPlayRatio(getContext());
        Log.d(TAG, "loadDefaultRatioPos:  = " + ratioPos);
    }

    private void getDefaultSkipPos() {
        skipPos = SettingsPrefs.getSkipSetting(getContext());
        Log.d(TAG, "getDefaultSkipPos:  = " + skipPos);
    }

    private void setDefaultClartyPos(int pos){
        clarityPos = pos;
    }

    /**
     *  重置收藏按钮和清晰度选项
     */
    public void resetCollect() {
        // Resets the label to "not collected" and empties the clarity row with its position back
        // to 0. videoVersions is not cleared and keeps the previous video's versions until the
        // next onLoadVideo.
        collectState = 0;
        setTvCollect(collectState);
        if(clarityAdapter != null) {
            clarityPos = 0;
            clarityAdapter.clearItems();
        }
    }
}
