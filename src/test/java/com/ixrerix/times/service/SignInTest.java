/*
 * Checks the app's sign-in against StandIn. At startup the app obtains a token and posts a sticky
 * SignalEvent. After the server revokes tokens, the next call fails with an error and the app
 * signs in again with a new token. Both tests share one StandIn server and the AuthHelper
 * singleton.
 */
package com.ixrerix.times.service;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.event.SignalEvent;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.subscriber.ErrorSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void startUpSignsInAndReleasesTheScreens() {
        // The token is awaited first because the signal only follows the upgrade check.
        await(() -> AuthHelper.getInstance().hasValidToken());
        // With no newer version out, the first upgrade check lets the screens load.
        await(() -> EventBus.getDefault().getStickyEvent(SignalEvent.class) != null);
        // The event is sticky, so it can be read after it was posted.
        assertEquals(4, EventBus.getDefault().getStickyEvent(SignalEvent.class).getSignal());
    }

    @Test
    public void anUnauthorisedAnswerSignsInAgain() {
        await(() -> AuthHelper.getInstance().hasValidToken());
        // Kept so that the renewed token can be told apart from the revoked one.
        final String revoked = AuthHelper.getInstance().getToken();
        StandIn.server.revokeTokens();

        final AtomicReference<BaseException> error = new AtomicReference<>();
        // ErrorSubscriber passes the failure to onError as a BaseException; the request made with
        // the revoked token comes back with code E000004.
        DataManager.getAlbumList(1).subscribe(new Action1<PageResult<AlbumInfo>>() {
            @Override
            public void call(PageResult<AlbumInfo> result) {
            }
        }, new ErrorSubscriber() {
            @Override
            public void onError(BaseException e) {
                error.set(e);
            }
        });
        await(() -> error.get() != null);

        assertEquals("E000004", error.get().getErrorCode());
        // The app renews the token on its own. Waiting for a valid token and comparing it with
        // revoked shows that the token was replaced, not merely still held.
        await(() -> AuthHelper.getInstance().hasValidToken());
        assertNotEquals(revoked, AuthHelper.getInstance().getToken());
    }
}
