/*
 * Draws a row of rounded pill indicators, one for each item, and animates between the current item
 * and the next one as the pager scrolls. Callers set the count first and then feed (item, offset)
 * pairs. Sizing methods set the dimensions used by onMeasure and onDraw, and colours blend with
 * ArgbEvaluator. It also keeps a bitmask of night-mode attributes that are marked stable.
 */
package com.wellatro.news.profile.viewholder.sticky.circular;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

public class IndicatorView extends View implements INightMode {
    /**
     * Number of pills; nothing is drawn and no item width is measured when it is 0 or 1.
     */
    private int mItemCount;
    private int mItemNormalWidth = DensityUtil.dp2px(5);
    /**
     * The active pill's width. By default it equals the normal width, so only the colour changes
     * during a scroll.
     */
    private int mItemIndicatingWidth = DensityUtil.dp2px(5);
    private int mGapWidth = DensityUtil.dp2px(6);
    private int mItemHeight = DensityUtil.dp2px(5);
    /**
     * Half of the default 5 dp height, so the default pills have fully round ends.
     */
    private final int mCornerRadius = DensityUtil.dp2px(2.5f);
    private int mItemNormalColor;
    private int mItemIndicatingColor;

    private int mCurrentItem;
    private float mCurrentItemOffset;
    private final RectF mItemRectF = new RectF();
    private Paint mItemPaint;

    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private long mNightAttrMask;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mItemNormalColor = ContextCompat.getColor(getContext(), R.color.white_66ffffff);
        mItemIndicatingColor = ContextCompat.getColor(getContext(), R.color.white_ffffff);
        mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * offset runs from 0 to 1 as the pager moves from currentItem towards the next page, and the
     * view is redrawn for each update.
     */
    public void setCurrentItem(int currentItem, float currentItemOffset) {
        mCurrentItem = currentItem;
        mCurrentItemOffset = currentItemOffset;
        invalidate();
    }

    /**
     * The size setters ignore zero and negative values and request a new layout, because they
     * change the measured size.
     */
    public void setItemNormalWidth(int width) {
        if (width > 0) {
            mItemNormalWidth = width;
            requestLayout();
        }
    }

    public void setItemIndicatingWidth(int width) {
        if (width > 0) {
            mItemIndicatingWidth = width;
            requestLayout();
        }
    }

    public void setItemHeight(int height) {
        if (height > 0) {
            mItemHeight = height;
            requestLayout();
        }
    }

    public void setGapWidth(int gapWidth) {
        if (gapWidth > 0) {
            mGapWidth = gapWidth;
            requestLayout();
        }
    }

    /**
     * Resets the position to the first pill, so a caller that wants another position must call
     * setCurrentItem afterwards; negative counts are ignored.
     */
    public void setItemCount(int itemCount) {
        if (itemCount >= 0) {
            mItemCount = itemCount;
            mCurrentItem = 0;
            mCurrentItemOffset = 0;
            requestLayout();
        }
    }

    public void setItemNormalColor(@ColorRes int normalColor) {
        mItemNormalColor = ContextCompat.getColor(getContext(), normalColor);
        invalidate();
    }

    public void setItemIndicatingColor(@ColorRes int indicatingColor) {
        mItemIndicatingColor = ContextCompat.getColor(getContext(), indicatingColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int desiredWidth = widthSize;
        // The wanted width is padding plus (n - 1) normal pills with gaps, plus one active pill,
        // with no gap after the last; with 3 default pills this is 2 * (5 + 6) + 5 = 27 dp plus
        // padding.
        int maxUsableWidth = getPaddingLeft() + getPaddingRight();
        if (mItemCount > 1) {
            maxUsableWidth += (mItemCount - 1) * (mItemNormalWidth + mGapWidth) + mItemIndicatingWidth;
        }

        // AT_MOST caps the wanted size at the parent's limit, UNSPECIFIED takes the wanted size,
        // and EXACTLY keeps the size given by the parent; height follows the same rule.
        if (widthMode == MeasureSpec.AT_MOST) {
            desiredWidth = Math.min(widthSize, maxUsableWidth);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            desiredWidth = maxUsableWidth;
        }

        int desiredHeight = heightSize;
        int maxUsableHeight = getPaddingTop() + getPaddingBottom();
        maxUsableHeight += mItemHeight;

        if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(heightSize, maxUsableHeight);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            desiredHeight = maxUsableHeight;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page does not need an indicator.
        if (mItemCount <= 1) {
            return;
        }

        float itemLeft = getPaddingLeft();
        float itemTop = getPaddingTop();
        int itemColor;
        for (int i = 0; i < mItemCount; i++) {
            float itemWidth;
            // The current pill shrinks and fades towards the normal look as offset grows, while
            // the next pill grows by the same amount, so the row's total width stays constant
            // during a scroll.
            if (i == mCurrentItem) {
                itemWidth = mItemIndicatingWidth - (mItemIndicatingWidth - mItemNormalWidth) * mCurrentItemOffset;
                itemColor = (int) mArgbEvaluator.evaluate(mCurrentItemOffset, mItemIndicatingColor, mItemNormalColor);
            } else if (i == (mCurrentItem + 1) % mItemCount) {
                itemWidth = mItemNormalWidth + (mItemIndicatingWidth - mItemNormalWidth) * mCurrentItemOffset;
                itemColor = (int) mArgbEvaluator.evaluate(mCurrentItemOffset, mItemNormalColor, mItemIndicatingColor);
            } else {
                itemWidth = mItemNormalWidth;
                itemColor = mItemNormalColor;
            }

            mItemRectF.set(itemLeft, itemTop, itemLeft + itemWidth, itemTop + mItemHeight);
            mItemPaint.setColor(itemColor);
            canvas.drawRoundRect(mItemRectF, mCornerRadius, mCornerRadius, mItemPaint);

            // Moves the left edge past this pill's width at this moment, so the pills after a
            // growing pill shift smoothly.
            itemLeft += itemWidth + mGapWidth;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {

    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Marks the given attributes as stable by OR-ing their combined bits into the mask.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // Clears only the given attributes' bits and leaves the others set.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Returns true if any bit of attr is in the stable mask.
        long masked = mNightAttrMask & attr;
        return masked != 0;
    }

}
