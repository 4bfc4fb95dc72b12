/*
 * Loads an image by URL through FrescoHelper, blurs a copy of it off the UI thread and installs
 * the result as a view's background. A fetch error, a null bitmap or an exception while blurring
 * calls the optional callback's onFailure and falls back to the application's theme background.
 * Every background change is posted to the view through applyBackground.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.ixrerix.times.GitvNewTimesApplication;

public class BlurUtils {

    public interface Callback {
        void onFailure();
    }

    /**
     * Only callbacks that implement this subtype receive onSuccess, and it runs on an
     * AsyncExecutor pool thread, not the UI thread.
     */
    public interface DrawableCallback extends Callback {
        void onSuccess(Drawable d);
    }

    public static void setBlurBackground(Context context, String url, final View view) {
        setBlurBackground(context, url, view, null);
    }

    public static void setBlurBackground(final Context context, String url, final View view, final Callback callback) {
        // Defaults to 3 box-blur passes with radius 50.
        setBlurBackground(3, 50, context, url, view, callback);
    }

    public static void setBlurBackground(final int iterations, final int blurRadius, final Context context, final String url, final View view, final Callback callback) {
        LogUtils.logDebug("RenderUtils", "setBlurBackground");
        FrescoHelper.fetchBitmap(url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                LogUtils.logDebug("RenderUtils", "requestBitmap sucess");
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    applyBackground(view, GitvNewTimesApplication.themeBackground);
                    return;
                }

                // A private copy is taken because the pipeline's bitmap is only valid during this
                // callback, while the blur edits pixels in place later on another thread.
                final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bitmapCopy != null) {
                                NativeBlurFilter.iterativeBoxBlur(bitmapCopy, iterations, blurRadius);
                            }
                            // If copy returned null, the theme background is used and is still
                            // reported through onSuccess.
                            Drawable newBg = bitmapCopy != null ? new BitmapDrawable(bitmapCopy) : GitvNewTimesApplication.themeBackground ;
                            applyBackground(view, newBg);
                            if (callback instanceof DrawableCallback) {
                                ((DrawableCallback) callback).onSuccess(newBg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                            applyBackground(view, GitvNewTimesApplication.themeBackground);
                        }
                    }
                });

            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                LogUtils.logError("RenderUtils", "requestBitmap failed");
                if (callback != null) {
                    callback.onFailure();
                }
                // A failed fetch never reaches the blur step.
                applyBackground(view, GitvNewTimesApplication.themeBackground);
            }
        });
    }

    private static void applyBackground(final View view, final Drawable drawable) {
        if (view == null) {
            return;
        }

        // Posting runs the change on the view's own thread whichever thread produced the drawable;
        // a null view skips it.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundDrawable(drawable);
            }
        });
    }
}
