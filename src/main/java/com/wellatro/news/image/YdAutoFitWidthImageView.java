package com.wellatro.news.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * 图片自适应比例参数利用 lengthWidthRatio
 * 依赖{@link MeasureSpec#getSize(int)}
 */
public class YdAutoFitWidthImageView extends YdRatioImageView {
    private int width = 0;
    private int height = 0;

    public static final int RATIO_DEFAULT = -1;

    private OnFitWidthChangeListener onFitWidthChangeListener = null;

    public YdAutoFitWidthImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public YdAutoFitWidthImageView(Context context) {
        super(context);
    }

    public YdAutoFitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        setScaleType(ScaleType.FIT_XY);
        // RATIO_DEFAULT makes the next setImageBitmap derive the ratio from the bitmap.
        setLengthWidthRatio(RATIO_DEFAULT);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first positive measured width is kept. setFitWidth can preset it, and later
        // measures do not overwrite it.
        if (width <= 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
    }

    public void setFitWidth(int width) {
        this.width = width;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A ratio is derived only while none is set and the width is known. Example: width 300
        // with a 600x400 bitmap gives height 200 and ratio 0.667. The listener hears the size
        // before the ratio is applied. Later bitmaps keep the first ratio.
        if (mLengthWidthRatio <=0){
            if (width > 0) {
                height = (int)(((float) width / bm.getWidth()) * bm.getHeight());
                if(onFitWidthChangeListener != null){
                    onFitWidthChangeListener.onChange(width, height);
                }
                setLengthWidthRatio((float) height/width);
            }
        }
        super.setImageBitmap(bm);
    }

    public void setOnFitWidthChangeListener(OnFitWidthChangeListener onFitWidthChangeListener) {
        this.onFitWidthChangeListener = onFitWidthChangeListener;
    }

    public interface OnFitWidthChangeListener {
        void onChange(int width, int height);
    }
}
