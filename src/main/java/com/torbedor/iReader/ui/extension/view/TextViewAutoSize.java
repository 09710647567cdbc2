package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that makes its text smaller, down to half its size, until the text fits its
 * width.
 */
public class TextViewAutoSize extends TextView {

    private float mMaxSize;

    public TextViewAutoSize(Context context) {
        this(context, null);
    }

    public TextViewAutoSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        mMaxSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || mMaxSize <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = mMaxSize;
        String text = getText().toString();
        paint.setTextSize(size);
        while (size > mMaxSize / 2 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
