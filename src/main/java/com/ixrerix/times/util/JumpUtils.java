/*
 * Starts the app's screens (album list, topics, player) and external entry intents, sending a
 * pingback event that describes each jump. Public jump methods fill a JumpMessageBody with source,
 * type and name, and most fill a PlayMessageBody with play or topic data. They then call
 * jumpToIntentWithFlag, which checks that the intent resolves, sends the pingback, and copies the
 * PlayMessageBody into extras through IntentExtras.putPlayArgs. Finally startActivitySafely
 * launches the screen. Most paths first require checkNetwork to pass, which shows a toast when
 * offline; jumpToAppEntry calls jumpToIntent directly without that check.
 */
package com.ixrerix.times.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.model.AppInfo;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.service.manager.UpgradeTask;
import com.ixrerix.times.ui.AlbumAllActivity;
import com.ixrerix.times.ui.NewPlayerActivity;
import com.ixrerix.times.ui.TopicsActivity;
import com.ixrerix.times.ui.TopicsLRActivity;

/**
 * Jump to other activity
 */
public class JumpUtils {

    /**
     * Log tag for every message in this class.
     */
    public static String TAG = JumpUtils.class.getSimpleName();

    /**
     * jump to album all file.
     *
     * @return true 跳转成功, false 跳转失败
     */
    public static boolean jumpToAlbumAll(JumpMessageBody jumpDataBody, Context context, PlayMessageBody playMsgBody) {
        // A null descriptor is replaced so the chained setters below can always run.
        if (jumpDataBody == null) {
            jumpDataBody = new JumpMessageBody();
        }
        jumpDataBody.setDataSource(ScreenType.ALBUM_ALL).setJumpType(ContentType.FUNCTIONAL_MODULE)
                .setJumpName(context.getResources().getString(R.string.album_all_page));
        Intent intent = new Intent(context, AlbumAllActivity.class);
        // && short-circuits, so when the network is down only the toast is shown and no activity
        // or pingback follows.
        return checkNetwork() && jumpToIntent(jumpDataBody, context, intent, playMsgBody);
    }

    /**
     * jump to Topic X file.
     * 支持多布局专题跳转
     *
     * @return true 跳转成功, false 跳转失败
     */

    public static boolean jumpToTopic(JumpMessageBody jumpDataBody, Context context, TopicInfo topicInfo, PlayMessageBody playMsgBody) {
        return jumpToTopicWithFlag(jumpDataBody, context, topicInfo, playMsgBody, true);
    }

    /**
     * Returns false without launching when topicInfo is null or its id is 0; isNeedPingback
     * chooses whether jumpToIntentWithFlag sends an event.
     */
    public static boolean jumpToTopicWithFlag(JumpMessageBody jumpDataBody, Context context, TopicInfo topicInfo, PlayMessageBody playMsgBody, boolean isNeedPingback) {
        if (topicInfo == null) return false;
        int id = topicInfo.getTopicId();
        int layout = topicInfo.getTopicLayout();
        if (id == 0) {
            LogUtils.logError(TAG, "jumpToTopic: argus is error");
            return false;
        }

        if (playMsgBody == null) {
            playMsgBody = new PlayMessageBody();
        }
        // Copying the topic fields into playMsgBody makes putPlayArgs write them as extras, under
        // both "topicId" and "topId", for the topic screen to read.
        playMsgBody.setTopicId(topicInfo.getTopicId());
        playMsgBody.setTopicName(topicInfo.getTopicName());
        playMsgBody.setTopicPicBg(topicInfo.getTopicPicBg());
        playMsgBody.setTopicLayout(topicInfo.getTopicLayout());

        // The layout value picks the screen class; see topicActivityFor.
        Class classs = topicActivityFor(layout);

        if (jumpDataBody == null) {
            jumpDataBody = new JumpMessageBody();
        }

        jumpDataBody
                .setDataSource(ScreenType.TOPICS_PAGE).setJumpType(ContentType.TOPIC)
                .setJumpId(String.valueOf(topicInfo.getTopicId()))
                .setJumpName(topicInfo.getTopicName());

        Intent data = new Intent(context, classs);
        // The network check runs only after all bodies are filled, so they are modified even when
        // no jump happens.
        return checkNetwork() && jumpToIntentWithFlag(jumpDataBody, context, data, playMsgBody, isNeedPingback);
    }

    /**
     * start position 为0
     */
    public static boolean jumpToAlbumDefault(JumpMessageBody jumpDataBody, Context context, PlayMessageBody playMsgBody) {
        return jumpToAlbum(jumpDataBody, context, 0, playMsgBody);
    }

