/*
 * Draws a TextView whose cut-off last line ends with an ellipsis and a colored, resized highlight
 * label, and can switch between two max-line limits. setMaxLines keeps both the current and the
 * previous limit, setText keeps the full text in originText, and toggle restores the previous
 * limit along with that full text. onDraw checks whether the last visible line was ellipsized. If
 * it was, onDraw rebuilds the text with the label appended and paints it through its own
 * StaticLayout instead of the default drawing.
 */
package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class ShrinkTextView2BackUp extends YdTextView {
    private int color;
    private int highlightTextSize = 0;
    /**
     * Limit from the latest setMaxLines call; onDraw treats 0 or less as unlimited.
     */
    private int curMaxLines;
    /**
     * Limit that was in effect before the latest setMaxLines call; toggle restores it.
     */
    private int lastMaxLines;
    private CharSequence originText;
    /**
     * True while onDraw paints its rebuilt text; setText leaves originText alone while it is set.
     */
    private boolean isRefreshingText;
    private String highlightText = "全文";

    public ShrinkTextView2BackUp(Context context) {
        super(context);
    }

    public ShrinkTextView2BackUp(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkTextView2BackUp(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because setMaxLines shifts curMaxLines into lastMaxLines, each call swaps the two limits, so
     * repeated calls alternate between them. The text is reset from originText so the layout is
     * rebuilt from the full string.
     */
    public void toggle() {
        setMaxLines(lastMaxLines);
        setText(originText);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        lastMaxLines = curMaxLines;
        curMaxLines = maxlines;
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every text set uses END ellipsizing, which onDraw relies on to detect a cut last line
        // through getEllipsisCount.
        setEllipsize(TextUtils.TruncateAt.END);
        if (!isRefreshingText) {
            originText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curMaxLines <= 0)
            curMaxLines = Integer.MAX_VALUE;
        if (lastMaxLines <= 0)
            lastMaxLines = Integer.MAX_VALUE;
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        // 取出TextView中的所有文字
        CharSequence charSequence = getText();
        int textLines = layout.getLineCount();
        // The custom drawing runs only when the layout reached the limit and its last line was
        // cut; otherwise the default drawing runs.
        if (textLines >= curMaxLines && layout.getEllipsisCount(textLines - 1) != 0) {
            // 查询出即将要绘制的行数的第一个字符在文本中的index
            int lastLineStart = layout.getLineStart(textLines - 1);
            //获取截断后有文本的长度总和
            int ellipsisStart = layout.getEllipsisStart(textLines - 1);
            // 获取到要绘制的行之前的所有文本，用于重新排版使用
            CharSequence temp2 =
                    charSequence.subSequence(0, lastLineStart);
            //即将要绘制的文本，加上后缀
            CharSequence temp =
                    charSequence.subSequence(lastLineStart,
                            lastLineStart + ellipsisStart);
            //添加后缀后的文本
            CharSequence last = addSuffix(temp);
            float wLastLineEllipsis = Layout.getDesiredWidth(last, layout.getPaint());
            // 逐个去掉字符，直到加上后缀后能放进最后一行
            while (wLastLineEllipsis > layout.getEllipsizedWidth()) {
                temp = temp.subSequence(0, temp.length() - 1);
                last = addSuffix(temp);
                wLastLineEllipsis = Layout.getDesiredWidth(last, layout.getPaint());
            }
            //再多去掉一个字符，使全文高亮的文本不贴靠前面的文字
            if (temp.length() > 0) {
                temp = temp.subSequence(0, temp.length() - 1);
                last = addSuffix(temp);
            }

            // The earlier lines are kept as they are, and the trimmed last line with its suffix
            // replaces the original last line.
            Editable text = new SpannableStringBuilder(temp2);
            text.append(last);
            //避免重复执行逻辑
            isRefreshingText = true;
            TextPaint tp = getPaint();
            // The shared paint gets the current text color first, because the StaticLayout draws
            // with this paint directly.
            tp.setColor(this.getCurrentTextColor());
            //获取原设置距离行间距
            StaticLayout myStaticLayout = new StaticLayout(text, tp, canvas.getWidth(), layout.getAlignment(), this.getLineSpacingMultiplier(), this.getLineSpacingExtra(), false);
            myStaticLayout.draw(canvas);
            isRefreshingText = false;
        } else {
            super.onDraw(canvas);
        }

    }

    /**
     * Returns the given text followed by an ellipsis and highlightText, with the color span and
     * size span covering only the label.
     */
    private CharSequence addSuffix(CharSequence last) {
        Editable text = new SpannableStringBuilder(last);
        text.append("…");
        SpannableString ss = new SpannableString(highlightText);
        // 设置前景色
        if (color == 0) {
            color = Color.parseColor("#3e609e");
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        ss.setSpan(foregroundColorSpan, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size is in pixels; 0 counts as unset and becomes 16dp converted to pixels.
        if (highlightTextSize == 0) {
            highlightTextSize = DensityUtil.dp2px(16);
        }
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(highlightTextSize);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(ss);
        return text;
    }


    public void setHightlightColor(int color) {
        this.color = color;
    }

    public void setHightLightTextSize(int size) {
        highlightTextSize = size;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }
}
