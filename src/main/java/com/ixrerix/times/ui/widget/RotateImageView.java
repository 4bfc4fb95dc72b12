/*
 * Spins an image by posting handler message 0 every 10 ms while rotating is set. Each message adds
 * perUpDegree to the angle, wraps to 0 at 360 and applies it only if the view is shown.
 * startRotate begins this loop, and stopRotate ends it with one last message that settles the
 * angle.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RotateImageView extends AppCompatImageView {
    /**
     * Stays in 0..359 while spinning, apart from the -5 briefly set by stopRotate.
     */
    private int rotationDegree = 0;
    private boolean rotating = false;
    private int perUpDegree = 5;

    private Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                rotationDegree += perUpDegree;
                rotationDegree = (rotationDegree >= 360) ? 0 : rotationDegree;
                if (isShown()) {
                    setRotation(rotationDegree);
                }
                if (rotating) {
                    // Dropping pending ticks before posting keeps at most one queued, so the spin
                    // speed does not add up.
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, 10);
                }
            }
        }
    };

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始旋转切换源
     */
    public void startRotate() {
        rotating = true;
        // Same removal as in the loop, so repeated starts do not queue extra ticks.
        rotateHandler.removeMessages(0);
        rotateHandler.sendEmptyMessageDelayed(0, 10);
    }

    /**
     * 停止旋转切换源
     */
    public void stopRotate() {
        rotating = false;
        // The final message adds one step, so with the default step of 5 the angle lands on 0;
        // with a step of 10 it would end at 5. rotating is already false, so no further tick is
        // queued.
        rotationDegree = -5; //取消循环后稍微回正一下
        rotateHandler.removeMessages(0);
        rotateHandler.sendEmptyMessage(0);
    }

    /**
     * Degrees added per 10 ms tick; the default of 5 means about 500 degrees per second if ticks
     * run on time.
     */
    public void setPerUpDegree(int pitch){
        perUpDegree = pitch;
    }
}