    /**
     * jump to album file and play begin with the start position.
     */
    public static boolean jumpToAlbum(JumpMessageBody jumpDataBody, Context context, int startPosition, PlayMessageBody playMsgBody) {
        // Fields are read from playMsgBody directly below, and the collected PlayArgs later
        // travels under the "args" extra.
        if (jumpDataBody == null) {
            jumpDataBody = new JumpMessageBody();
        }
        jumpDataBody.setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM);
        PlayArgs playArgs = new PlayArgs();
        playArgs.setAlbumId(playMsgBody.getAlbumId());
        playArgs.setTvId(playMsgBody.getPlayTvId());
        playArgs.setStartPosition(startPosition);
        playArgs.setAlbumName(playMsgBody.getAlbumName());
        playArgs.setAreaPos(playMsgBody.getAreaPos());
        playArgs.setScreenId(playMsgBody.getScreenId());
        playArgs.setScreenName(playMsgBody.getScreenName());
        playArgs.setAreaId(playMsgBody.getAreaId());
        playArgs.setAreaType(playMsgBody.getAreaType());
        playArgs.setAreaName(playMsgBody.getAreaName());
        playArgs.setX(playMsgBody.getPosX());
        playArgs.setY(playMsgBody.getPosY());
        playArgs.setPos(playMsgBody.getPosition());
        // The int topic id becomes text here, so 12 is stored as "12".
        playArgs.setTopicId("" + playMsgBody.getTopicId());
        playArgs.setTopicName(playMsgBody.getTopicName());
        playArgs.setClarity(Integer.valueOf(playMsgBody.getClarity()));
        // The bsc value is copied only when it is non-empty.
        if (!TextUtils.isEmpty(playMsgBody.getBsc())) {
            playArgs.setBsc(playMsgBody.getBsc());
        }

        if (playMsgBody != null) {
            playMsgBody.setData(playArgs);
        } else {
            playMsgBody = new PlayMessageBody();
            playMsgBody.setData(playArgs);
        }


