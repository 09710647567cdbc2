package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.wellatro.ad.R;

/**
 * The view's height is its width times the ratio. The drawable is drawn at full width with its own
 * aspect, so only a window of it shows, and that window slides as the view moves on screen.
 */
public class AdScrollWindowImageView extends AppCompatImageView {
    private float mLengthWidthRatio = 0.5f; // default value
    private int[] location = new int[2];
    private boolean mForbiddenScroll;
    private int mStartH;

    public AdScrollWindowImageView(Context context) {
        this(context, null);
    }

    public AdScrollWindowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdScrollWindowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdScrollWindowImageView, defStyleAttr, 0);
        this.mLengthWidthRatio = a.getFloat(R.styleable.AdScrollWindowImageView_ad_length_width_ratio, 0.5f);
        a.recycle();
    }


    public void setStartH(int startH) {
        mStartH = startH;
    }

    public void setForbiddenScroll(boolean forbiddenScroll) {
        mForbiddenScroll = forbiddenScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 with ratio 0.5 gives height 540.
        int height = (int) (width * this.mLengthWidthRatio);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mForbiddenScroll) {
            getLocationOnScreen(location);
            int originTop = location[1];
            Drawable drawable = getDrawable();
            float mDrawableRate = 1f;
            // A zero intrinsic width keeps the rate at 1 instead of dividing by zero.
            if (drawable != null && drawable.getIntrinsicWidth() != 0)
                mDrawableRate = 1f * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

            //Set the actual size of the image without scale
            int dw = getWidth();
            int dh = (int) (getWidth() * mDrawableRate);
            if (drawable != null)
                drawable.setBounds(0, 0, dw, dh);

            //Shift the canvas while the view's top lies within the scroll window
            int startH = mStartH;
            int endH = mStartH + dh - getHeight();
            // The shift follows the view's top while it is between mStartH and mStartH + dh minus
            // the view height, and holds at dh minus the view height once the top is past that.
            // Example: mStartH 200 and top 350 shift the canvas up 150.
            if (originTop > startH && endH > startH) {
                canvas.translate(0, -(Math.min(originTop, endH) - startH));
            }
            super.onDraw(canvas);
            // Redraws continuously while scrolling is allowed, so the shift keeps tracking the
            // screen position.
            invalidate();
        } else {
            super.onDraw(canvas);
        }
    }
}
