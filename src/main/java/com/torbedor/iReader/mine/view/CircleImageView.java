package com.torbedor.iReader.mine.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A round picture (an avatar): the bitmap fills the circle inside imageRect, with a thin ring
 * around it. A new bitmap grows in from the centre (animationFraction 0 to 1).
 */
public class CircleImageView extends ImageView {

    protected Bitmap mBitmap;
    /** Where the bitmap is drawn: the square inside the padding. */
    protected RectF mRect;
    protected RectF imageRect;
    protected float centerX;
    protected float centerY;
    protected float radius;
    /** Paint of the ring around the picture. */
    protected Paint mPaint;
    protected Paint bitmapPaint;
    /** Paint of the picture shown while the next one fades in. */
    protected Paint placeholderPaint;
    private ValueAnimator revealAnimator;

    /** How far a new picture has grown in. */
    public float animationFraction = 1f;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mRect = new RectF();
        imageRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x33000000);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setDuration(300);
        revealAnimator.addUpdateListener(new CircleAnimatorListener(this));
    }

    protected static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        bitmapPaint.setShader(null);
        animationFraction = 0f;
        revealAnimator.cancel();
        revealAnimator.start();
        invalidate();
    }

    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float l = getPaddingLeft() + (w - size) / 2f;
        float t = getPaddingTop() + (h - size) / 2f;
        imageRect.set(l, t, l + size, t + size);
        mRect.set(imageRect);
        centerX = imageRect.centerX();
        centerY = imageRect.centerY();
        radius = size / 2f;
        bitmapPaint.setShader(null);
    }

    /** Draws the picture; false when there is none to draw. */
    protected boolean drawImage(Canvas canvas) {
        if (isRecycled(mBitmap) || radius <= 0) {
            return false;
        }
        if (bitmapPaint.getShader() == null) {
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            float scale = Math.max(mRect.width() / mBitmap.getWidth(), mRect.height() / mBitmap.getHeight());
            m.setScale(scale, scale);
            m.postTranslate(mRect.left, mRect.top);
            shader.setLocalMatrix(m);
            bitmapPaint.setShader(shader);
        }
        canvas.drawCircle(centerX, centerY, radius * Math.max(0.05f, animationFraction), bitmapPaint);
        return true;
    }

    protected void drawFrame(Canvas canvas) {
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius - mPaint.getStrokeWidth() / 2, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawImage(canvas);
        drawFrame(canvas);
    }
}
