/*
 * Draws multi-line text that ends with "... " and a caller-supplied suffix instead of the plain
 * ellipsis when it is cut off at its last allowed line, and records the text actually shown in
 * resultMsg. setText forces end ellipsizing so the layout reports where the last line was cut.
 * onDraw then rebuilds the string and draws it with its own StaticLayout. The two size getters map
 * the app font setting to pixel sizes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 控制自定义TextView的展示样式
 * 当文本内容超过一定行数后，需要在末尾增加一个后缀，且无法通过简单的ellipsize解决，所以需要动态计算
 * 那么所需要控制的就是文本+后缀的展示
 * 一般来说，设置文本到TextView时，当超出行数会自动添加省略号，而此时，我们需要把省略号给移除掉
 * 然后再添加我们的后缀
 * 在onDraw方法中，我们拿到Layout,需要手动计算文本
 * Layout是展示了多少文本，那么在他的下一个字的开始位置就是一个省略号，那么，自动截取省略号位置
 * 然后讲我们的所需要添加的后缀放进去，就是所需要的文本内容
 */
public class QuickNewsTextView extends YdTextView {
    /**
     * Appended after "... " on a truncated last line; when it is null or empty, onDraw falls back
     * to normal drawing.
     */
    private SpannableString suffix;
    /**
     * Rewritten on every draw with the text shown, excluding the suffix.
     */
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setSuffix(SpannableString suffix) {
        this.suffix = suffix;
    }

    public QuickNewsTextView(Context context) {
        super(context);
    }

    public QuickNewsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickNewsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Forced on every setText so that getEllipsisCount on the last line is non-zero when the
        // text overflows, which is what onDraw tests.
        setEllipsize(TextUtils.TruncateAt.END);
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (layout == null) {
            // Before a layout exists, resultMsg is the text without its first 7 characters, and
            // the default drawing is used.
            resultMsg = text.toString().substring(7);//返回传递出去特殊处理
            super.onDraw(canvas);
            return;
        }
        int lineCount = layout.getLineCount();
        // The custom path runs only when the max line count is reached, the last line was actually
        // ellipsized, and a suffix is set.
        if (lineCount >= getMaxLines() && layout.getEllipsisCount(lineCount - 1) != 0 && !TextUtils.isEmpty(suffix)) {
            int start = layout.getLineStart(lineCount - 1);
            //需要加上显示开始的位置
            CharSequence lastText = text.subSequence(start, start +
                    layout.getEllipsisStart(lineCount - 1));
            Paint paint = layout.getPaint();
            // This changes the layout's own paint size, so the measurements below follow the font
            // setting.
            paint.setTextSize(getContentTextSize());
            //所加的省略号有可能占用控件的宽度需要动态的切减内容
            CharSequence temp = lastText;
            int index = 0;

            int textLength = temp.length();
            int screenWidth = canvas.getWidth();
            //加省略号
            temp = addSuffix(temp);
            float width = paint.measureText(temp.toString());
            // Each pass drops the suffix length plus 2 characters from the end of lastText and
            // measures again. With a 4-character suffix and a 20-character lastText that stays too
            // wide, index goes 6, 12, 18; then 24 exceeds 20 and is clamped to 20, dropping the
            // whole last line.
            while (width > layout.getEllipsizedWidth()) {
                int suffixEmptyLength = 2;
                index += suffixEmptyLength + suffix.length();
                if (textLength - index < 0) {
                    index = textLength;
                    break;
                }
                temp = lastText.subSequence(0, textLength - index);
                temp = addSuffix(temp);
                width = paint.measureText(temp.toString());
            }
            CharSequence content = text.subSequence(0, start + layout.getEllipsisStart(lineCount - 1) - index);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            resultMsg = builder.toString();//返回传递出去特殊处理
            builder.append(addSuffix(""));
            TextPaint textPaint = getPaint();
            textPaint.setColor(getCurrentTextColor());
            // Drawn with the canvas width and the view's line spacing instead of super.onDraw, so
            // the view's own layout is not painted on this path.
            StaticLayout myStaticLayout = new StaticLayout(builder, textPaint, screenWidth,
                    layout.getAlignment(), getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            myStaticLayout.draw(canvas);
            return;
        }
        resultMsg = text.toString();
        super.onDraw(canvas);
    }

    /**
     * Returns data followed by "... " and the suffix; used both for measuring and for the final
     * text.
     */
    private SpannableStringBuilder addSuffix(CharSequence data) {
        SpannableStringBuilder builder = new SpannableStringBuilder(data);

        builder.append("... ");

        builder.append(suffix);

        return builder;
    }

    /**
     * Maps the font setting to sp as small 15, large 19, super large 21 and anything else 16, then
     * converts to whole pixels.
     */
    public int getContentTextSize() {
        float textSize;
        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                textSize = 15;
                break;
            case FontUtil.FONT_SIZE_LARGE:
                textSize = 19;
                break;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                textSize = 21;
                break;
            default:
                textSize = 16;
                break;
        }
        return sp2px(textSize);
    }

    /**
     * Uses the same mapping as getContentTextSize.
     */
    public int getSuffixTextSize() {
        float textSize;
        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                textSize = 15;
                break;
            case FontUtil.FONT_SIZE_LARGE:
                textSize = 19;
                break;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                textSize = 21;
                break;
            default:
                textSize = 16;
                break;
        }
        return sp2px(textSize);
    }

    private int sp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpValue, getResources().getDisplayMetrics());
    }

}
