package com.ixrerix.times.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.data.message.PageType;
import com.ixrerix.times.data.message.PlayMessage;
import com.ixrerix.times.data.message.TimeDataSource;
import com.ixrerix.times.util.IntentUtils;
import com.ixrerix.times.util.PageNavigator;

/**
 * 处理外部跳转请求，解析参数后打开专题页面
 */
public class GitvInterfaceActivity extends BaseActivity {

    @Override
    protected String getLogTag() {
        return "GitvInterfaceActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled now only if the token check passes. Otherwise onAuthDone retries
        // it.
        if (checkToken()) {
            handleIntent();
        }
    }

    @Override
    protected void onAuthDone(boolean isSuc) {
        super.onAuthDone(isSuc);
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
        // A URI is read only for ACTION_VIEW. Other actions read extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            data = intent.getData();
        }
        if (intent != null && (intent.getExtras() != null || data != null)) {
            TimeDataSource timesSource = (TimeDataSource) IntentUtils.getDataSource(intent);
            // The source is chosen in this order: jumpData, then the intent's data source, then
            // PageType.OTHERS.
            if (timesSource == null && jumpData == null) {
                timesSource = new TimeDataSource().setPage(PageType.OTHERS);
            } else if (jumpData != null) {
                timesSource = jumpData;
            }
            int type = -1;
            if (data != null) {
                type = IntentUtils.getQueryInt(data, "type", -1);
            } else {
                type = IntentUtils.getIntExtra(intent, "type", -1);
            }
            // -1 means no "type" was given. This ends the activity without opening anything.
            if (type == -1) {
                logWarning("parseData type is error");
                finish();
                return;
            }
            PlayMessage playMessage2 = new PlayMessage();
            // Only type 1 opens a topic. Any other type reaches finish() without navigating.
            if (type == 1) {
                TopicInfo topicInfo = new TopicInfo();
                //　如果data不为空，则需要　根据data来
                if (data != null) {
                    // From a URI, only id, background and layout are set, and each int defaults to
                    // -1. No topic name or play data is filled in.
                    topicInfo.setTopicId(IntentUtils.getQueryInt(data, "topId", -1));
                    topicInfo.setTopicPicBg(data.getQueryParameter("topicPicBg"));
                    topicInfo.setTopicLayout(IntentUtils.getQueryInt(data, "topicLayout", -1));

                } else {
                    topicInfo.setTopicId(IntentUtils.getTopicId(getIntent()));
                    topicInfo.setTopicPicBg(IntentUtils.getTopicPicBg(getIntent()));
                    topicInfo.setTopicName(IntentUtils.getTopicName(getIntent()));
                    topicInfo.setTopicLayout(IntentUtils.getTopicLayout(getIntent()));
                    if (TextUtils.isEmpty(topicInfo.getTopicName())) {
                        topicInfo.setTopicName(IntentUtils.getTitle(getIntent()));
                    }
                    playMessage2.setTvId(IntentUtils.getTvId(getIntent()));
                    playMessage2.setAlbumId(IntentUtils.getAlbumId(getIntent()));
                    playMessage2.setChannelId(IntentUtils.getChannelId(getIntent()));
                    playMessage2.setChannelName(IntentUtils.getChannelName(getIntent()));
                    playMessage2.setTitle(IntentUtils.getTitle(getIntent()));
                    playMessage2.setDataSource(timesSource);
                }
                logDebug("mTimeDataSource = " + timesSource.toString());
                // THIRD_APP and OTHERS sources use the four-argument startTopic. All other sources
                // also pass false.
                if (timesSource.getPage().getId() == PageType.THIRD_APP.getId()
                        || timesSource.getPage().getId() == PageType.OTHERS.getId()) {
                    PageNavigator.startTopic(null, this, topicInfo, playMessage2);
                } else {
                    PageNavigator.startTopic(null, this, topicInfo, playMessage2, false);
                }
            }
            // Every path through handleIntent ends by finishing this activity.
            finish();
        } else {
            logWarning("parseData error intent null");
            finish();
        }
    }
}
