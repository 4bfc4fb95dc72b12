/*
 * MarqueeTextView subclass that holds a NoticeListener set through setNoticeListener; the listener
 * interface declares no methods.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;

public class NoticeTextView extends MarqueeTextView {

    private NoticeListener listener;

    public void setNoticeListener(NoticeListener listener) {
        this.listener = listener;
    }

    protected NoticeTextView(Context context) {
        super(context);
    }

    public interface NoticeListener {

    }
}
