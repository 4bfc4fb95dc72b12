/*
 * Wraps a MySeekBar with a text label that slides horizontally to follow the seek position.
 * Progress changes from the bar go first to an optional outside listener, then move the label. The
 * label only moves once setMax has given a max above zero. refreshIndicator repositions it again
 * 500 ms later.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrerix.times.R;

public class SeekBarWithIndicator extends RelativeLayout {
    private static final String TAG = "SeekBarWithIndicator";

    private MySeekBar seekBar;
    private TextView indicatorText;
    /**
     * Mirrors the bar's max; stays 0 until setMax, which blocks all label movement.
     */
    private int max;
    private SeekBar.OnSeekBarChangeListener progressChangeListener;

    public SeekBarWithIndicator(Context context) {
        super(context);
        initView();
    }

    public SeekBarWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeekBarWithIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.seek_bar_with_indicator, this);
        indicatorText = (TextView) view.findViewById(R.id.tv_seek_bar_indicator);
        seekBar = (MySeekBar) view.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "progress:" + progress);
                if (progressChangeListener != null) {
                    // The outside listener sees each change before the label is moved.
                    progressChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                if (max > 0) {
                    updateIndicatorPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void refreshIndicator() {
        // Reads progress, width and thumb bounds only when the delayed task runs, not at call
        // time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateIndicatorPosition(seekBar.getProgress());
            }
        }, 500);
    }

    private void updateIndicatorPosition(int progress) {
        if(max <= 0){
            return;
        }

        // Fraction of the bar's measured width, for example width 400, progress 30, max 120 gives
        // 100 px. It is used only when the bar has no thumb.
        int pos = seekBar.getMeasuredWidth() * progress / max;

        // 有 Thumb 时以其左边界为准，再加上左内边距
        Drawable thumb = seekBar.getThumb();
        // With a thumb, its left bound is used instead of pos; the bar's left padding is added in
        // both cases.
        int translationX = ((thumb != null && thumb.getBounds() != null) ? thumb.getBounds().left : pos) + seekBar.getPaddingLeft();
        indicatorText.setTranslationX(translationX);

    }

    public void setMax(int max) {
        // The bar's max and the field are set together so the label arithmetic divides by the same
        // max the bar uses.
        seekBar.setMax(max);
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setProgressChangeListener(SeekBar.OnSeekBarChangeListener changeListener) {
        this.progressChangeListener = changeListener;
    }

    public void addProgress(int step) {
        seekBar.incrementProgressBy(step);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void subtractProgress(int step) {
        // At zero progress this does nothing; otherwise the step is subtracted from the current
        // value and passed to the bar.
        if (seekBar.getProgress() > 0) {
            seekBar.setProgress(seekBar.getProgress() - step);
        }
    }

    public void setSeekTime(String time) {
        indicatorText.setText(time);
    }

    public void setSeekTimeClickListener(OnClickListener onClickListener) {
        Log.d(TAG, "setSeekTimeClickListener: onClickListener=" + onClickListener);
        // A listener makes the label clickable and focusable with the shape_seek_bar background.
        // Null makes it non-interactive with the thumb-style background.
        if (onClickListener != null) {
            indicatorText.setClickable(true);
            indicatorText.setFocusable(true);
            indicatorText.setBackgroundResource(R.drawable.shape_seek_bar);
            indicatorText.setOnClickListener(onClickListener);
        } else {
            indicatorText.setBackgroundResource(R.drawable.shape_seek_bar_thumb);
            indicatorText.setClickable(false);
            indicatorText.setFocusable(false);
        }
    }

    public TextView getSeekTime() {
        return indicatorText;
    }
}
