/*
 * Text view that can draw its text as an outline, as a fill, or as an outline under a fill. It
 * runs the superclass drawing once per pass and changes the shared paint in between. init reads
 * the stroke width, stroke colour and mode from the StrokeTextView styleable; without attributes
 * the defaults leave only the fill pass.
 */
package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 支持设置描边的宽度和颜色 mStrokeWidth、mStrokeColor
 */
public class YdStrokeTextView extends YdTextView {
    /**
     * Bit flags for mTextMode; the styleable's mode value is tested bitwise, so 3 enables both
     * passes.
     */
    private static final int TEXT_MODE_FILL = 0x01;
    private static final int TEXT_MODE_STROKE = 0x02;
    private static final int TEXT_MODE_BOTH = (TEXT_MODE_FILL | TEXT_MODE_STROKE);

    private String mText;
    private int mTextMode = TEXT_MODE_FILL;

    private int mStrokeWidth;
    private int mStrokeColor;

    public YdStrokeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public YdStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YdStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet == null)
            return;
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView);
        // Indices into R.styleable.StrokeTextView: 0 is the stroke colour, 1 the stroke width in
        // pixels and 2 the mode.
        mStrokeWidth = ta.getDimensionPixelSize(1, 0);
        mStrokeColor = ta.getColor(0, getResources().getColor(android.R.color.transparent));
        mTextMode = ta.getInt(2, TEXT_MODE_FILL);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke pass overwrites the text colour, so the original is saved first and restored
        // before the fill pass, which is drawn second and so lies over the stroke.
        int restoreColor = getCurrentTextColor();

        // The stroke pass needs the stroke bit, a positive width and a colour other than
        // transparent.
        if ((mTextMode & TEXT_MODE_STROKE) != 0 && mStrokeWidth > 0
                && mStrokeColor != getResources().getColor(android.R.color.transparent)) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);
        }

        if ((mTextMode & TEXT_MODE_FILL) != 0) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.FILL);
            setTextColor(restoreColor);
            super.onDraw(canvas);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        this.mText = text != null ? text.toString() : null;
    }
}
