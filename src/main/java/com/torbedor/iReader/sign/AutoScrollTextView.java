/*
 * Shows a list of one-line texts in a single view and rolls to the next one at a fixed interval.
 * setTexts copies the list and ellipsizes it to the view width, then starts a ScrollHandler
 * message loop. Each message in that loop runs ScrollAnimation, which slides the current line up
 * by one view height while the next line rises into place and the two paints cross-fade. When a
 * slide ends, AnimationStateListener advances currentIndex and resets the positions. Measuring
 * sets both baselines and re-ellipsizes whenever the width changes, and visibility or window-focus
 * changes stop or restart the loop.
 */
package com.torbedor.iReader.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends View {

    //文字大小  sp
    private int textSize = Util.spToPixel(APP.getAppContext(),13);

    //字体颜色
    private int textColor = Color.parseColor("#A6222222");

    //默认间隔3秒滚动一次
    private int scrollInterval = 3000;

    //动画时间
    private int duration = 600;

    private ScrollAnimation scrollAnimation;
    private ScrollHandler scrollHandler;

    private int currentIndex = 0;

    /**
     * Texts as drawn; once wrapTexts has run with a known width, this holds the ellipsized,
     * non-empty entries rather than the caller's strings.
     */
    private List<String> texts;
    // 按控件宽度截取并加上省略号后的文字
    private List<String> wrappedTexts;
    // 标记是否需要重新换行
    private boolean needsRewrap = true;
    // 省略号的宽度
    private int ellipsisWidth;

    //省略号
    private String ellipsis = "...";

    /**
     * Extra space added to the text height when the parent does not fix the height.
     */
    private int verticalPadding = Util.dipToPixel2(APP.getAppContext(), 20);

    private Paint.FontMetricsInt fontMetrics;
    private Paint currentPaint;
    private Paint nextPaint;
    //按当前画笔测量字符size大小
    private Rect textBounds;
    private Paint highlightPaint;

    private int width;
    private int height;
    /**
     * nextBaseline is baseline plus one view height, so the next text waits just below the visible
     * area; currentY and nextY are the live positions the animation moves.
     */
    private int baseline;
    private int nextBaseline;
    private int textX;
    private int currentY;
    private int nextY;
    private int alpha;

    private boolean debugEnabled = false;
    /**
     * Set only between animation start and end by AnimationStateListener; it gates drawing of the
     * next line and the start of a new scroll.
     */
    boolean animating;
    private int highlightIndex = -1;
    
    private static final int MSG_SCROLL = 1;

    public AutoScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {


        currentPaint = new TextPaint();
        //设置文字大小
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(textColor);
        //抗锯齿
        currentPaint.setAntiAlias(true);
        fontMetrics = currentPaint.getFontMetricsInt();

        nextPaint = new TextPaint();
        nextPaint.setTextSize(textSize);
        nextPaint.setColor(textColor);
        nextPaint.setAntiAlias(true);
        // Read after setColor so it reflects the color's own alpha channel.
        alpha = currentPaint.getAlpha();
        textBounds = new Rect();

        texts = new ArrayList<>();
        // 填充文字集合用于最后展示
        wrappedTexts = new ArrayList<>();

        scrollAnimation = new ScrollAnimation();
        scrollAnimation.setDuration(duration);
        scrollAnimation.setInterpolator(new LinearInterpolator());
        scrollAnimation.setAnimationListener(new AnimationStateListener(this));

        // Holds the view weakly and binds to the constructing thread's Looper, which receives the
        // scroll messages.
        scrollHandler = new ScrollHandler(this);
    }

    final void resetAlpha() {
        // Restores both paints after a fade, including one left partly applied.
        currentPaint.setAlpha(alpha);
        nextPaint.setAlpha(alpha);

    }

    final void resetPositions() {
        currentY = baseline;
        nextY = nextBaseline;
    }

    final void advanceIndex() {
        if (texts == null) return;
        // Wraps to 0 after the last entry; for an empty list size() - 1 is -1, so the index also
        // becomes 0.
        currentIndex = currentIndex >= texts.size() - 1 ? 0 : currentIndex + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the previous width so that a changed, non-zero width forces the texts to be
        // ellipsized again.
        int measuredWidth = width;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Under EXACTLY the parent's size is used as is; otherwise the height is the first text's
        // bounds plus top and bottom padding and verticalPadding.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                //文本为空，返回
                if (texts == null || texts.size() == 0) {
                    break;
                }
                //测量文本bounds大小并校正height的高度
                currentPaint.getTextBounds(texts.get(0), 0, texts.get(0).length(), textBounds);
                height = textBounds.height() + getPaddingTop() + getPaddingBottom() + verticalPadding;
                break;
        }

        //固定x坐标，只根据左填充padding值设定
        textX = getPaddingLeft();
        // Centers the text box vertically: with height 60, ascent -12 and descent 4 the baseline
        // is 30 + 8 - 4 = 34, and nextBaseline is 94.
        baseline = height / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        nextBaseline = height / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent + height;
        currentY = baseline;
        nextY = nextBaseline;
        setMeasuredDimension(width, height);

        if (width != 0 && width != measuredWidth) {
            needsRewrap = true;
        }
        // Re-measures the ellipsis and re-wraps, which also ellipsizes texts that were set before
        // the width was known.
        measureEllipsis();
    }

    public String getCurrentText() {
        // Returns an empty string when the list is empty or the index has fallen past the end of a
        // shorter list.
        return texts == null || texts.size() == 0 ? "" :
                (currentIndex < texts.size() ? texts.get(currentIndex) : "");
    }

    /**
     * 获取下一条文字
     */
    public String getNextText() {
        // Wraps to the first entry after the last, so with a single text the next text is the
        // current one.
        return texts == null || texts.size() == 0 ? "" :
                texts.get(currentIndex + 1 >= texts.size() ? 0 : currentIndex + 1);
    }

    /**
     * 实际绘制文字
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String current = getCurrentText();
        if (!(TextUtils.isEmpty(current))) {
            Paint paintCur = (currentIndex == highlightIndex) ? highlightPaint : currentPaint;
            canvas.drawText(current, 0, current.length(), textX, currentY, paintCur);
            logDebug("onDraw : " + currentY);
        }

        String next = getNextText();
        // The next line is drawn only while sliding, or when a highlight index is set, because at
        // rest its y lies one view height below the visible area.
        if (!TextUtils.isEmpty(next) && (animating || highlightIndex >= 0)) {
            int size = texts == null ? 0 : texts.size();
            Paint paint = (size != 0 && ((currentIndex + 1) % size) == highlightIndex) ? highlightPaint : nextPaint;
            canvas.drawText(next, 0, next.length(), textX, nextY, paint);
        }
    }

    /**
     * 对外部暴露设置文字 接口
     */
    public void setTexts(List<String> textList) {
        // nothing changed.
        if (textList == null) return;

        // An empty list, like a null one, leaves the previous texts and scroll state untouched.
        if (textList.size() == 0) {
            return;
        }

        if (this.texts == null) {
            this.texts = new ArrayList<>();
        }

        // The caller's list is copied, so later changes to it do not affect what is shown.
        this.texts.clear();
        this.texts.addAll(textList);
        needsRewrap = true;

        // While the width is still 0 this does nothing, and the raw texts stay until onMeasure
        // calls measureEllipsis.
        wrapTexts(textList);

        //如果数据为空，返回
        if (texts == null || texts.size() == 0) {
            // Reached when wrapping dropped every entry because all were empty.
            return;
        }
        //重新布局
        requestLayout();

        // 只有一条的时候,不滚动，直接显示
        if (texts.size() == 1) {
            // A single text is shown still; resetting the index keeps it from pointing past the
            // end.
            currentIndex = 0;
            stopScrolling();
            invalidate();
        } else {
            // currentIndex is kept; an index beyond a shorter list draws nothing until
            // advanceIndex wraps it to 0 after the next slide.
            startScrolling();
        }

    }

    private List<SignData.SignTip> items;
    public void setItems(List<SignData.SignTip> items){

        this.items = items;

    }

    /**
     * 按控件宽度换行
     */
    private void wrapTexts(List<String> textList) {
        if (width == 0) {
            return;
        }

        // wrappedTexts is rebuilt only when needsRewrap is set; otherwise the earlier result is
        // copied back into texts.
        if (textList != null && textList.size() > 0 && needsRewrap) {
            wrappedTexts.clear();
            for (String text : textList) {
                // Empty strings are dropped here, so texts can end up shorter than the list passed
                // in.
                if (!TextUtils.isEmpty(text)) {
                    wrappedTexts.add(ellipsize(text));
                }
            }
        }

        // When called from measureEllipsis, textList is texts itself, and it has already been
        // iterated before this clear.
        texts.clear();
        texts.addAll(wrappedTexts);

        needsRewrap = false;
    }

    /**
     * 设置 省略号
     */
    private String ellipsize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        boolean ellipsized = false;
        // breakText returns how many leading characters fit into the given width.
        int length = currentPaint.breakText(text, true, width, null);
        // Example: width 200, ellipsisWidth 12, and a 30-character text of which 25 fit. It is cut
        // to 25; 23 of those fit in 188, so it is cut to 23, which fits, and "..." is appended.
        while (length < text.length()) {
            text = text.substring(0, length);
            length = currentPaint.breakText(text, true, width - ellipsisWidth, null);
            ellipsized = true;
        }
        if (ellipsized) {
            text += ellipsis;
        }
        return text;
    }

    private boolean hasMultipleTexts() {
        return texts != null && texts.size() > 1;
    }

    /**
     * The pending message keeps the old delay; the handler reads the new value when it schedules
     * the following one.
     */
    public void setScrollInterval(int interval) {
        scrollInterval = interval;
    }

    //重新设置字号大小
    public void setTextSize(int size) {
        // The new font metrics feed the baseline formula, and requestLayout leads to a new
        // measure, re-ellipsizing and new baselines.
        if (this.textSize != size) {
            this.textSize = size;
            currentPaint.setTextSize(this.textSize);
            nextPaint.setTextSize(this.textSize);
            fontMetrics = currentPaint.getFontMetricsInt();
            needsRewrap = true;
            requestLayout();
        }
    }

    private void measureEllipsis() {
        if (width == 0) {
            return;
        }
        currentPaint.getTextBounds(ellipsis, 0, ellipsis.length(), textBounds);
        // Width of the "..." bounds, reserved at the end of a line that must be cut.
        ellipsisWidth = textBounds.width();
        wrapTexts(texts);
    }

    public void setTextColor(int color) {
        if (this.textColor != color) {
            this.textColor = color;

            currentPaint.setColor(this.textColor);
            nextPaint.setColor(this.textColor);
            // The alpha is re-read because the new color may carry a different alpha channel.
            alpha = currentPaint.getAlpha();
            invalidate();
        }
    }

    public String getDisplayText() {
        return getCurrentText();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void stopScrolling() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(MSG_SCROLL);
        }
    }

    public void startScrolling() {
        // These checks keep a single message chain: nothing is scheduled with fewer than two
        // texts, during a slide, or while a message is pending.
        if (scrollHandler != null
                && hasMultipleTexts() && !animating && !scrollHandler.hasMessages(MSG_SCROLL)) {
            scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, scrollInterval);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Alpha is reset before restarting, so a line left partly faded is drawn at full opacity
        // again.
        if (visibility == View.VISIBLE) {
            resetAlpha();
            startScrolling();
        } else {
            stopScrolling();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {

            resetAlpha();
            startScrolling();
        } else {
            stopScrolling();
        }
    }

    class ScrollAnimation extends Animation {

        //t变化
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (!animating) return;

            logDebug(interpolatedTime + "");

            //设置文本baseline为控件高度的一半,当前显示区域默认为控件高度
            currentY = baseline;
            nextY = nextBaseline;
            // Both lines rise by height * t; with height 60 and t = 0.5, current sits at baseline
            // - 30 and next at baseline + 30. The compound assignment truncates the float to an
            // int.
            currentY -= height * interpolatedTime;
            nextY -= height * interpolatedTime;
            // At t = 0.5 both paints use half of alpha; at t = 1 only the next line is visible.
            currentPaint.setAlpha((int) (alpha * (1 - interpolatedTime)));
            nextPaint.setAlpha((int) (alpha * interpolatedTime));
            invalidate();

        }
    }

    /**
     * Static, with a weak reference, so pending messages do not keep the view alive; once the view
     * is gone a message is dropped and the loop ends.
     */
    private static class ScrollHandler extends Handler {

        private WeakReference<AutoScrollTextView> viewRef;

        public ScrollHandler(AutoScrollTextView view) {
            this.viewRef = new WeakReference<AutoScrollTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL:
                    AutoScrollTextView view = viewRef.get();
                    if (view != null) {
                        view.startAnimation(view.scrollAnimation);
                        // Each message starts one slide and schedules the next, repeating until
                        // stopScrolling removes MSG_SCROLL.
                        sendEmptyMessageDelayed(MSG_SCROLL, view.scrollInterval);
                    }
                    break;
            }
        }
    }

    private void logDebug(String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (debugEnabled) {
            LOG.E("AutoScrollTextView", msg);
        }
    }
}
