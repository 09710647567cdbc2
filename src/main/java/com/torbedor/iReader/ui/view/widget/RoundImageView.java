package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view clipped to its border type: 0 square (as drawn), 1 a circle, 2 corners rounded by
 * the corner radius that {@link #setCornerRadius} sets for every such view.
 */
public class RoundImageView extends ImageView {
    public static final int BORDER_NONE = 0;
    public static final int BORDER_CIRCLE = 1;
    public static final int BORDER_ROUND = 2;

    private static float sCornerRadius;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mBorderType = BORDER_NONE;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCornerRadius(float radius) {
        sCornerRadius = radius;
    }

    public void setBorderType(int type) {
        mBorderType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderType == BORDER_NONE) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = mBorderType == BORDER_CIRCLE ? Math.min(getWidth(), getHeight()) / 2f : sCornerRadius;
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
