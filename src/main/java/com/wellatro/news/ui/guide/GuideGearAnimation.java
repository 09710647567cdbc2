/*
 * Custom view that draws a fixed background and two gear bitmaps turning in opposite directions.
 * init picks the gear centers and radii by scaled density and decodes the three bitmaps. Attaching
 * to a window starts a self-reposting timer that advances the shared angle and invalidates the
 * view. onDraw rotates each gear around its own center by that angle. Detaching clears mAnimate,
 * so the timer stops rescheduling after its next tick.
 */
package com.wellatro.news.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;

public class GuideGearAnimation extends View {

    Bitmap mBigGear;
    Bitmap mSmallGear;
    Bitmap mBackground;

    /**
     * Gear centers and radii are in pixels from the view's top-left corner. Each bitmap is drawn
     * with its top-left at center minus radius, e.g. 52-21=31 and 59-21=38 for the big gear.
     */
    int mBigGearX = 52;
    int mBigGearY = 59;
    int mSmallGearX = 79;
    int mSmallGearY = 69;

    int mBigGearRadius = 21;
    int mSmallGearRadius = 12;

    boolean mbHighDpi;
    Paint mPaint = new Paint();

    private int mRotateAngle;
    boolean mAnimate = true;

    public GuideGearAnimation(Context context) {
        super(context);
        init();
    }

    public GuideGearAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideGearAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init(){
        // Below scaled density 2, a smaller set of coordinates is used and mbHighDpi is set.
        if (DensityUtil.getScaledDensity() < 2) {
            mbHighDpi = true;
            mBigGearX = 36;
            mBigGearY = 38;
            mSmallGearX = 50;
            mSmallGearY = 53;
            mBigGearRadius = 14;
            mSmallGearRadius = 8;
        }

        mBigGear = BitmapFactory.decodeResource(getResources(), R.drawable.guide_gear_big);
        mSmallGear = BitmapFactory.decodeResource(getResources(), R.drawable.guide_gear_small);
        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.guide_gear_bg);
    }


    private void startAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick, every 100 ms, adds 5 degrees modulo 360, so one turn takes 72 ticks,
                // about 7.2 seconds. The recursive call posts the next tick and invalidates again.
                mRotateAngle = (mRotateAngle + 5) % 360;
                if (mAnimate) {
                    startAnimation();
                }
            }
        }, 100);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawBitmap(mBackground, 0, 0, mPaint);

        canvas.save();
        canvas.rotate(mRotateAngle, mBigGearX, mBigGearY);

        canvas.drawBitmap(mBigGear, mBigGearX - mBigGearRadius, mBigGearY - mBigGearRadius, mPaint);
        canvas.restore();

        canvas.save();
        // The small gear turns by the negated angle, so it spins opposite to the big one around
        // its own center.
        canvas.rotate(-mRotateAngle, mSmallGearX, mSmallGearY);
        canvas.drawBitmap(mSmallGear, mSmallGearX - mSmallGearRadius, mSmallGearY - mSmallGearRadius, mPaint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        mAnimate = true;
        super.onAttachedToWindow();

        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
    	mAnimate = false;
        super.onDetachedFromWindow();
    }
}
