/*
 * Draws a small badge: a centered label and, in the upper band at two thirds of the width, a count
 * capped at "99+", both in white over a background drawable chosen by the expanded flag. setCount
 * formats the number and setExpanded swaps the background; onDraw paints the texts only while
 * expanded, so the collapsed state shows just the background. setPressed lowers text and
 * background alpha a little while the view is touched.
 */
package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * 漫画内blog化弹幕编辑控件
 */
public class DanmuInfoView extends View {
    /**
     * One dip in pixels, computed once at class load through the application context; it is the
     * gap added below the count's text height.
     */
    private static final int PADDING = Util.dipToPixel(APP.getAppContext(),1);


    private Paint countPaint;
    private Paint labelPaint;

    /**
     * Both baselines are recomputed on every onDraw from the current height and font metrics, so
     * these fields only hold the last values.
     */
    private int labelBaseline;
    private int countBaseline;

    private String countText;
    private String labelText;

    private boolean expanded;

    public DanmuInfoView(Context context) {
        this(context, null);
    }

    public DanmuInfoView(Context context, AttributeSet fullAttr) {
        this(context, fullAttr, 0);
    }

    public DanmuInfoView(Context context, AttributeSet fullAttr, int defStyle) {
        super(context, fullAttr, defStyle);
        initPaints(context);
    }

    private void initPaints(Context ctx){
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        countPaint.setTextSize(Util.dipToPixel(ctx, 9));
        labelPaint.setTextSize(Util.dipToPixel(ctx, 13));

        countPaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.WHITE);
        // Only the count gets a shadow; the label is drawn flat.
        countPaint.setShadowLayer(1f, 1.5f, 1.5f, Color.parseColor("#D39B9B9B"));

        labelText = "弹";
        // Done last so the expanded background is set once both paints exist.
        setExpanded(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!expanded){
            return;
        }

        // Centers the label vertically: half the height minus the midpoint of the font's top
        // (negative) and bottom. E.g. height 40, top -12, bottom 3 gives 20 - (-4.5) = 24.5,
        // truncated to 24.
        labelBaseline = (int)(getHeight() /2 -
                (labelPaint.getFontMetrics().bottom + labelPaint.getFontMetrics().top) /2);

        // The count baseline sits one full text height plus PADDING below the top, so the count
        // stays in the top band whatever the view height.
        countBaseline = (int)(countPaint.getFontMetrics().bottom
                - countPaint.getFontMetrics().top) + PADDING;

        if (!TextUtils.isEmpty(countText)){
            canvas.drawText(countText, getWidth() * 2 /3, countBaseline, countPaint);
        }
        if (!TextUtils.isEmpty(labelText)){
            canvas.drawText(labelText, getWidth() /2, labelBaseline, labelPaint);
        }
    }


    /**
     * 设置弹幕数量
     */
    public void setCount(int count){
        // Zero or negative counts clear the text; e.g. 42 gives "42" and 150 gives "99+".
        if (count > 0){
            countText = count > 99 ? "99+" : String.valueOf(count);
        } else {
            countText = "";
        }

        // Collapsed views draw no text, so no redraw is needed; the new text appears once
        // setExpanded(true) invalidates.
        if (!expanded){
            return;
        }
        invalidate();
    }

    /**
     * 是否为展开状态
     */
    public void setExpanded(boolean newState){
        expanded = newState;
        setBackgroundResource(expanded? R.drawable.icon_danmu_bg : R.drawable.icon_publish_danmu);
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed state drops alpha from 255 to 240 for text and background alike.
        countPaint.setAlpha(pressed? 240 : 255);
        labelPaint.setAlpha(pressed? 240 : 255);

        if (getBackground() != null){
            getBackground().setAlpha(pressed? 240 : 255);
        }
    }
}
