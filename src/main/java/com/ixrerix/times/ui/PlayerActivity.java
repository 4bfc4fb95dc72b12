/*
 * Hosts a PlayerFragment inside rl_content and feeds it PlayArgs built from the launching or
 * newest intent. updatePlayer is the one path for this: it rebuilds the args when checkToken
 * allows, adds the fragment the first time and calls play on it later, then attaches a PlayRequest
 * carrying pageInfo. onAuthDone runs updatePlayer again after a successful auth when isTokenValid
 * is false. Key presses go to the fragment first while it is added and visible. Back may first
 * jump to MainActivity for a third-party entry, and then clears the fragment's album selection.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.ui.fragment.PlayerFragment;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.PingbackUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseActivity {

    @BindView(R.id.rl_content)
    RelativeLayout relativeLayout;
    private int state = 0;
    private PlayerFragment playerFragment;
    /**
     * The intent being played; it is replaced by each non-null new intent so that buildPlayArgs
     * reads the latest extras.
     */
    private Intent intent;
    private PlayArgs playArgs;
    private TimesDataSource pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        intent = getIntent();
        updatePlayer();
        state = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        this.intent = intent;
        updatePlayer();
    }

    private void updatePlayer() {
        // When checkToken is false, playArgs keeps its earlier value, so a new intent can replay
        // the previous args. On first launch it stays null and the method stops below until a
        // later call.
        if (checkToken()) {
            resolvePlayArgs();
        }
        if (playArgs == null) return;
        // The bsc flag is set to "1" on every call, whichever way the args were obtained.
        playArgs.setBsc("1");
        // The first call attaches the fragment with args under the key "PlayArgs". Later calls go
        // through play.
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            Bundle argument = new Bundle();
            argument.putSerializable("PlayArgs", playArgs);
            playerFragment.setArguments(argument);
            addFragment(R.id.rl_content, playerFragment);
        } else {
            playerFragment.play(playArgs);
        }
        if (playerFragment != null) {
            // The request carries only pageInfo, which buildPlayArgs last set, and is attached
            // after the fragment is added or told to play.
            PlayRequest playRequest = new PlayRequest();
            playRequest.setDataSource(pageInfo);
            playerFragment.setPlayData(playRequest);
        }
    }

    @Override
    protected void onAuthDone(boolean authed) {
        super.onAuthDone(authed);
        if (!authed) {//鉴权失败 不再执行
            return;
        }
        // Only a successful auth that leaves isTokenValid false triggers another update.
        if (!isTokenValid()) {
            updatePlayer();
        }
    }

    private void resolvePlayArgs() {
        playArgs = buildPlayArgs();
    }

    /**
     * 从携带数据Intent对象中构造出参数列表
     */
    private PlayArgs buildPlayArgs() {
        // Args passed whole in the intent take priority; the separate extras below are read only
        // when there are none.
        PlayArgs playParam = (PlayArgs) IntentExtras.getArgs(intent);
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(intent);
        // Missing source info defaults to OTHERS with the other-page name. jumpData, when set,
        // replaces either value and sends the pingback. This runs before the early return, so
        // pageInfo is refreshed even when playParam is used.
        if (pageInfo == null) {
            pageInfo = new TimesDataSource().setTimesSource(ScreenType.OTHERS).setDataSourceName(getResources().getString(R.string.other_page));
        }
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.PLAY_MAIN), jumpData);
            pageInfo = jumpData;
        }
        if (playParam != null) {
            return playParam;
        }
        PlayArgs playArgs = new PlayArgs();
        playArgs.setTvId(IntentExtras.getTvId(intent));
        playArgs.setAlbumId(IntentExtras.getAlbumId(intent));
        playArgs.setStartPosition(IntentExtras.getPlayStartPosition(intent));
        playArgs.setAlbumName(IntentExtras.getAlbumName(intent));
        playArgs.setNum(IntentExtras.getNum(intent));
        // A one-item album list built from the same album id and name as the args.
        List<AlbumInfo2> albumInfos = new ArrayList<>();
        AlbumInfo2<Long> albumInfo = new AlbumInfo2<>();
        albumInfo.setAlbumId(IntentExtras.getAlbumId(intent));
        albumInfo.setAlbumName(IntentExtras.getAlbumName(intent));
        albumInfos.add(albumInfo);
        playArgs.setAlbumInfos(albumInfos);

        playArgs.setAreaPos(IntentExtras.getAreaPos(intent));  //位置属性
        playArgs.setScreenId(IntentExtras.getScreenId(intent));
        playArgs.setScreenName(IntentExtras.getScreenName(intent));
        playArgs.setAreaId(IntentExtras.getAreaId(intent));
        playArgs.setAreaType(IntentExtras.getAreaType(intent));
        playArgs.setAreaName(IntentExtras.getAreaName(intent));
        playArgs.setX(IntentExtras.getPosX(intent));
        playArgs.setY(IntentExtras.getPosY(intent));
        playArgs.setPos(IntentExtras.getPosition(intent));
        return playArgs;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no fragment yet, every key goes straight to the default handling.
        if (playerFragment == null) return super.onKeyDown(keyCode, event);
        if (playerFragment != null && playerFragment.isVisibleToUser() && playerFragment.isAdded()) {
            // A key the fragment handles is consumed here; anything else falls through to the
            // default handling.
            if (playerFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        logDebug("onBackPressed");

        // Unlike the settings page, pageInfo is passed unchanged as the play source.
        if (PingbackUtils.isThirdParty(pageInfo)) {
            if (pageInfo == null) {
                pageInfo = new TimesDataSource();
            }
            JumpUtils.jumpToIntent(
                    new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND),
                    this,
                    new Intent(this, MainActivity.class),
                    new PlayMessageBody().setTimesDataSource(pageInfo)
            );
        }
        if (playerFragment != null) {
            // The album selection is cleared on every back press, whether or not the third-party
            // jump ran.
            playerFragment.clearAlbumSelection();
        }
        super.onBackPressed();
    }

    @Override
    protected String getPageName() {
        return "PlayerActivity";
    }
}
