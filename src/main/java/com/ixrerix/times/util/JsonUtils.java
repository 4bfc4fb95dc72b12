/*
 * Reads whole text files from the app's assets and probes once whether the bundled Gson library
 * can be used. readAssetText copies an asset stream into memory in 1 KB chunks and decodes it. It
 * closes both streams through closeQuietly, which swallows close errors. isGsonWorking builds a
 * Gson instance and a JsonReader and caches whether that succeeded in a static field for later
 * calls.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonUtils {


    /**
     * Three states: null means not yet probed, otherwise the cached result of isGsonWorking.
     */
    private static Boolean gsonAvailable;


    /**
     * @param filename 存放的路径
     */
    public static String readAssetText(Context mContext, String filename)
    {

        // A null context returns null, while a read failure further on returns "", so callers can
        // tell the two cases apart.
        if(mContext == null) {
            LogUtils.logError("JsonUtils", "getJsonFromAssert " +
                    filename + " error,context null");
            return null;
        }

        InputStream instream = null;
        ByteArrayOutputStream outstream = null;
        try {
            instream = mContext.getResources().getAssets().open(filename);

            outstream = new ByteArrayOutputStream();

            byte buff[] = new byte[1024];

            int len = 0;

            // read returns -1 at end of stream, which ends the loop; each pass copies only the len
            // bytes actually filled.
            while ((len = instream.read(buff)) > 0)
            {
                outstream.write(buff, 0, len);
            }

            // ByteArrayOutputStream.toString decodes with the platform default charset, so an
            // asset in another encoding may decode wrongly.
            String resultString = outstream.toString();

            return resultString;

        } catch (IOException e1)
        {
            e1.printStackTrace();
        }
        finally {
            closeQuietly(instream);
            closeQuietly(outstream);
        }
        return "";
    }

    /**
     * Close failures are printed and otherwise ignored, so cleanup in a finally block cannot
     * throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call does the work; later calls return the cached flag. Any Throwable raised
     * while building Gson or its JsonReader marks Gson as unusable.
     */
    public static boolean isGsonWorking() {
        if (gsonAvailable != null) {
            return gsonAvailable;
        }

        InputStream inStream = null;
        InputStreamReader reader = null;
        try {
            // The JSON sample is only wrapped in a reader and never parsed; success depends only
            // on the Gson calls below completing.
            inStream = new ByteArrayInputStream("{\"user\":\"demo\"}".getBytes());
            reader = new InputStreamReader(inStream, "UTF-8");
            Gson mGson = new GsonBuilder()
                    .setVersion(1.0)
                    .create();
            JsonReader jsonReader = mGson.newJsonReader(reader);
            Log.d("JsonUtils", "isCorrectGson: jsonReader=" + jsonReader);
            gsonAvailable = true;
        } catch (NoSuchMethodError e) {
            Log.d("JsonUtils", "isCorrectGson: " + e.toString());
            gsonAvailable = false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            gsonAvailable = true;
        } catch (Throwable e) {
            Log.d("JsonUtils", "isCorrectGson: " + e.toString());
            gsonAvailable = false;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gsonAvailable;
    }
}
