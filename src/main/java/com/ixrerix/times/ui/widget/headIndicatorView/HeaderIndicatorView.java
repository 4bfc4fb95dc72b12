/*
 * Represents one tab in HeadTabIndicator's row. After inflation it looks up its title and
 * foreground image and installs a key listener. bind then shows either the image or the text for
 * an IndicatorDetail entry. D-pad key events are routed to whichever of four optional direction
 * listeners is set, and anything they do not consume goes on to normal focus handling.
 */
package com.ixrerix.times.ui.widget.headIndicatorView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.OnIndicatorClickListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;

public class HeaderIndicatorView extends ZoomRelativeLayout{

    private int position;
    private IndicatorTextView titleView;
    private ImageView foregroundImage;
    private OnLeftKeyListener m_LeftKeyListener;
    private OnRightKeyListener m_RightKeyListener;
    private UpKeyListener m_UpKeyListener;
    private DownKeyListener m_DownKeyListener;
    private OnIndicatorClickListener m_IndicatorClickListener;
    private IndicatorDetail indicator;

    public HeaderIndicatorView(Context context) {
        super(context);
    }

    public HeaderIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only once inflation finishes, so the lookups and the key listener are set
     * here rather than in the constructors; findViewById leaves a field null if its id is not in
     * the layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (IndicatorTextView) findViewById(R.id.indicator_title);
        foregroundImage = (ImageView) findViewById(R.id.indicator_fg);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return handleKeyEvent(event);
            }
        });
    }

    /**
     * Changes only the title's background, not the view's focus state.
     */
    public void setVirtualFocused(int resId) {
        titleView.setBackgroundResource(resId);
    }

    /**
     * Type 1 entries with a non-empty picture url show the icon; all other entries show the text
     * at a fixed pixel size. The hidden view is made INVISIBLE rather than GONE, so it still takes
     * up layout space.
     */
    public void bind(IndicatorDetail indicator, int position) {
        this.indicator = indicator;
        this.position = position;

        int typeTab = indicator.getTypeTab();
        String menuPicUrl = this.indicator.getMenuPicUrl();
        if(typeTab == 1 && !TextUtils.isEmpty(menuPicUrl)){
            foregroundImage.setVisibility(VISIBLE);
            foregroundImage.setImageDrawable(indicator.getIcon());
            titleView.setVisibility(INVISIBLE);
        }
        else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(this.indicator.getContentText());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x36));
            foregroundImage.setVisibility(INVISIBLE);
        }

    }

    public ImageView getForegroundImage(){
        return foregroundImage;
    }

    public IndicatorTextView getTitleView() {
        return titleView;
    }

    public IndicatorDetail getIndicator(){
        return indicator;
    }

    /**
     * Checks right, left, up, then down, and handles the first key whose listener is set.
     * ACTION_DOWN calls the key-down method and any other action calls the key-up method; the
     * listener's return value decides whether the event is consumed. Returning false lets the
     * framework move focus, including along the ids HeadTabIndicator links.
     */
    private boolean handleKeyEvent(KeyEvent event) {

        if(m_RightKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                return m_RightKeyListener.onRightKeyDown();
            }else{
                return m_RightKeyListener.onRightKeyUp();
            }
        }else if(m_LeftKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                return m_LeftKeyListener.onLeftKeyDown();
            }else{
                return m_LeftKeyListener.onLeftKeyUp();
            }
        }else if(m_UpKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                return m_UpKeyListener.onUpKeyDown();
            }else{
                return m_UpKeyListener.onUpKeyUp();
            }
        }else if(m_DownKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                return m_DownKeyListener.onDownKeyDown();
            }else{
                return m_DownKeyListener.onDownKeyUp();
            }
        }
        return false;
    }

    public void setOnRightKeyListener(OnRightKeyListener listener){
        m_RightKeyListener = listener;
    }

    public void setOnLeftKeyListener(OnLeftKeyListener listener){
        m_LeftKeyListener = listener;
    }

    public void setOnUpKeyListener(UpKeyListener listener){
        m_UpKeyListener = listener;
    }

    public void setOnDownKeyListener(DownKeyListener listener){
        m_DownKeyListener = listener;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener){
        m_IndicatorClickListener = listener;
    }
}
