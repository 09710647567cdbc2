/*
 * Shows a circular image centered in a FrameLayout and can draw a ring around it. The view sizes
 * itself to the image side plus, when the outline is on, one outline width on each edge, and
 * onDraw strokes the ring in that margin. The ring starts fully transparent, so callers make it
 * visible with setOutlineAlpha and fade the image separately with setImageAlpha.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.util.DensityUtil;

/**
 * <p>带可选描边的圆形图片，用于热点事件卡片。</p>
 */
public class OutlinedRoundImageView extends FrameLayout {
    private Paint mPaint;
    /**
     * Diameter of the inner image in pixels; 20 dp unless setRadius changes it.
     */
    private int mImageSide;
    /**
     * Used both as the stroke width and as the margin added on each side when measuring.
     */
    private int mOutlineWidth = DensityUtil.dp2px(1.5f);

    private boolean mNeedOutline;
    private YdRoundedImageView mImageView;

    public OutlinedRoundImageView(@NonNull Context context) {
        super(context);
        mImageSide = DensityUtil.dp2px(20);
        init();
    }

    public OutlinedRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mImageSide = DensityUtil.dp2px(20);
        init();
    }

    public OutlinedRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageSide = DensityUtil.dp2px(20);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OutlinedRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mImageSide = DensityUtil.dp2px(20);
        init();
    }

    private void init() {
        mImageView = new YdRoundedImageView(getContext());
        LayoutParams lp = new LayoutParams(mImageSide, mImageSide);
        lp.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(lp);
        mImageView.withRoundAsCircle(true);

        // FrameLayout skips onDraw by default; clearing this flag lets the ring be drawn.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutlineWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_da3838));
        // The outline stays invisible until setOutlineAlpha raises the alpha.
        mPaint.setAlpha(0);
        addView(mImageView);
    }

    public void setNeedOutline(boolean needOutline) {
        mNeedOutline = needOutline;
        // Only redraws; the extra margin from onMeasure appears on the next measure pass.
        invalidate();
    }

    public void setImageUrl(String imageUrl) {
        mImageView.setImageUrl(imageUrl, 4, false);
    }

    public String getImageUrl() {
        return mImageView.getImageUrl();
    }

    public void setOutlineAlpha(float alphaPercent) {
        // Maps 0..1 to 0..255 by truncation, so 0.5 gives 127.
        mPaint.setAlpha((int) (alphaPercent * 255));
        invalidate();
    }

    public void setImageAlpha(float alphaPercent) {
        mImageView.setAlpha(alphaPercent);
    }

    public void setRadius(int radius) {
        // A radius of 15 px gives a 30 px image; setLayoutParams requests a new layout, so
        // onMeasure picks up the new side.
        mImageSide = 2 * radius;
        LayoutParams lp = (LayoutParams) mImageView.getLayoutParams();
        lp.width = mImageSide;
        lp.height = mImageSide;
        mImageView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The final size ignores the parent's specs: with a 40 px side and a 3 px outline the view
        // measures 46x46 when the outline is on and 40x40 when it is off.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int gap = mNeedOutline ? mOutlineWidth : 0;
        setMeasuredDimension(mImageSide + 2 * gap, mImageSide + 2 * gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedOutline) {
            // A radius of (side + width) / 2 centers the stroke in the margin: with 40 and 3 the
            // radius is 21.5, so the stroke spans 20 to 23 px from center, touching both the image
            // edge and the view edge.
            canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, (mImageSide + mOutlineWidth) / 2f, mPaint);
        }
    }
}
