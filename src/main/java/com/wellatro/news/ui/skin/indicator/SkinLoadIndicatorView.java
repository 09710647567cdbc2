/*
 * Draws a row of page dots for a ViewPager, one per adapter page. The selected page is drawn as a
 * tinted bitmap, or as an untinted star bitmap for positions at or past the length of
 * SkinConstants.NORMAL_SKIN_TYPE_IDS. setUpWithViewPager registers the view as a page change
 * listener and sets the count. onMeasure then sizes the view and computes each dot centre, and
 * onDraw paints from those stored centres. A selection, from the pager or from setSelectPosition,
 * only stores the position and invalidates, so the highlight jumps instead of following a drag.
 */
package com.wellatro.news.ui.skin.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.skin.SkinConstants;
import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.List;

public final class SkinLoadIndicatorView extends View implements ViewPager.OnPageChangeListener {

    /**
     * Resolved once at construction; onDraw checks the night mode setting on every draw to choose
     * between them.
     */
    private final int dotNormalColor = getResources().getColor(R.color.white_e6e6e6);
    private final int dotNormalColorNight = getResources().getColor(R.color.gray_404040);
    private final int radius = DensityUtil.dp2px(3f);
    private final int space = DensityUtil.dp2px(14f);
    private int count = 6; // 指示器数量
    private int selectColor = Color.RED;// 选中颜色
    private int selectPosition;// 选中位置
    /**
     * Reused for the tinted selected bitmap. The star branch in onDraw replaces it with a plain
     * Paint, and the tint is set again before each tinted draw.
     */
    private Paint bitmapPaint;
    private Bitmap indicatorStar;
    private Bitmap indicatorSelect;
    private List<Indicator> indicators;
    private Paint indicatorPaint;
    private ViewPager mViewPager;

    public SkinLoadIndicatorView(Context context) {
        super(context, null);
        init();
    }

    public SkinLoadIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public SkinLoadIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        indicatorPaint = new Paint();
        indicatorPaint.setDither(true);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicators = new ArrayList<>();

        bitmapPaint = new Paint();

        indicatorStar = BitmapFactory.decodeResource(getResources(), R.drawable.skinload_indicator_star);
        indicatorSelect = BitmapFactory.decodeResource(getResources(), R.drawable.skinload_indicator_select);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the size depends only on count. If radius were 6 px and
        // space 28 px, six dots give a width of 12 × 6 + 28 × 5 = 212 px and a height of 12 px.
        int height = radius << 1, width = (radius << 1) * count + space * (count - 1);
        setMeasuredDimension(width, height);
        measureIndicator();
    }

    private void measureIndicator() {
        indicators.clear();
        for (int i = 0; i < count; i++) {
            Indicator indicator = new Indicator();
            // Centres step by one diameter plus one space. With the numbers above, x is 6, 46, 86
            // and so on, and every dot sits on the vertical middle.
            indicator.cx = radius + (radius * 2 + space) * i;
            indicator.cy = getMeasuredHeight() / 2f;
            indicators.add(indicator);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws from the list built at measure time, so after a count change nothing new shows
        // until the next layout pass. A selectPosition outside 0 to size minus 1 matches no dot,
        // so every dot stays plain.
        int count = indicators.size();
        for (int i = 0; i < count; i++) {
            Indicator indicator = indicators.get(i);
            float x = indicator.cx;
            float y = indicator.cy;
            if (selectPosition == i) {
                // The + 1 - 1 cancels out, so any position at or beyond the length of
                // NORMAL_SKIN_TYPE_IDS gets the star.
                if (selectPosition >= SkinConstants.NORMAL_SKIN_TYPE_IDS.length + 1 - 1) {
                    // A new Paint carries no color filter, so the star keeps its own colors.
                    bitmapPaint = new Paint();
                    float left = x - indicatorStar.getWidth() / 2f;
                    float top = y - indicatorStar.getHeight() / 2f;
                    canvas.drawBitmap(indicatorStar, left, top, bitmapPaint);
                } else {
                    // SRC_IN keeps the bitmap's alpha shape and replaces its colors with
                    // selectColor.
                    PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(selectColor, PorterDuff.Mode.SRC_IN);
                    bitmapPaint.setColorFilter(colorFilter);
                    float left = x - indicatorSelect.getWidth() / 2f;
                    float top = y - indicatorSelect.getHeight() / 2f;
                    canvas.drawBitmap(indicatorSelect, left, top, bitmapPaint);
                }
            } else {
                indicatorPaint.setColor(NightModeConfig.getInstance().getNightMode() ? dotNormalColorNight : dotNormalColor);
                canvas.drawCircle(x, y, radius, indicatorPaint);
            }
        }
    }

    private void setCount(int count) {
        this.count = count;
        // The width and the dots are set at measure time, so a new count needs a new measure.
        requestLayout();
        invalidate();
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        invalidate();
    }

    private static class Indicator {
        float cx, cy;
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        // Detaching any earlier pager first keeps this view from listening to two pagers; a null
        // argument therefore just unbinds.
        releaseViewPager();
        if (viewPager == null) {
            return;
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // The pager must already have an adapter, or this call throws a NullPointerException. The
        // count is read once, so later changes in adapter size are not followed.
        int count = mViewPager.getAdapter().getCount();
        setCount(count);
    }


    private void releaseViewPager() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the final selection is tracked, because both scroll callbacks are left empty.
        selectPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
