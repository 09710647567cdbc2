package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a round or a square shape; a change of shape morphs the corners over
 * 300 ms (animationProgress 0 to 1), the background shows only while it runs
 * (ShapeAnimatorListener).
 */
public class MultiShapeView extends ImageView {

    public static final int SHAPE_SQUARE = 0;
    public static final int SHAPE_ROUND = 1;

    boolean isAnimating;
    float animationProgress = 1;
    private int shape = SHAPE_SQUARE;
    private int fromShape = SHAPE_SQUARE;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public MultiShapeView(Context context) {
        super(context);
    }

    public MultiShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Morphs to the shape (SHAPE_SQUARE or SHAPE_ROUND); the same shape does nothing. */
    public void setShape(int newShape) {
        if (newShape == shape || isAnimating) {
            return;
        }
        fromShape = shape;
        shape = newShape;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new ShapeAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float full = Math.min(getWidth(), getHeight()) / 2f;
        float from = fromShape == SHAPE_ROUND ? full : 0;
        float to = shape == SHAPE_ROUND ? full : 0;
        float radius = from + (to - from) * animationProgress;
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