        // The player screen receives both the PlayArgs object and the flat extras written by
        // putPlayArgs.
        Intent intent = new Intent(context, NewPlayerActivity.class);
        return checkNetwork() && jumpToIntent(jumpDataBody, context, intent, playMsgBody);
    }

    /**
     * jump to intent activity.
     *
     * @return true 跳转成功, false 跳转失败
     */
    public static boolean jumpToIntent(JumpMessageBody jumpDataBody, Context context, Intent intent, PlayMessageBody playMsgBody) {
        return jumpToIntentWithFlag(jumpDataBody, context, intent, playMsgBody, true);
    }

    /**
     * Returns false on a null context or intent, or when no activity resolves the intent, in which
     * case no pingback is sent.
     */
    public static boolean jumpToIntentWithFlag(JumpMessageBody jumpDataBody, Context context, Intent intent, PlayMessageBody playMsgBody, boolean isNeedPingback) {
        if (context == null || intent == null) {

            LogUtils.logError(TAG, "jump fail context/intent null .");
            return false;
        }
        LogUtils.logDebug(TAG, "jump to class: " + intent.toString());
        if (DeviceUtils.resolveActivitySafely(context, intent) == null) {
            LogUtils.logError(TAG, "jump with intent fail ,didn't find resolveInfo !");
            return false;
        }

        //此处数据为内部跳转携带参数
        if (jumpDataBody != null || playMsgBody != null) {
            // The pingback is sent before the launch, so it is recorded even if
            // startActivitySafely later fails.
            if (isNeedPingback) {
                PingbackUtils.sendEvent(jumpDataBody, playMsgBody != null ? playMsgBody.getTimesDataSource() : null);
            }
        }
        // putPlayArgs returns the intent unchanged when playMsgBody is null, so the launch still
        // goes ahead with no play extras.
        intent = IntentExtras.putPlayArgs(intent, playMsgBody);
        return startActivitySafely(context, intent, false);
    }

    /**
     * Returns true only when startActivity returns without throwing; the finished argument does
     * not affect anything here.
     */
    public static boolean startActivitySafely(Context context, Intent intent, boolean finished) {
        if (intent == null) {
            LogUtils.logError(TAG, "startActivity error intent null .");
            return false;
        }

        try {
            // For an Activity context, overridePendingTransition(0, 0) right after starting turns
            // off the transition animation.
            if (context instanceof Activity) {
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any launch exception, such as starting from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK, is logged and reported as false.
            LogUtils.logError(TAG, "startActivity error " + ex);

            return false;
        }

        return true;
    }

    /**
     * 根据专题id跳转到相应专题布局
     */
    private static Class topicActivityFor(int topicLayout) {
        // Layout 1 opens TopicsLRActivity; 2 and any other value, such as 0 or -1, open
        // TopicsActivity.
        switch (topicLayout) {
            case 1:
                return TopicsLRActivity.class;
            case 2:
                return TopicsActivity.class;
            default:
                return TopicsActivity.class;
        }
    }

    /**
     * When offline, shows a short toast built from the E0 string resource using the application
     * context, so it works from any caller.
     */
    public static boolean checkNetwork() {
        if (!NetworkCheck.isNetworkConnected()) {
            ToastUtils.showShortToast(GitvNewTimesApplication.getAppContext(), ResourceUtils.getString(R.string.E0));
            return false;
        }
        return true;
    }

    /**
     * result reports that a target was handled (the upgrade check ran, or the intent resolved and
     * was passed on), not whether jumpToIntent actually started an activity.
     */
    public static boolean jumpToAppEntry(JumpMessageBody jumpDataBody, AppInfos appInfos, final Context context, PlayMessageBody playMsgBody) {
        boolean result = false;
        if (appInfos.getAppInfo() != null) {
            AppInfo appInfo = appInfos.getAppInfo();
            final Intent intent = appInfo != null ? appInfo.getIntent() : null;
            if (intent != null) {

                // The upgrade action does not start the intent; it runs the upgrade check and
                // sends the pingback itself.
                if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.ixrerix.times.Upgrade")) {
                    UpgradeTask.getInstance(context).checkUpgrade();
                    jumpDataBody.setDataSource(ScreenType.UPGRADE_APP);
                    jumpDataBody.setJumpType(ContentType.FUNCTIONAL_MODULE);
                    jumpDataBody.setJumpName(context.getResources().getString(R.string.upgrade_page));
                    PingbackUtils.sendEvent(jumpDataBody, playMsgBody.getTimesDataSource());
                    result = true;
                } else {
                    try {
                        // Only an intent that resolves is labelled and launched; any exception in
                        // this block, including a null action reaching the switch, is logged and
                        // leaves result false.
                        if (DeviceUtils.resolveActivity(context, intent) != null) {
                            if (jumpDataBody == null) {
                                jumpDataBody = new JumpMessageBody();
                            }

                            switch (intent.getAction()) {
                                case "com.ixrerix.times.PlayerActivity":
                                    jumpDataBody.setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM)
                                            .setJumpId(intent.getStringExtra("albumId"))
                                            .setJumpName(appInfos.getContentText());

                                    playMsgBody.setAlbumId(intent.getStringExtra("albumId"));
                                    playMsgBody.setPlayTvId(intent.getStringExtra("tvId"));
                                    playMsgBody.setAlbumName(appInfos.getContentText());
                                    break;
                                case "com.ixrerix.times.ui.GitvInterfaceActivity":
                                    jumpDataBody.setDataSource(ScreenType.TOPICS_PAGE).setJumpType(ContentType.TOPIC)
                                            .setJumpName(appInfos.getContentText())
                                            .setJumpId(String.valueOf(IntentExtras.getTopId(intent)));
                                    // The topic id is read from "topId", the key putPlayArgs also
                                    // writes, with -1 when absent.
                                    playMsgBody.setTopicId(IntentExtras.getTopId(intent));
                                    playMsgBody.setTopicName(appInfos.getContentText());
                                    playMsgBody.setTopicPicBg(IntentExtras.getTopicPicBg(intent));
                                    playMsgBody.setTopicLayout(IntentExtras.getTopicLayout(intent));
                                    break;

                                case "com.ixrerix.times.AlbumAll":
                                    jumpDataBody.setDataSource(ScreenType.ALBUM_ALL).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(context.getResources().getString(R.string.album_all_page));
                                    break;
                                case "com.ixrerix.times.PersonalCenter":
                                    // Type 1, also the default when the extra is absent, is
                                    // labelled as history; any other value, such as 2, is labelled
                                    // as favourites.
                                    int type = IntentExtras.getIntExtra(intent, "DEFAULT_PERSONAL_TYPE", 1);
                                    jumpDataBody.setDataSource(type == 1 ? ScreenType.HISTORY : ScreenType.MY_FAVOURITE)
                                            .setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(type == 1 ?
                                                    context.getResources().getString(R.string.history_page) : context.getResources().getString(R.string.favourite_page));
                                    break;
                                case "com.ixrerix.times.info":
                                    jumpDataBody.setDataSource(ScreenType.ABOUT_APP).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(context.getResources().getString(R.string.about_page));
                                    break;
                                case "com.ixrerix.times.PlaySetting":
                                    jumpDataBody.setDataSource(ScreenType.PLAY_SITTING).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(context.getResources().getString(R.string.play_setting_page));
                                    break;
                                case "com.ixrerix.times.Search":
                                    jumpDataBody.setDataSource(ScreenType.SEARCH_RESULT).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(context.getResources().getString(R.string.search_page));
                                    break;
                                case "com.ixrerix.times.Channel":
                                    String chnName = intent.getStringExtra("chnName");
                                    // Without a "chnName" extra the generic channel page name is
                                    // used as the jump name.
                                    if (TextUtils.isEmpty(chnName)) {
                                        chnName = context.getResources().getString(R.string.channel_page);
                                    }
                                    jumpDataBody.setDataSource(ScreenType.CHANNEL).setJumpType(ContentType.FUNCTIONAL_MODULE)
                                            .setJumpName(chnName);
                                    break;
                                default:
                                    jumpDataBody.setDataSource(ScreenType.OTHERS);
                                    break;
                            }

                            // The "dataSource" marker is added before jumpToIntent, so it goes
                            // with the launched intent.
                            intent.putExtra("dataSource", "1");
                            jumpToIntent(jumpDataBody, context, intent, playMsgBody);
                            // Set regardless of jumpToIntent's return value.
                            result = true;
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            }
        }
        return result;
    }
}
