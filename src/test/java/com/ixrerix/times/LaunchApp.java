package com.ixrerix.times;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * The README's start command (not a test): starts the stand-in, then the app from its launcher
 * activity, or from the Intent given by -Daction, -Ddata and -Dextras (k=v;k=v, digits as int,
 * k='v' always a string),
 * sends the keys of -Dkeys (UP DOWN LEFT RIGHT OK BACK MENU, letters, digits) one by one, and after
 * each prints the foreground activity and its visible texts and writes target/launch/NN-KEY.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** Kept so the setting holds: the app's HTTP logging is left out of the printout. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");

    @BeforeClass
    public static void startStandIn() throws Exception {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        openJavaIo();
        StandIn.start();
    }

    /** Mirrors the layout of AccessibleObject's first field, to find its offset. */
    private static class Mirror {
        boolean override;
    }

    /**
     * The native graphics' BitmapFactory closes its streams through Robolectric's FileDescriptor
     * interceptor, which needs java.io opened to it (a device needs nothing of the kind); the
     * surefire JVM is started without --add-opens, so the package is opened here.
     */
    private static void openJavaIo() throws Exception {
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        java.lang.reflect.Method addOpens = Module.class.getDeclaredMethod("implAddOpens", String.class);
        unsafe.putBoolean(addOpens, unsafe.objectFieldOffset(Mirror.class.getDeclaredField("override")), true);
        addOpens.invoke(Object.class.getModule(), "java.io");
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void run() throws Exception {
        StandIn.registerMedia();
        // Native graphics caches its JNI classes on the first thread to need them; an image thread
        // of the app fails the lookup and aborts the JVM, so the main thread fills the cache first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Host host = new Host();
        host.start(intent());
        report(host, 0, "START");
        String[] keys = System.getProperty("keys", "").trim().split("[\\s,]+");
        int step = 1;
        for (String key : keys) {
            if (key.isEmpty()) {
                continue;
            }
            String name = "OK".equals(key) ? "DPAD_CENTER" : key.length() > 1 && !key.startsWith("DPAD")
                    && !key.equals("BACK") && !key.equals("MENU") && !key.equals("ENTER") && !key.equals("DEL")
                    ? "DPAD_" + key : key;
            host.key(KeyEvent.keyCodeFromString("KEYCODE_" + name));
            report(host, step++, key);
        }
    }

    private static Intent intent() {
        String action = System.getProperty("action");
        if (action == null || action.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            return launcher;
        }
        Intent intent = new Intent(action);
        String data = System.getProperty("data");
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
                    intent.putExtra(key, value.substring(1, value.length() - 1));
                } else if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    private static void report(Host host, int step, String key) throws Exception {
        File png = new File("target/launch", String.format("%02d-%s.png", step, key));
        System.out.println("== " + key + " -> " + (host.top() == null ? "(no activity)" : host.top().getClass().getName()));
        for (String text : host.visibleTexts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        if (host.top() != null) {
            host.screenshot(png);
            System.out.println("   screenshot " + png.getPath());
        }
    }
}
