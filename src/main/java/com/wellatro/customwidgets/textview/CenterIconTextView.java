package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdTextView;

/**
 * A text view whose left or right drawable stays next to the text, the two centred together, on a
 * view wider than its text.
 */
public class CenterIconTextView extends YdTextView {

    public CenterIconTextView(Context context) {
        super(context);
    }

    public CenterIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = drawables[0] != null ? drawables[0] : drawables[2];
        if (icon != null && getText() != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + icon.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            if (free > 0 && drawables[0] == null && getLayout() != null) {
                // A right icon stays at the right edge whatever the gravity, so text and icon are
                // drawn in two clipped passes, each moved to its own place in the centred block.
                float split = getScrollX() + getPaddingLeft() + free / 2 + textWidth + getCompoundDrawablePadding();
                canvas.save();
                canvas.clipRect(getScrollX(), getScrollY(), split, getScrollY() + getHeight());
                canvas.translate(free / 2 - getLayout().getLineLeft(0), 0);
                super.onDraw(canvas);
                canvas.restore();
                canvas.save();
                canvas.clipRect(split, getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                canvas.translate(-free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
            if (free > 0) {
                // Icon and text are drawn as one block moved to the middle of the free space.
                canvas.save();
                canvas.translate((drawables[0] != null ? 1 : -1) * free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
