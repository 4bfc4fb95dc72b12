/*
 * A plain Dialog subclass whose protected constructor only passes the context up.
 */
package com.ixrerix.times.ui.widget;

import android.app.Dialog;
import android.content.Context;

public class DownloadDialog extends Dialog{

    protected DownloadDialog(Context context) {
        super(context);
    }
}
