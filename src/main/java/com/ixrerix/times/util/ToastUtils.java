/*
 * Shows toasts either with the platform's default layout at a chosen text size or with a custom
 * layout placed near the bottom of the screen. The custom path keeps one toast in a static field:
 * showToast cancels the previous one, createCustomToast builds the replacement into that field,
 * and showToast then positions and shows it. The create methods return toasts without showing
 * them.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrerix.times.R;

public class ToastUtils {

    private static Toast toast;

    public static void showShortSizedToast(Context context, int textSize, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // Assumes the default toast view is a LinearLayout whose first child is the TextView; the
        // size is taken in pixels.
        TextView tv = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toast.setText(text);
        toast.show();
    }

    public static void showLongSizedToast(Context context, int textSize, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        TextView tv = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        // This variant passes the size to setTextSize(float), which reads it as scaled pixels
        // rather than raw pixels.
        tv.setTextSize(textSize);
        toast.setText(text);
        toast.show();
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, @StringRes int resId) {
        showLongToast(context, ResourceUtils.getString(context, resId));
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String text, int duration) {
        // Null or empty text is logged and nothing is shown.
        if (TextUtils.isEmpty(text)) {
            Log.e("ToastUtils", "showToast text is null");
            return;
        }

        // Cancelling first makes a new message replace the previous one instead of waiting behind
        // it.
        if (toast != null) {
            toast.cancel();
        }

        createCustomToast(context, text);
        // The toast is placed at bottom centre and raised by the y296 dimension in pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0,
                context.getResources().getDimensionPixelSize(R.dimen.y296));
        toast.setDuration(duration);
        toast.show();
    }

    public static void createCustomToast(Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_custom_toast, null);
        TextView tv = (TextView)layout.findViewById(R.id.text);
        tv.setText(text);
        // This overwrites the shared field without cancelling the toast it held; showToast does
        // that cancel beforehand.
        toast = new Toast(context);
        toast.setView(layout);
    }

    public static Toast createGoBackToast(Context context) {
        Toast toast = new Toast(context);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.go_back_item_layout, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv);
        tv.setText(context.getResources().getString(R.string.go_back));
        toast.setView(layout);
        return toast;
    }

    public static Toast createShortSizedToast(Context context, int textSize, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        TextView tv = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toast.setText(text);
        return toast;
    }

}
