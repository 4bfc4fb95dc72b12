/*
 * Decodes a raw resource into a Bitmap and returns null for a null context, a zero resource id, or
 * data that cannot be decoded.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap decodeResource(Context context, int resourceId) {
        if (context != null && resourceId != 0 ) {
            Bitmap resultBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Purgeable, shareable options let older platforms reclaim the pixel memory; newer
            // platforms ignore these flags.
            options.inPurgeable=true;
            options.inInputShareable=true;
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            if (inputStream == null) {
                return null;
            }
            try {
                resultBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                // The stream is closed even when decoding throws, and any close error is ignored.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            return resultBitmap;
        }
        return null;
    }
}
