package com.ixrerix.times.ui;

import static com.ixrerix.times.ui.AlbumListsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrerix.times.Host;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.service.AuthHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The open-topic entry, sent by another app as the app starts, before it has signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class OpenTopicTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void openTopicUriWaitsForTheTokenThenOpensTheTopicPageAndFinishes() {
        final List<Activity> created = new ArrayList<>();
        // The callback is registered before host.start, so the activity the VIEW intent creates
        // first is captured too.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                created.add(activity);
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        // A precondition: the entry must start without a valid token, so opening the topic has to
        // wait for one.
        assertFalse(AuthHelper.getInstance().hasValidToken());
        Host host = new Host();
        // The URI query carries type=1, topId=502 and topicLayout=2.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("times://topic?type=1&topId=502&topicLayout=2")));
        shows(host, "追剧时间");
        // The exact class is compared, not instanceof, so a subclass on top would fail this check.
        assertEquals(TopicsActivity.class, host.top().getClass());
        assertTrue(host.visibleTexts().contains("共5部"));
        // Index 0 is the first activity created after registration, which is the one the VIEW
        // intent started.
        assertEquals(GitvInterfaceActivity.class, created.get(0).getClass());
        assertTrue(created.get(0).isFinishing());
    }
}
