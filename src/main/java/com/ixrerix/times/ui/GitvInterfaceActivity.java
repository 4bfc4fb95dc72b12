/*
 * Turns an external launch into a topic page. handleIntent reads the request either from a VIEW
 * URI's query or from intent extras, then picks a data source. For type 1 it builds a TopicInfo
 * and a PlayMessageBody and hands them to JumpUtils. handleIntent finishes the activity on every
 * path, and it runs only after checkToken passes, either in onCreate or again from onAuthDone.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;

/**
 * 处理外部跳转请求，解析参数后打开专题页面
 */
public class GitvInterfaceActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "GitvInterfaceActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkToken()) {
            handleIntent();
        }
    }

    @Override
    protected void onAuthDone(boolean isSuc) {
        super.onAuthDone(isSuc);
        // Unlike in ChannelActivity, this runs whether or not auth succeeded. handleIntent is
        // called only when isTokenValid reports false and checkToken then passes.
        if (!isTokenValid()) {
            logDebug("onAuthDone");
            if (checkToken()) {
                handleIntent();
            }
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Uri data = null;
        // Only a VIEW action reads the URI. For any other action, data stays null and parameters
        // come from extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            data = intent.getData();
        }
        if (intent != null && (intent.getExtras() != null || data != null)) {
            TimesDataSource timesSource = (TimesDataSource) IntentExtras.getTimeDataSource(intent);
            // The source is chosen in this order: jumpData, then the intent's data source, then
            // ScreenType.OTHERS.
            if (timesSource == null && jumpData == null) {
                timesSource = new TimesDataSource().setTimesSource(ScreenType.OTHERS);
            } else if (jumpData != null) {
                timesSource = jumpData;
            }
            // A missing type, in either the query or the extras, falls back to -1 and ends the
            // activity.
            int type = -1;
            if (data != null) {
                type = IntentExtras.getQueryInt(data, "type", -1);
            } else {
                type = IntentExtras.getIntExtra(intent, "type", -1);
            }
            if (type == -1) {
                logWarning("parseData type is error");
                finish();
                return;
            }
            PlayMessageBody playMessage2 = new PlayMessageBody();
            // Only type 1 opens anything; any other valid type reaches finish without a jump.
            if (type == 1) {
                TopicInfo topicInfo = new TopicInfo();
                //　如果data不为空，则需要　根据data来
                if (data != null) {
                    topicInfo.setTopicId(IntentExtras.getQueryInt(data, "topId", -1));
                    topicInfo.setTopicPicBg(data.getQueryParameter("topicPicBg"));
                    topicInfo.setTopicLayout(IntentExtras.getQueryInt(data, "topicLayout", -1));

                } else {
                    // The extras path also fills the topic name, falling back to the title when
                    // the name is empty, and fills the play message. The URI path leaves both
                    // unset.
                    topicInfo.setTopicId(IntentExtras.getTopId(getIntent()));
                    topicInfo.setTopicPicBg(IntentExtras.getTopicPicBg(getIntent()));
                    topicInfo.setTopicName(IntentExtras.getTopicName(getIntent()));
                    topicInfo.setTopicLayout(IntentExtras.getTopicLayout(getIntent()));
                    if (TextUtils.isEmpty(topicInfo.getTopicName())) {
                        topicInfo.setTopicName(IntentExtras.getTitle(getIntent()));
                    }
                    playMessage2.setPlayTvId(IntentExtras.getTvId(getIntent()));
                    playMessage2.setAlbumId(IntentExtras.getAlbumId(getIntent()));
                    playMessage2.setArg1(IntentExtras.getChannelId(getIntent()));
                    playMessage2.setArg2(IntentExtras.getChannelName(getIntent()));
                    playMessage2.setArg3(IntentExtras.getTitle(getIntent()));
                    playMessage2.setTimesDataSource(timesSource);
                }
                // timesSource cannot be null here, because the selection above replaces a null
                // source with jumpData or with an OTHERS source.
                logDebug("mTimeDataSource = " + timesSource.toString());
                // Third-app and OTHERS sources use jumpToTopic; every other source uses
                // jumpToTopicWithFlag with false.
                if (timesSource.getTimesSource().getCode() == ScreenType.THIRD_APP.getCode()
                        || timesSource.getTimesSource().getCode() == ScreenType.OTHERS.getCode()) {
                    JumpUtils.jumpToTopic(null, this, topicInfo, playMessage2);
                } else {
                    JumpUtils.jumpToTopicWithFlag(null, this, topicInfo, playMessage2, false);
                }
            }
            finish();
        } else {
            logWarning("parseData error intent null");
            finish();
        }
    }
}
