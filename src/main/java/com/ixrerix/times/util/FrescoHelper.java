/*
 * Configures and drives the Fresco image pipeline. initFresco builds an OkHttp-backed pipeline
 * whose client uses the socket factory and hostname verifier from OkHttpClientFactory. It sizes
 * the bitmap memory cache with getMaxCacheSize, enables downsampling, and then limits Fresco
 * logging to errors. The pause, resume, fetch and shutdown helpers all go through the static
 * Fresco entry points, so initFresco must run before them.
 */
package com.ixrerix.times.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import okhttp3.OkHttpClient;

/**
 * explain for Fresco
 * by the way , it is a framework base  {@link com.facebook.drawee.view.SimpleDraweeView}.
 */

public class FrescoHelper {

    public static void initFresco(final Context context) {

        // Computed once here and captured by the supplier, so every params object the pipeline
        // asks for uses the same size.
        final int cacheSize = getMaxCacheSize(context);
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                // https support
                .newBuilder(context, new OkHttpClient().newBuilder()
                        .sslSocketFactory(OkHttpClientFactory.createSslSocketFactory())
                        .hostnameVerifier(new OkHttpClientFactory.LoggingHostnameVerifier())
                        .build())
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    public MemoryCacheParams createParams(){
                        // Arguments in order: total cache bytes, unlimited entry count, eviction
                        // queue bytes, unlimited eviction queue entries, and a 2 MiB cap per
                        // cached entry.
                        return new MemoryCacheParams(cacheSize, Integer.MAX_VALUE, cacheSize, Integer.MAX_VALUE, 2 * 1024 * 1024);
                    }

                    @Override
                    public MemoryCacheParams get() {
                        return createParams();
                    }
                })
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config);

        FLog.setMinimumLoggingLevel(FLog.ERROR);
    }

    /**
     * 获取内存缓存设置的最大大小
     *
     * @param context
     * @return 内存缓存最大大小（字节），在4M到8M之间
     */
    private static int getMaxCacheSize(Context context) {
        final int MIN_CACHE_SIZE = 1024 * 1024 * 4;
        final int LOW_CACHE_SIZE = 1024 * 1024 * 6;
        final int MIDDLE_CACHE_SIZE = 1024 * 1024 * 8;
        final int HEIGH_CACHE_SIZE = 1024 * 1024 * 32;

        // A null context falls back to the 4 MiB minimum.
        if (context == null) {
            return MIN_CACHE_SIZE;
        }

        try {
            ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
            // getMemoryClass is the per-app heap limit in megabytes, converted here to bytes.
            int cacheSize = activityManager.getMemoryClass() * 1024 * 1024;
            cacheSize = Math.min(cacheSize, Integer.MAX_VALUE);

            // Tiers by heap size: under 32 MiB gives 4 MiB, under 64 MiB gives 6 MiB, and below
            // Honeycomb the top tier gives 8 MiB.
            if (cacheSize < HEIGH_CACHE_SIZE) {
                Log.d("FrescoHelper", "getMaxCacheSize: 4");
                cacheSize = MIN_CACHE_SIZE;
            } else if (cacheSize < HEIGH_CACHE_SIZE * 2) {
                Log.d("FrescoHelper", "getMaxCacheSize: 6");
                cacheSize = LOW_CACHE_SIZE;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    Log.d("FrescoHelper", "getMaxCacheSize: 8");
                    cacheSize = MIDDLE_CACHE_SIZE;
                } else {
                    Log.d("FrescoHelper", "getMaxCacheSize: 32 " + " maxMemory==" + cacheSize / 1024 / 1024);
                    // On this branch cacheSize is at least 64 MiB, so a quarter is at least 16 MiB
                    // and the result is always 8 MiB. For example, a 192 MiB memory class gives
                    // min(8, 48) = 8 MiB.
                    cacheSize = Math.min(MIDDLE_CACHE_SIZE, cacheSize / 4);
                }
            }
            return cacheSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("FrescoHelper", "getMaxCacheSize: e 4");
        return MIN_CACHE_SIZE;
    }

    /**
     * Fresco 退出时，调用关闭
     */
    public static void shutDown() {
        Fresco.shutDown();
    }

    public static void pausePipeline(){
        Fresco.getImagePipeline().pause();
    }
    public static void resumePipeline(){
        Fresco.getImagePipeline().resume();

    }

    /**
     * An empty url returns without calling the subscriber at all, while a null request reports
     * onFailure with a null data source.
     */
    public static void fetchBitmap( String url, BaseBitmapDataSubscriber subscriber) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));
        if(imageRequest == null) {
            if(subscriber != null) {
                subscriber.onFailure(null);
            }
            return;
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        // UiThreadImmediateExecutorService delivers the subscriber callbacks on the main thread,
        // and runs them inline when already there.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());

    }
}
