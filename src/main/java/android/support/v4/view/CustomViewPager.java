package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * ViewPager whose D-pad page flipping can be switched off. While disabled, key events are not
 * turned into page changes (arrowScroll/pageLeft/pageRight); the key is left unhandled so focus
 * moves the normal way, and pages change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    private boolean enableFlipOfKeyEvent = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableFlipOfKeyEvent(boolean enableFlipOfKeyEvent) {
        this.enableFlipOfKeyEvent = enableFlipOfKeyEvent;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (!enableFlipOfKeyEvent) {
            return false;
        }
        return super.executeKeyEvent(event);
    }
}
