package com.wellatro.news.ui.share2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wellatro.news.util.FontUtil;

/**
 * The font size bar of the share sheet: four levels (FontUtil's small to super large) on a line,
 * from a small "A" to a big one. A tap picks the nearest level, marks it and tells the listener.
 */
public class TextSizeSelector extends View {

    /**
     * Told the level (FontUtil.FONT_SIZE_*) the user picked.
     */
    public interface Leve {
        void textSizeLeve(int textsize);
    }

    private static final int LEVELS = FontUtil.FONT_SIZE_SUPER_LARGE + 1;
    private static final int COLOR_LINE = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFF54343;
    private static final int COLOR_TEXT = 0xFF666666;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Leve mListener;
    private int mSelected = FontUtil.getFontSize();

    public TextSizeSelector(Context context) {
        super(context);
    }

    public TextSizeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextSizeLeveClickListener(Leve listener) {
        mListener = listener;
    }

    private float levelX(int level) {
        float margin = dp(24);
        return margin + (getWidth() - 2 * margin) * level / (LEVELS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineY = getHeight() * 0.7f;
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(COLOR_LINE);
        canvas.drawLine(levelX(0), lineY, levelX(LEVELS - 1), lineY, mPaint);
        for (int level = 0; level < LEVELS; level++) {
            float x = levelX(level);
            boolean selected = level == mSelected;
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_LINE);
            canvas.drawCircle(x, lineY, selected ? dp(7) : dp(4), mPaint);
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_TEXT);
            mPaint.setTextSize(sp(12 + 3 * level));
            float textWidth = mPaint.measureText("A");
            canvas.drawText("A", x - textWidth / 2, lineY - dp(14), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int level = 1; level < LEVELS; level++) {
                if (Math.abs(event.getX() - levelX(level)) < Math.abs(event.getX() - levelX(nearest))) {
                    nearest = level;
                }
            }
            mSelected = nearest;
            invalidate();
            if (mListener != null) {
                mListener.textSizeLeve(nearest);
            }
        }
        return true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
