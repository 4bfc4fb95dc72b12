/*
 * Shows a spinning progress wheel with video and source labels; the wheel's size follows the
 * view's width, and it spins only while the view is visible. Nothing in this class calls a binder,
 * so the bound fields can still be null when the size and visibility callbacks run, which is why
 * both check loadingView first.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.SourceItemView;
import com.ixrerix.times.util.LogUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PlayLoadingView extends RelativeLayout implements SourceItemView {
    @BindView(R.id.loading_progress_view)
    ProgressWheel loadingView;
    @BindView(R.id.loading_speed_view)
    TextView loadingSpeedView;
    @BindView(R.id.video_name)
    TextView videoNameTV;
    @BindView(R.id.source_name)
    TextView sourceNameTV;

    protected PlayLoadingView(Context context) {
        super(context);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.logDebug("onSizeChanged", "onSizeChanged");
        if (loadingView == null) {
            return;
        }
        // The threshold is the ceiling of the x1247 dimension: if that resolves to 1246.5 px the
        // threshold is 1247, so a width of 1247 takes the small branch and 1248 the large one.
        if (w > Math.ceil(getResources().getDimension(R.dimen.x1247))) {
            // The cast assumes the wheel sits in a LinearLayout; under any other parent type this
            // line throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x128);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x128);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x320), 0, 0);
            loadingView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x60);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x60);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x60), 0, 0);
            loadingView.setLayoutParams(layoutParams);
        }
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.spin();
                // Removing message 1 before sending it again keeps at most one such message
                // queued, however often the view is shown.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        } else {
            if (loadingView != null) {
                loadingView.stopSpinning();
                loadingView.setVisibility(View.GONE);
                handler.removeMessages(1);
            }
        }
    }

    @Override
    public void showMessage(String videoName, String speaker) {
        // String.equals matches only a String with the same characters, so a null name, or a
        // non-String CharSequence from getText, always leads to setText.
        if (videoName == null || !videoName.equals(videoNameTV.getText())) {
            videoNameTV.setText(videoName);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setType(int type) {

    }

    @Override
    public boolean isLoadingShown() {
        // isShown is true only when this view and all of its ancestors are VISIBLE.
        return isShown();
    }

    @Override
    public void setSourceName(String sourceName) {
        if (sourceName == null || !sourceName.equals(sourceNameTV.getText())) {
            sourceNameTV.setText(sourceName);
        }
    }

    /**
     * Bound to the main Looper, so its messages run on the UI thread whichever thread constructs
     * the view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
}
