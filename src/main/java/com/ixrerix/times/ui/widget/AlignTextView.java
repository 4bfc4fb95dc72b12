/*
 * Draws text one character at a time so that wrapped lines stretch across the full content width,
 * while the last line of each paragraph keeps left, center or right alignment. The text is split
 * on newlines, and each paragraph is wrapped by measuring with the view's paint. The lines, and
 * the indexes of paragraph-final lines, are rebuilt on every layout pass. Because these lines can
 * outnumber the ones TextView lays out itself, getAlignHeight compares them with a throwaway
 * TextView and grows the bottom padding by the extra lines once after each setText. setPadding
 * keeps a base bottom padding so this growth is not compounded.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixrerix.times.R;
import com.ixrerix.times.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {
    private Align alignment;
    /**
     * The throwaway view's measured height divided by its line count, used as the vertical step
     * between lines when drawing.
     */
    private float averageLineHeight;
    private int availableWidth;
    private int basePaddingBottom;
    /**
     * Indexes into lines of each paragraph's last line; those lines are aligned rather than
     * stretched.
     */
    private List<Integer> justifiedLineIndexes;
    private float lineSpacingExtra;
    private float lineSpacingMultiplier;
    /**
     * Extra vertical space per line from lineSpacingExtra and the multiplier, added once per line
     * index in onDraw.
     */
    private float lineSpacingOffset;
    private List<String> lines;
    private LineSizesListener lineSizesListener;
    private int measuredLineCount;
    private int measuredTextHeight;
    /**
     * Set by setText and cleared by getAlignHeight, so the padding recomputation runs once per
     * text change.
     */
    private boolean needsMeasure;
    /**
     * Set just before getAlignHeight's own setPadding call so that call does not overwrite
     * basePaddingBottom.
     */
    private boolean paddingAdjusting;

    public AlignTextView(Context context) {
        super(context);
        lineSpacingOffset = 0f;
        lines = new ArrayList();
        justifiedLineIndexes = new ArrayList();
        alignment = Align.ALIGN_LEFT;
        needsMeasure = true;
        lineSpacingMultiplier = 1f;
        lineSpacingExtra = 0f;
        measuredTextHeight = 0;
        measuredLineCount = 0;
        basePaddingBottom = 0;
        paddingAdjusting = false;
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSpacingOffset = 0f;
        lines = new ArrayList();
        justifiedLineIndexes = new ArrayList();
        alignment = Align.ALIGN_LEFT;
        needsMeasure = true;
        lineSpacingMultiplier = 1f;
        lineSpacingExtra = 0f;
        measuredTextHeight = 0;
        measuredLineCount = 0;
        basePaddingBottom = 0;
        paddingAdjusting = false;
        setTextIsSelectable(false);

        // The multiplier defaults to 1 and the extra is read as pixels; both feed
        // lineSpacingOffset. The bottom padding from XML becomes the base that added padding is
        // stacked on.
        lineSpacingMultiplier = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "lineSpacingMultiplier", 1.0F);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.lineSpacingExtra});
        lineSpacingExtra = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        basePaddingBottom = getPaddingBottom();

        //获取字段对齐的方式
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // A value of 1 selects center, 2 selects right, and any other value or no value selects
        // left.
        switch (typedArray.getInt(0, 0)){
            case 1:
                alignment = Align.ALIGN_CENTER;
                break;
            case 2:
                alignment = Align.ALIGN_RIGHT;
                break;
            default:
                alignment = Align.ALIGN_LEFT;
                break;
        }
        typedArray.recycle(); //回收
    }

    public void setLineSizesListener(LineSizesListener lineSizesListener) {
        this.lineSizesListener = lineSizesListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.logDebug("AlignTextView", "onLayout");
        getAlignHeight();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        LogUtils.logDebug("AlignTextView", "layout");
        // Lines are rebuilt from the measured width on every layout, so drawing follows the
        // current size; padding is left unchanged here.
        availableWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        lines.clear();
        justifiedLineIndexes.clear();
        String text = getText().toString();
        TextPaint textPaint = getPaint();
        for (String line : text.split("\\n")) {
            wrapLine(textPaint, line);
        }
    }

    private void getAlignHeight() {
        if (needsMeasure) {
            availableWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            String text = getText().toString();
            TextPaint textPaint = getPaint();
            lines.clear();
            justifiedLineIndexes.clear();
            String[] splitText = text.split("\\n"); //换行
            for (String line : splitText) {
                wrapLine(textPaint, line);
            }
            // The listener hears the wrapped line count, not TextView's own count.
            if (lineSizesListener != null) {
                lineSizesListener.onLineCountChanged(lines.size());
            }
            measureLineCount(text, textPaint.getTextSize(), availableWidth);
            // Example: the throwaway view measures 120 px over 3 lines, so the average is 40. With
            // multiplier 1.5 and extra 0, the offset is 40 × 0.5 = 20. If wrapping made 5 lines,
            // the 2 extra lines add (20 + 40) × 2 = 120 px to the base bottom padding. Fewer
            // wrapped lines give a negative addition, and a measured count of 0 gives a non-finite
            // float, not an exception.
            averageLineHeight = (measuredTextHeight * 1.0F / measuredLineCount);
            lineSpacingOffset = (lineSpacingExtra + averageLineHeight * (lineSpacingMultiplier - 1.0F));
            int height = (int) ((lineSpacingOffset + averageLineHeight) * (lines.size() - measuredLineCount));
            paddingAdjusting = true;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height + basePaddingBottom);
            needsMeasure = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.logDebug("AlignTextView", "onMeasure");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.logDebug("AlignTextView", "onDraw");
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        Paint.FontMetrics localFontMetrics = textPaint.getFontMetrics();
        // The first baseline is the text size minus the extra font space above the ascent and
        // below the descent.
        float acenderHeight = getTextSize() - (localFontMetrics.bottom - localFontMetrics.descent + localFontMetrics.ascent - localFontMetrics.top);
        // When that gravity bit is clear, the baseline moves half the remaining distance toward
        // averageLineHeight.
        if ((0x1000 & getGravity()) == 0) {
            acenderHeight += (averageLineHeight - acenderHeight) / 2.0F;
        }

        int paddingTop = getPaddingTop();
        // Holds the left padding, which is the starting x of every line.
        int paddingBottom = getPaddingLeft();
        int paddingRight = getPaddingRight();
        for (int i = 0; i < lines.size(); i++) {
            float lineHeight = acenderHeight + i * averageLineHeight;
            String line = lines.get(i);
            float offsetX = paddingBottom;
            float leftoverWidth = availableWidth - textPaint.measureText(line);
            // The leftover width is spread over the gaps between characters. Example: 30 px left
            // on an 11-character line gives 3 px per gap, so character j shifts right by 3 × j.
            float gapWidth = leftoverWidth / (line.length() - 1);
            // Paragraph-final lines are not stretched. Center adds half the leftover width to the
            // starting x, and right adds all of it.
            if (justifiedLineIndexes.contains(i)) {
                gapWidth = 0.0F;
                if (alignment == Align.ALIGN_CENTER) {
                    offsetX += leftoverWidth / 2.0F;
                } else if (alignment == Align.ALIGN_RIGHT) {
                    offsetX += leftoverWidth;
                }
            }
            int j = 0;
            while (j < line.length()) {
                // Each character's x is the measured width of the text before it plus its share of
                // the gaps. Its y adds one lineSpacingOffset per line index.
                float f7 = gapWidth * j + textPaint.measureText(line.substring(0, j));
                canvas.drawText(line.substring(j, j + 1), f7 + offsetX, paddingTop + lineHeight + i * lineSpacingOffset, textPaint);
                j++;
            }
        }
    }

    public void setAlign(Align align) {
        alignment = align;
        invalidate();
    }

    /**
     * 行裁剪
     */
    private void wrapLine(Paint textPaint, String line) {
        // An empty paragraph still takes a row through a placeholder line, and that line is not
        // recorded in justifiedLineIndexes.
        if (line.length() == 0) {
            lines.add("\n");
        } else {
            // The width of one wide glyph estimates how many characters fit: 300 px available at
            // 30 px per glyph gives 10.
            float mTextWidth = textPaint.measureText("中"); //中文的宽度
            //用中文字符，得到一个大概数量
            int avgTextNum = (int) (availableWidth / mTextWidth); // 每行最多可显示多少个中文字符
            // The first line starts with avgTextNum + 1 unmeasured characters, and the loop then
            // grows it from that index onward.
            StringBuilder lineBuilder = new StringBuilder(line.substring(0, Math.min(avgTextNum + 1, line.length())));
            int index = 0;
            int lineCount = (avgTextNum + 1);//用于计算下次循环开始的位置
            for (int i = lineCount; i < line.length(); ++i) {
                // Measures from the current line's start through i. Once that exceeds the width,
                // the built line is flushed and character i starts the next line.
                if (textPaint.measureText(line.substring(index, i + 1)) > availableWidth) {
                    lines.add(lineBuilder.toString());
                    lineBuilder = new StringBuilder();
                    //剩下不足一行的文字，不够出现字数
                    if (line.length() - i <= avgTextNum) {
                        // If no more than avgTextNum characters remain, they become the final line
                        // without being measured, and wrapping stops.
                        lines.add(line.substring(i));
                        break;
                    }
                    //记录下次循环开始的位置
                    index = i;
                    // Otherwise the next line is seeded with avgTextNum characters from i. The
                    // check above guarantees that many remain, and i jumps to the end of the seed
                    // so measuring resumes after it.
                    lineBuilder.append(line.substring(i, avgTextNum + index));
                    i = avgTextNum + index - 1; //下次循环，第一个字符的位置
                } else {
                    lineBuilder.append(line.charAt(i)); //能正常显示的情况下，叠加字符串
                }
            }

            if (lineBuilder.length() > 0) {
                lines.add(lineBuilder.toString());
            }

            // The line added last is this paragraph's final line, so its index is recorded here.
            justifiedLineIndexes.add(lines.size() - 1);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Flagged before the base call so the next onLayout recomputes the padding for the new
        // text.
        needsMeasure = true;
        LogUtils.logDebug("AlignTextView", "setText");
        super.setText(text, type);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Calls from outside record the requested bottom padding as the base. The internal call
        // sets the flag first, and the flag is cleared on every call, so only that one call is
        // skipped.
        if (!paddingAdjusting) {
            basePaddingBottom = bottom;
        }
        paddingAdjusting = false;
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 得到最终整体的布局后的高度
     */
    private void measureLineCount(String text, float textSize, int width) {
        // 当前View高度由 父布局（此View）的 宽度 与 高度 决定当前View的尺寸量算
        // MeasureSpec.EXACTLY：精确值
        // MeasureSpec.AT_MOST：最大值
        TextView mTmpTextView = new TextView(getContext());
        // A plain TextView with the same pixel text size, an exact width and an unbounded height
        // reports the line count and height that TextView's own layout gives.
        mTmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTmpTextView.setText(text);
        mTmpTextView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredLineCount = mTmpTextView.getLineCount();
        measuredTextHeight = mTmpTextView.getMeasuredHeight();
    }

    /**
     * The count of wrapped lines from the last wrapping pass, not TextView's own line count.
     */
    public int getLines() {
        return lines.size();
    }

    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT;

        private Align() {
        }
    }

    /**
     * Called from getAlignHeight with the new wrapped line count each time the text is measured
     * again.
     */
    public interface LineSizesListener {
        void onLineCountChanged(int count);
    }
}
