/*
 * Downloads tab icon images into a folder under the app's files directory, decodes them, and
 * deletes cached icon and screen files the current tab list no longer references. getInstance
 * lazily creates one shared instance from the first context it receives. loadBitmap uses the file
 * on disk when it exists and decodes, and otherwise downloads again once. fileNameFromUrl names
 * both the downloaded files and the keep set that evictObsoleteIndicators compares against.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.ixrerix.times.ui.widget.headIndicatorView.entiy.Reply;
import com.ixrerix.times.util.OkHttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取图片
 */
public class Repository {
    public static Repository instance;
    private String indicatorDir;
    /**
     * Holds at most 200 entries and is static; here it is only ever cleared, by
     * evictObsoleteScreens.
     */
    private static final LruCache<String, Reply> memoryCache = new LruCache<String, Reply>(200);
    private String screenDir;
    private File screenDirFile;

    /**
     * The context matters only on the first call, because later calls return the existing
     * instance.
     */
    public static Repository getInstance(Context cxt) {
        if (instance == null) {
            instance = new Repository(cxt);
        }
        return instance;
    }

    public Repository(Context cxt) {
        indicatorDir = cxt.getFilesDir() + File.separator + "app_indicator";
        screenDir = cxt.getFilesDir() + File.separator + "app_screen";
        screenDirFile = new File(screenDir);
    }

    /**
     * Deletes each file in the icon folder whose name, the text after the last '/', is not in the
     * set.
     */
    public void evictObsoleteIndicators(HashSet<String> indicatorInfo) {
        File indicatorDirFile = new File(indicatorDir);
        if (!indicatorDirFile.exists()) {
            return;
        }
        File[] fileList = indicatorDirFile.listFiles();
        if (fileList == null || fileList.length == 0) {
            return;
        }
        for (File file : fileList) {
            String absPath = file.getAbsolutePath();
            int index = absPath.lastIndexOf("/");
            String fileName = null;
            // A path ending in '/' leaves fileName null, and that file is kept.
            if (absPath.length() > index + 1) {
                fileName = absPath.substring(index + 1);
            }
            Log.d("Repository", "evictObsoleteHeaderInfo: fileName=" + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                if (!indicatorInfo.contains(fileName)) {
                    file.delete();
                }
            }
        }
    }

    //evict缓存文件
    public void evictObsoleteScreens(HashSet<String> screenInfoId) {
        Log.d("Repository", "evict: ");
        // The whole memory cache is cleared even when the screen folder is missing.
        memoryCache.evictAll();
        if (!screenDirFile.exists() || !screenDirFile.isDirectory()) {
            return;
        }
        File[] fileList = screenDirFile.listFiles();
        if (fileList == null || fileList.length == 0) {
            return;
        }
        for (File file : fileList) {
            String absPath = file.getAbsolutePath();
            int index = absPath.lastIndexOf("/");
            String fileName = null;
            if (absPath.length() > index + 1) {
                fileName = absPath.substring(index + 1);
            }
            Log.d("Repository", "evictObsoleteScreen: fileName=" + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                // Names starting with "screen" or "header" are always kept.
                if (fileName.startsWith("screen") || fileName.startsWith("header")) {
                    continue;
                }
                //screen文件
                int start = fileName.indexOf("_");
                int end = fileName.lastIndexOf("_");
                // The id is the text between the first and last underscore, so "a_12-3_b" gives
                // "12-3". A name with only one underscore has start equal to end and is kept.
                // start must be above 0, so a name that begins with an underscore is also kept.
                if (start > 0 && end > 0 && (end > start)) {
                    String screenIdStr = fileName.substring(start + 1, end);
                    Log.d("Repository", "evict: screeIdStr=" + screenIdStr);
                    if (!TextUtils.isEmpty(screenIdStr)) {
                        try {
                            if (!screenInfoId.contains(screenIdStr)) {
                                Log.d("Repository", "evict: delete " + screenIdStr);
                                file.delete();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the cached copy is absent or undecodable and a fresh download also
     * fails to decode. This does network I/O on the calling thread, which is a pool thread when
     * called from DownloadIconRunnable.
     */
    public Bitmap loadBitmap(String uri) {
        File cachedFile = downloadFile(uri, indicatorDir, true);
        Bitmap bmp = cachedFile != null ? BitmapFactory.decodeFile(cachedFile.getAbsolutePath()) : null;
        if (null != bmp) {
            return bmp;
        }
        File freshFile = downloadFile(uri, indicatorDir, false);
        return freshFile != null ? BitmapFactory.decodeFile(freshFile.getAbsolutePath()) : null;
    }

    /**
     * With useExistFile true, an existing file is returned without any network call; with false,
     * the old file is deleted first. Returns null when the response is unsuccessful or an
     * IOException occurs.
     */
    public static File downloadFile(String downloadUrl, String localFileDir, boolean useExistFile) {
        File filename = null;
        try {
            File localDir = new File(localFileDir);
            File localFile = new File(localDir, fileNameFromUrl(downloadUrl));
            if (useExistFile && localFile.exists()) {
                Log.d("Repository", "downloadFile: file exist:url=" + downloadUrl);
                return localFile;
            } else if (localFile.exists()) {
                localFile.delete();
            }
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();

            Call call = OkHttpClientFactory.getClient().newCall(request);
            byte[] bytes = new byte[256];
            int length;
            Response response = call.execute();
            try {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    // The folder is created only when the first successful download is about to be
                    // written.
                    if (!localDir.exists()) {
                        localDir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(localFile);
                    try {
                        while ((length = inputStream.read(bytes)) != -1) {
                            fos.write(bytes, 0, length);
                        }
                        fos.flush();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        fos.close();
                    }
                    // Set only after the whole body has been copied, so a failed copy returns
                    // null.
                    filename = localFile;
                }
            } finally {
                // The response body is closed on every path once execute has returned.
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filename;
    }

    public static String fileNameFromUrl(String url) {
        int index;
        return (index = url.lastIndexOf("/")) >= 0 ? url.substring(index + 1, url.length()) : url;
    }
}
