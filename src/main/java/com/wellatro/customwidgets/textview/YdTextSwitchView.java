/*
 * Rotates through a list of strings in a TextSwitcher, sliding each new line in from the bottom
 * every mIntervalTime milliseconds. mRunnable is posted when the view attaches while shown, and it
 * reschedules itself after each update until the view detaches. updateText applies the stored
 * color and size to both child TextViews, shows the string at mIndex and advances the index,
 * wrapping back to 0 past the end. The text color is resolved from a theme attribute, so setTheme
 * can resolve it again when the theme changes.
 */
package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.ViewAttributeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本轮播效果
 */
public class YdTextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory, INightMode {
    private static final int SWITCH_TEXT = 1;

    private int mTextColor;
    private int mTextSize;
    /**
     * Delay in milliseconds between switches; it is also the delay before the first switch after
     * attach.
     */
    private long mIntervalTime = 3000;
    private List<String> mData = new ArrayList<>();
    /**
     * Index of the next string to show, not the current one, because updateText increments it
     * after setText.
     */
    private int mIndex;
    private Drawable mBackground;

    public YdTextSwitchView(Context context) {
        super(context);
        init(null);
    }

    public YdTextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Setting the factory makes the switcher create its two child views through makeView.
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.widget_slide_in_from_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.widget_slide_out_to_top));
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YdTextSwitchView, 0, 0);
            initTypedArray(typedArray, attrs);
            typedArray.recycle();
        }
    }

    private Resources.Theme mTheme;
    private int attr_textColor;

    private void initTypedArray(TypedArray typedArray, AttributeSet attrs) {

        mTheme = getContext().getTheme();
        // Keeps the theme attribute reference for the text color, not just the resolved color, so
        // setTheme can resolve it against another theme.
        attr_textColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.YdTextSwitchView[R.styleable.YdTextSwitchView_switchTextColor]);
        getNightTextColor(mTheme, attr_textColor);

        // The size defaults to 16 pixels, not dp; the interval defaults to 3000 ms.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.YdTextSwitchView_switchTextSize, 16);
        mIntervalTime = typedArray.getInteger(R.styleable.YdTextSwitchView_intervalTime, 3000);
    }

    /**
     * Only stores the color; the children pick it up on the next updateText.
     */
    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    /**
     * List equality compares elements in order, so a list with the same strings does not restart
     * the rotation. A different list is kept by reference and its first item is shown at once.
     */
    public void setData(List<String> data) {
        if (!mData.equals(data)) {
            mData = data;
            mIndex = 0;
            updateText();
        }
    }

    public void setIntervalTime(long intervalTime) {
        this.mIntervalTime = intervalTime;
    }

    private void updateText() {
        // An empty list leaves the displayed text unchanged.
        if (mData.isEmpty()) return;
        // Both children get the style because setText writes into the next view and then switches
        // to it.
        View current = getCurrentView();
        if (current instanceof TextView) {
            TextView textView = (TextView) current;
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        View nextView = getNextView();
        if (nextView instanceof TextView) {
            TextView textView = (TextView) nextView;
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        // Wrapping before the read keeps the index in range after the last item has been shown.
        if (mIndex >= mData.size()) mIndex = 0;
        setText(mData.get(mIndex));
        mIndex++;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // Each child shows one ellipsized line, centered vertically in the switcher's full height.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    @Nullable
    public View getView() {
        return null;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        mTheme = theme;
        // Resolves the color again only when attr_textColor is not -1; the new color reaches the
        // children on the next updateText.
        if (attr_textColor != -1)
            getNightTextColor(theme, attr_textColor);
    }

    @Override
    public void addStableAttrs(long... attrs) {

    }

    @Override
    public void clearStableAttrs(long... attrs) {

    }

    @Override
    public boolean isAttrStable(long attr) {
        return false;
    }

    private void getNightTextColor(Resources.Theme theme, int attr_textColor) {
        if (theme == null) return;
        TypedArray a = theme.obtainStyledAttributes(new int[]{attr_textColor});
        // Falls back to black when the attribute does not resolve to a color.
        mTextColor = a.getColor(0, Color.BLACK);
        a.recycle();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateText();
            // Clearing any pending post before posting again keeps at most one run scheduled.
            removeCallbacks(mRunnable);
            postDelayed(this, mIntervalTime);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation starts only if the view is shown when it attaches; the first switch comes after
        // one full interval.
        if (isShown()) {
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, mIntervalTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation so that no further updates are posted while the view is detached.
        removeCallbacks(mRunnable);
    }
}
