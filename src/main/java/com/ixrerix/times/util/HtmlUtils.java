package com.ixrerix.times.util;

import android.os.Build;
import android.text.Html;

/**
 * Turns server text that may carry HTML markup (album descriptions) into styled text.
 */
public class HtmlUtils {

    @SuppressWarnings("deprecation")
    public static CharSequence fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
