/*
 * An ImageView that replaces its measured height after normal measuring. The new height is either
 * the fixed height from setSize or a height scaled to keep the setSize width-to-height ratio, and
 * setRealHeight chooses between them.
 */
package com.wellatro.customwidgets.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@Deprecated
public class KeepScaleImageView extends ImageView {

    protected int mHeight;
    protected int mWidth;

    private boolean isRealHeight;// 为true时直接使用设置的高度，否则按宽度比例计算高度

    public KeepScaleImageView(Context context) {
        this(context, null);
    }

    public KeepScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealHeight(boolean isReal) {
        // Takes effect at the next measure, because no layout is requested here.
        isRealHeight = isReal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeight <= 0 || (!isRealHeight && mWidth <= 0)) {// 没有尺寸参数时不调整，沿用super的测量结果
            return;
        }
        int realWidth = getMeasuredWidth();
        int realHeight = 0;
        if (isRealHeight) {
            realHeight = mHeight;
        } else {
            // Keeps the setSize ratio at the measured width: setSize(400, 200) with a measured
            // width of 300 gives 300 * 200 / 400 = 150.
            realHeight = realWidth * mHeight / mWidth;
        }
        setMeasuredDimension(realWidth, realHeight);
    }

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        // Requests a layout so that onMeasure runs again with the new size.
        requestLayout();
    }
}
