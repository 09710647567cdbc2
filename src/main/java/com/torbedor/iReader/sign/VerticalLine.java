/*
 * Draws a dashed vertical line at x = 0 down the full measured height, using 2dp dashes separated
 * by 2dp gaps with a 1dp translucent stroke.
 */
package com.torbedor.iReader.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

public class VerticalLine extends View{

	private int strokeWidth;//线段宽度
	private int dashLength;//每段虚线的长度
	private int spacing;//虚线间的间距
	private int lineHeight;
	
	Paint linePaint;
	public VerticalLine(Context context) {
		super(context);
		init(context);
	}
	
	public VerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    	linePaint = new Paint();
    	linePaint.setColor(Color.parseColor("#1A222222"));
    	linePaint.setAntiAlias(true);
    	linePaint.setStrokeWidth(Util.dipToPixel2(1));
    	spacing=Util.dipToPixel2(2);
    	strokeWidth = Util.dipToPixel2(1);
    	dashLength = Util.dipToPixel2(2);
    	
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the height spec's size, whatever its mode.
        lineHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tempTop = 0;
        // Each step draws one dash and skips the dash plus the gap. Example at 3px per dp with a
        // height of 30: dashes start at 0, 12 and 24, and the last one reaches 30.
        while (tempTop < lineHeight){
        	canvas.drawLine(0, tempTop, 0, tempTop + dashLength, linePaint);
        	tempTop += dashLength + spacing;
        }
    }
}
