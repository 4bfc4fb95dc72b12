package com.ixrerix.times;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Action1;

import standin.VendorServer;

/**
 * Starts the stand-in for the vendor's servers and points the app at it (the times.server
 * setting), before the app starts: call {@link #start()} from a @BeforeClass.
 */
public final class StandIn {
    public static VendorServer server;

    public static VendorServer start() throws IOException {
        server = VendorServer.start(0, new File("stubs/server/catalogue.json"));
        System.setProperty("times.server", server.baseUrl());
        return server;
    }

    /**
     * Tells Robolectric's MediaPlayer, which stands in for the device's, how long each of the
     * stand-in's streams lasts, as a device learns it from the stream.
     */
    public static void registerMedia() {
        for (java.util.Map.Entry<String, Integer> stream : server.mediaDurations().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getKey()),
                    new ShadowMediaPlayer.MediaInfo(stream.getValue(), 0));
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Subscribes as the app does and waits for the value; an error fails the test. */
    public static <T> T take(Observable<T> observable) {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                outcome.set(new Object[]{value});
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                outcome.set(error);
            }
        });
        await(() -> outcome.get() != null);
        if (outcome.get() instanceof Throwable) {
            throw new AssertionError((Throwable) outcome.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) ((Object[]) outcome.get())[0];
        return value;
    }

    private StandIn() {
    }
}
