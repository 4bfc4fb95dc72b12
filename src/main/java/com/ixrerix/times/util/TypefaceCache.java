/*
 * Loads fonts from asset paths once and keeps them in a static map keyed by path for the life of
 * the process.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String assets, Context context) {
        Typeface typeface = typefaceCache.get(assets);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assets);
            } catch (Exception e) {
                // A failed load returns null without caching, so later calls retry.
                return null;
            }
            typefaceCache.put(assets, typeface);
        }
        return typeface;
    }
}
