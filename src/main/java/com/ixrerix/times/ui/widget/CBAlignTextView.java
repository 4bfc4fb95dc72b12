package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * TextView that justifies its wrapped lines by inserting spaces between characters, so every line
 * but the last of a paragraph (and the last shown line) ends flush at the right edge. The text is
 * laid out once per setText; the spaced copy replaces the shown text, the caller's text is kept.
 * Holders call reset() before binding a new text into a recycled view.
 */
public class CBAlignTextView extends TextView {
    private static final char SPACE = ' ';
    // No field initializers: TextView's constructor already calls setText, and an initializer
    // would overwrite the text it stored.
    /** Text as set by the caller, without the inserted spaces. */
    private CharSequence realText;
    /** True while the spaced text is written back, so setText does not take it as a new text. */
    private boolean inProcess;
    /** True once the current text has been justified for the current width. */
    private boolean aligned;
    private int alignedWidth;

    public CBAlignTextView(Context context) {
        super(context);
    }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重置状态：清掉上一次排版的结果，下次setText的文本重新对齐
     */
    public void reset() {
        inProcess = false;
        aligned = false;
        alignedWidth = 0;
        realText = "";
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!inProcess) {
            realText = text == null ? "" : text;
            aligned = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Justifies after the layout pass (not inside it), once per text and width.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            if (width <= 0 || getLayout() == null) {
                return;
            }
            if (aligned && width == alignedWidth) {
                return;
            }
            if (aligned) {
                // The width changed: lay the caller's text out again before justifying it.
                aligned = false;
                writeText(realText);
                return;
            }
            aligned = true;
            alignedWidth = width;
            CharSequence justified = justify(getLayout(), width);
            if (justified != null) {
                writeText(justified);
            }
        }
    };

    private void writeText(CharSequence text) {
        inProcess = true;
        setText(text);
        inProcess = false;
    }

    /**
     * Returns the caller's text with spaces added inside every full line, or null when nothing
     * needs to change (a single line).
     */
    private CharSequence justify(Layout layout, int width) {
        int lineCount = layout.getLineCount();
        String text = realText == null ? "" : realText.toString();
        if (lineCount < 2 || layout.getText().length() != text.length()) {
            return null;
        }
        TextPaint paint = getPaint();
        float spaceWidth = paint.measureText(String.valueOf(SPACE));
        if (spaceWidth <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        boolean changed = false;
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            // The last shown line takes the rest of the text, so an ellipsized tail is kept whole.
            if (i == lineCount - 1) {
                builder.append(text.substring(start));
                break;
            }
            String line = text.substring(start, layout.getLineEnd(i));
            if (line.endsWith("\n") || line.length() < 2) {
                builder.append(line);
                continue;
            }
            int spaces = (int) ((width - paint.measureText(line)) / spaceWidth);
            if (spaces <= 0) {
                builder.append(line);
                continue;
            }
            // Spread the spaces over the gaps between characters, the first gaps taking the rest.
            int gaps = line.length() - 1;
            int each = spaces / gaps;
            int extra = spaces % gaps;
            for (int j = 0; j < line.length(); j++) {
                builder.append(line.charAt(j));
                if (j < gaps) {
                    int count = each + (j < extra ? 1 : 0);
                    for (int k = 0; k < count; k++) {
                        builder.append(SPACE);
                    }
                }
            }
            changed = true;
        }
        return changed ? builder : null;
    }
}
