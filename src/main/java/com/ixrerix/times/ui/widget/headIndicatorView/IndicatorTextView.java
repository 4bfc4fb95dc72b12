/*
 * Draws a short centred bar along the bottom edge of a text view while it is selected but not
 * focused. drawableStateChanged invalidates the view, so the bar appears and disappears as the
 * view's state changes.
 */
package com.ixrerix.times.ui.widget.headIndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixrerix.times.R;

public class IndicatorTextView extends AppCompatTextView {

    private Paint mPaint;
    private int mUnderlineWidth;
    private int mUnderlineOffset;
    public IndicatorTextView(Context context) {
        super(context);
        initPaint();
    }

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Can run more than once: the paint and the bar sizes are created only on the first call, and
     * the bar is drawn in white.
     */
    private void initPaint(){
        if(mPaint == null){
            mPaint = new Paint();
            mUnderlineOffset = getResources().getDimensionPixelSize(R.dimen.y5);
            mUnderlineWidth = getResources().getDimensionPixelSize(R.dimen.x40);
            mPaint.setColor(getResources().getColor(R.color.white));
        }
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Scans the state list up to the first focused or selected entry. If focused comes first,
        // the method returns without drawing the bar or calling super.dispatchDraw; if selected
        // comes first, the bar is drawn before the children.
        int[] state = getDrawableState();
        boolean isSelected = false;
        final int length = state.length;
        if(length > 0){
            for(int i = 0; i < state.length; i++){
                if(state[i] == android.R.attr.state_focused){
                    return;
                }else if(state[i] == android.R.attr.state_selected){
                    isSelected = true;
                    break;
                }
            }
        }

        if(isSelected){
            //画下划线
            int width = getWidth();
            int height = getHeight();

            // The bar is centred horizontally. For example, width 200 with underline width 40
            // gives left 80 and right 120.
            int left = (width - mUnderlineWidth) / 2;
            // The bar runs from mUnderlineOffset above the bottom edge down to the bottom; for
            // example, height 60 and offset 5 give rows 55 to 60.
            int top = height - mUnderlineOffset;
            int right = (width + mUnderlineWidth) / 2;
            canvas.drawRect(new RectF(left, top, right, height), mPaint);
        }

        super.dispatchDraw(canvas);
    }
}
