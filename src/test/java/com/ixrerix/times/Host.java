package com.ixrerix.times;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of running the app's screens under Robolectric, as Android would: starting the
 * activity an Intent names (explicitly or through the manifest's filters), the back stack
 * (returning to the previous activity when one finishes), remote-control key events to the
 * focused window, and time passing while the app's threads work.
 */
public final class Host {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<SurfaceView> surfaces = new ArrayList<>();

    /** Starts the activity the intent names, as a launcher or another app would. */
    public Activity start(Intent intent) {
        // A TV has no touch screen: its windows are never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** One press and release of a remote-control key, then the app is left to react. */
    public void key(int keyCode) {
        press(keyCode);
        settle();
    }

    /** One press and release, with only a moment (300 ms) left to the app: for quick repeats. */
    public void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        ShadowLooper.idleMainLooper();
        dispatch(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * A key held down, as a remote sends it: the press, then the given number of repeats (50 ms
     * apart, each counting up its repeat count), then the release; then the app is left to react.
     */
    public void hold(int keyCode, int repeats) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= repeats; i++) {
            dispatch(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode, i));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        dispatch(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        settle();
    }

    /** Lets about two seconds of app time pass, following the activities it starts and finishes. */
    public void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            follow();
            surfaces();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void dispatch(KeyEvent event) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = popup();
        View root;
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            if (dialog.dispatchKeyEvent(event)) {
                return;
            }
        } else if (popup != null && popup.isFocusable()) {
            root = popup.getContentView().getRootView();
            if (root.dispatchKeyEvent(event)) {
                return;
            }
        } else {
            if (top() != null) {
                // Through the window's input stages, as the system delivers keys: a key that no
                // view handles moves the focus in its direction.
                top().getWindow().getDecorView().getViewRootImpl().dispatchKeyFromIme(event);
            }
            return;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            navigate(root, event.getKeyCode());
        }
    }

    /**
     * The view system's part for an arrow key no view handled: focus moves to the next view in
     * that direction, found by the focused view's focusSearch (so the app's overrides take part).
     */
    private static void navigate(View window, int keyCode) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return;
        }
        View focused = window.findFocus();
        if (focused == null) {
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = resolve(intent);
        if (type == null) {
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        runningTask(new ComponentName(RuntimeEnvironment.getApplication(), type));
        stack.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
    }

    /** The app's task as ActivityManager reports it: its top activity, or none once it is empty. */
    private static void runningTask(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(top == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList()
                : Collections.singletonList(task));
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info == null ? null : info.activityInfo.name;
        }
        try {
            return name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void follow() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(started);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.pop();
            finished.pause().stop().destroy();
            runningTask(stack.isEmpty() ? null : stack.peek().get().getComponentName());
            if (!stack.isEmpty()) {
                stack.peek().restart().start().resume().visible();
                stack.peek().windowFocusChanged(true);
            }
        }
    }

    /**
     * The window manager's part for SurfaceViews: a surface is created when the view is shown and
     * laid out in a window and destroyed when it is hidden or detached, and the holder's callbacks
     * hear of it.
     */
    private void surfaces() {
        List<SurfaceView> shown = new ArrayList<>();
        if (top() != null) {
            collectSurfaces(top().getWindow().getDecorView(), shown);
        }
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!shown.contains(view)) {
                surfaces.remove(view);
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        for (SurfaceView view : shown) {
            if (!surfaces.contains(view) && !view.isLayoutRequested() && view.getWidth() > 0) {
                surfaces.add(view);
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        }
    }

    private static void collectSurfaces(View view, List<SurfaceView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof SurfaceView && view.isAttachedToWindow()) {
            out.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectSurfaces(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of the visible views of the top activity, of a showing popup and of a showing dialog. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        PopupWindow popup = popup();
        if (popup != null) {
            collect(popup.getContentView().getRootView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The latest popup window while it shows, or null. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Draws the top activity, a showing popup at its place and a showing dialog over them into a PNG file. */
    public void screenshot(File png) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas);
        PopupWindow window = popup();
        if (window != null) {
            View popup = window.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
            Rect place = new Rect();
            Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, decor.getLayoutDirection()), popup.getWidth(),
                    popup.getHeight(), new Rect(0, 0, decor.getWidth(), decor.getHeight()), params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            draw(popup, canvas);
            canvas.restore();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            draw(dialog.getWindow().getDecorView(), canvas);
        }
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Draws a window's root as a frame drawn now would: no frame is drawn between keys here, so the
     * window's drawing time would stand still while its view animations run on the clock.
     */
    private static void draw(View root, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }
}
