/*
 * Draws a round skip button: a filled circle, an optional outline ring, centred text, and a
 * progress arc along an inner circle. The inner circle path is built once in init, and PathMeasure
 * gives its length. startAnimation shrinks the arc from the full circle to nothing over the given
 * duration. setProgress instead sets the arc and a percentage label directly. Each change stores
 * the arc's end position in mStopPos and redraws, and onDraw cuts that much of the path.
 */
package com.wellatro.ad.ui.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.wellatro.ad.R;

public class AdSkipButton extends View {
    private int mBorderColor = Color.RED;
    private int mBorderWidth = 10;
    private int mButtonBgColor = Color.GRAY;
    private int mButtonTextColor = Color.WHITE;
    private int mButtonTextSize = 10;
    private int mButtonRadius = 50;
    private int mStrokeColor = 0;
    private String mButtonText = "";
    private int mStrokeWidth;
    private int mStrokeGap;

    private Paint mBorderPaint;
    private Paint mButtonPaint;
    private Paint mTextPaint;
    private Paint mStrokePaint;
    private int mTextStartX;
    private int mTextStartY;
    private int mCenter;

    private Path mPath;
    private Path mDstPath;
    private PathMeasure mPathMeasure;
    private float mLength;
    private float mStopPos;
    /**
     * The rotate-direction attribute indexes this array: 0 draws the arc clockwise, and 1, the
     * default, counter-clockwise.
     */
    private static final Path.Direction[] DIRECTION = {Path.Direction.CW, Path.Direction.CCW};
    private Path.Direction mRotateDirection;
    private ValueAnimator mAnimator;


    public AdSkipButton(Context context) {
        this(context, null);
    }

    public AdSkipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSkipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdSkipButton);
        mBorderColor = typedArray.getColor(R.styleable.AdSkipButton_ad_border_color, mBorderColor);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.AdSkipButton_ad_border_width, mBorderWidth);
        mButtonBgColor = typedArray.getColor(R.styleable.AdSkipButton_ad_button_bg, mButtonBgColor);
        mButtonTextColor = typedArray.getColor(R.styleable.AdSkipButton_ad_text_color, mButtonTextColor);
        mButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.AdSkipButton_ad_text_size, mButtonTextSize);
        mButtonRadius = typedArray.getDimensionPixelSize(R.styleable.AdSkipButton_ad_button_radius, mButtonRadius);
        mButtonText = typedArray.getString(R.styleable.AdSkipButton_ad_text);
        mStrokeColor = typedArray.getColor(R.styleable.AdSkipButton_ad_stroke_color, mStrokeColor);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.AdSkipButton_ad_stroke_width, mStrokeWidth);
        mStrokeGap = typedArray.getDimensionPixelOffset(R.styleable.AdSkipButton_ad_stroke_gap, mStrokeGap);
        int direction = typedArray.getInt(R.styleable.AdSkipButton_ad_rotate_direction, 1);
        mRotateDirection = DIRECTION[direction];
        typedArray.recycle();
        init();
    }

    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mButtonTextColor);
        mTextPaint.setTextSize(mButtonTextSize);
        // The centre is offset by the stroke width from the top-left corner, and every circle and
        // the text are positioned around it.
        mCenter = mButtonRadius + mStrokeWidth;
        calculateTextStartXAndY();

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mButtonPaint = new Paint();
        mButtonPaint.setStyle(Paint.Style.FILL);
        mButtonPaint.setAntiAlias(true);
        mButtonPaint.setColor(mButtonBgColor);
        // The outline paint is built only when both the stroke width and the stroke colour are
        // non-zero. In that case the gap is set to 6 pixels, whatever the attribute gave.
        if (mStrokeWidth != 0 && mStrokeColor != 0) {
            mStrokeGap = 6;
            mStrokePaint = new Paint();
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setAntiAlias(true);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            mStrokePaint.setColor(mStrokeColor);
        }

        mPath = new Path();
        // Radius of the progress circle, inside the border and stroke. For example, radius 50,
        // border 10 and no stroke or gap give 50 - 5 = 45.
        float startCircleRadius = mButtonRadius - (mBorderWidth >> 1) - mStrokeWidth - mStrokeGap;
        mPath.addCircle(mCenter, mCenter, startCircleRadius, mRotateDirection);
        mPathMeasure = new PathMeasure(mPath, true);
        mLength = mPathMeasure.getLength();
        mDstPath = new Path();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void startAnimation(long duration, AnimatorListenerAdapter skipListener) {
        // With a single value, the animated value runs linearly from 0 to 1 over the duration. Any
        // listener passed in receives the animator's end and cancel callbacks.
        mAnimator = ValueAnimator.ofFloat(1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        if (skipListener != null) {
            mAnimator.addListener(skipListener);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The arc length left is the circumference times (1 - value). For example, halfway
                // through, half the circle is still drawn.
                mStopPos = mLength * (1 - (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Cancels the countdown and sets the stop position to 0, so no arc is drawn.
     */
    public void hideProgress() {
        cancelAnimation();
        mStopPos = 0;
        invalidate();
    }

    private void calculateTextStartXAndY() {
        int textWidth = calculateTextWidth();
        mTextStartX = mCenter - (textWidth >> 1);
        // ascent is negative, so this sum is usually negative. For example, ascent -30 and descent
        // 8 give -22, which puts the baseline 11px below the centre so the glyphs sit centred.
        int textHeight = (int) (mTextPaint.descent() + mTextPaint.ascent());
        mTextStartY = mCenter - (textHeight >> 1);
    }

    /**
     * Sums the per-character widths. Empty or null text gives 0, so the start X is the centre.
     */
    private int calculateTextWidth() {
        if (TextUtils.isEmpty(mButtonText))
            return 0;
        float[] widthes = new float[mButtonText.length()];
        mTextPaint.getTextWidths(mButtonText, widthes);
        float width = 0f;
        for (float charWidth : widthes) {
            width += charWidth;
        }
        return (int) width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenter, mCenter, mButtonRadius, mButtonPaint);
        if (mStrokePaint != null)
            canvas.drawCircle(mCenter, mCenter, mButtonRadius, mStrokePaint);
        if (!TextUtils.isEmpty(mButtonText))
            canvas.drawText(mButtonText, mTextStartX, mTextStartY, mTextPaint);

        //Draw progressbar
        mDstPath.reset();
        // Adds a single operation to the emptied path before getSegment appends the arc, which
        // keeps the segment displayable on hardware-accelerated canvases in older Android
        // releases.
        mDstPath.lineTo(0, 0);
        float stop = mStopPos;
        mPathMeasure.getSegment(0, stop, mDstPath, true);
        canvas.drawPath(mDstPath, mBorderPaint);
    }

    public void setBorderColor(@ColorInt int borderColor) {
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    public void setProgress(int progress) {
        mButtonText = String.valueOf(progress) + "%";
        calculateTextStartXAndY();
        // Sets the arc in proportion to the percentage. For example, 25 draws a quarter of the
        // circle; values are not clamped.
        mStopPos = mLength * progress / 100;
        invalidate();
    }
}
