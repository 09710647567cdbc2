/*
 * A TabLayout that draws short vertical divider lines after the leading tabs and switches tab text
 * colors when the night mode changes. setTabNum sets how many tabs take part and creates the line
 * paint. dispatchDraw draws a line on the right edge of every tab in that range except the last.
 * The night-mode receiver is registered on attach and removed on detach, so colors update only
 * while the view is in a window.
 */
package com.wellatro.news.ui.movie.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

/**
 * Tab之间绘制竖直分割线的TabLayout
 */
public class DividerTabLayout extends TabLayout {

    /**
     * Stays 0 until setTabNum is called, which means no dividers are drawn.
     */
    private int maxNum;
    private Paint linePaint;
    private BroadcastReceiver receiver;
    private int mSelectedTabTextColor;


    public DividerTabLayout(Context context) {
        super(context);
    }

    public DividerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        receiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean night = NightModeConfig.getInstance().getNightMode();
                // Unselected text turns grey at night and near-black otherwise. The selected color
                // is the value stored by setSelectedTabTextColor, or 0 if it was never set.
                setTabTextColors(night? 0xff909090 : 0xff222222, mSelectedTabTextColor);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), receiver);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //如果设置中间间隔的Tab的个数为0，则不画线
        if (maxNum == 0) {
            return;
        }

        //只有一个childeView
        if (1 == getChildCount()) {
            // The single child is the strip that holds the tab views.
            LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);

            if (linearLayout.getChildCount() > 0) {
                // 在前 maxNum - 1 个Tab的右侧画竖直分割线
                for (int index = 0; index < maxNum - 1; index++) {
                    View tab = linearLayout.getChildAt(index);
                    // The line covers the middle third of the tab; for a tab 48 high, it runs from
                    // top+16 to bottom-16.
                    int oneThird = tab.getHeight() / 3;
                    canvas.drawLine(tab.getRight(), tab.getTop() + oneThird,
                            tab.getRight(), tab.getBottom() - oneThird, linePaint);
                }
            }
        }
    }

    /**
     * The paint is created together with the count, so it exists whenever maxNum is nonzero in
     * dispatchDraw.
     */
    public void setTabNum(int maxNum) {
        this.maxNum = maxNum;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffc7c7c7);
        linePaint.setStrokeWidth((float) 1);
    }

    /**
     * The color is only stored here and is applied at the next night-mode broadcast.
     */
    public void setSelectedTabTextColor(final int selectedTabTextColor) {
        this.mSelectedTabTextColor = selectedTabTextColor;
    }
}
