/*
 * An ImageView that shows pressed feedback while a touch is held. It has two modes, chosen by
 * mChooseType: 0 lowers the view's alpha, and any other value paints a coloured mask over the
 * image. onTouchEvent turns the effect on at ACTION_DOWN and off at ACTION_UP or ACTION_CANCEL. In
 * mask mode it sets isNeedDraw and prepares mPaint, and onDraw then draws a circle or a rounded
 * rectangle sized from the dimensions recorded in onSizeChanged. The setters change fields only,
 * so new values take effect from the next press.
 */
package com.wellatro.customwidgets.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.wellatro.customwidgets.R;

/**
 * 用于产生点击ImageView后的点击效果 由于View.setPressed方法必须在onTouch事件中执行，因此用onTouch事件实现。
 * 此ImageView能够完成的主要有两种模式，一是alpha模式，二是MaskView的模式，
 * alpha模式是当用户触摸该View的时候该ImageView的透明度自动变为一个设定好的值，松开后恢复 MaskView的模式是设定一个蒙板在点击时候显示，
 * 松开时取消显示
 */
public class ClickEffectImageView extends ImageView {
    private RectF rectF;
    private int mChooseType = 1; // 0是透明度渐变，1mask
    private float mAlphaValueForAlphaType = 0.5F;
    private int mMaskColor;
    private int mMaskType = 1; //0 圆 1 圆角矩形
    private int mMaskCornersRadius;

    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private boolean isNeedDraw;

    public ClickEffectImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ClickEffectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickEffectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read, and the field defaults stay in place.
        if (isInEditMode()) {
            return;
        }

        isNeedDraw = false;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickEffectImageView);
        mChooseType = ta.getInt(R.styleable.ClickEffectImageView_use_type, mChooseType);
        // Only the chosen mode's attributes are read. A view with use_type 0 keeps mMaskColor at 0
        // and rectF at null unless they are set later.
        if (mChooseType == 0) {
            mAlphaValueForAlphaType = ta.getFloat(R.styleable.ClickEffectImageView_alpha_type_alpha, mAlphaValueForAlphaType);
        } else {
            mMaskColor = ta.getColor(R.styleable.ClickEffectImageView_mask_color, getResources().getColor(R.color.widget_color_pressed));
            mMaskType = ta.getInt(R.styleable.ClickEffectImageView_mask_shape_type, mMaskType);
            mMaskCornersRadius = ta.getDimensionPixelSize(R.styleable.ClickEffectImageView_mask_corners_radius, mMaskCornersRadius);
            rectF = new RectF();
        }
        ta.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent handles clicks first, and its result is returned unchanged, so the
        // effect does not alter click handling.
        boolean ret = super.onTouchEvent(event);
        int action = event.getAction();

        if (ret == false && action == MotionEvent.ACTION_DOWN) { // 按下事件未被消费时不显示点击效果
            // Returning false on ACTION_DOWN means the later events of this gesture are not
            // delivered to this view.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mChooseType == 0) {
                    isNeedDraw = false;
                    setAlpha(mAlphaValueForAlphaType);
                } else {
                    // preparePaint runs on every press, so a colour changed through setMaskColor
                    // is picked up.
                    isNeedDraw = true;
                    preparePaint();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mChooseType == 0) {
                    isNeedDraw = false;
                    setAlpha(1.0F);
                } else {
                    // Clearing the flag and invalidating redraws the image without the mask.
                    isNeedDraw = false;
                }
                invalidate();
                break;
        }
        return ret;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which sizes the mask to the whole view.
        this.mWidth = w;
        this.mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is drawn after super.onDraw so that it lies on top of the image.
        super.onDraw(canvas);

        if (!isNeedDraw) {
            return;
        }
        if (mPaint == null) { //这里一般不会发生，结构上的保护
            return;
        }

        if (mMaskType == 0) {
            // 以宽高的最小值作为直径绘制圆形蒙板
            int min = Math.min(mWidth, mHeight);
            // For a 100x60 px view the circle is centred at (50, 30) with radius 30. Integer
            // division drops half a pixel from the centre when a side is odd.
            canvas.drawCircle(mWidth / 2, mHeight / 2, min / 2.0f, mPaint);
        } else {
            if (rectF == null) { //理论不会发生
                rectF = new RectF();
            }
            // The rounded rectangle covers the whole view, using mMaskCornersRadius for both
            // corner radii.
            rectF.set(0.0f, 0.0f, mWidth, mHeight);
            canvas.drawRoundRect(rectF, mMaskCornersRadius, mMaskCornersRadius, mPaint);
        }
    }

    private void preparePaint() {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            // Created on the first mask press; setWillNotDraw(false) makes sure onDraw is called
            // for this view.
            setWillNotDraw(false);
            mPaint.setAntiAlias(true);
            setDrawingCacheEnabled(true);
        }

        mPaint.setColor(mMaskColor);
    }

    public void setChooseType(int choose_type) {
        this.mChooseType = choose_type;
    }

    public void setAlphaValueForAlphaType(float alpha) {
        this.mAlphaValueForAlphaType = alpha;
    }

    public void setMaskColor(int color) {
        this.mMaskColor = color;
    }

    public void setMaskType(int shape_type) {
        this.mMaskType = shape_type;
    }

    public void setMaskCornersRadius(int radius) {
        this.mMaskCornersRadius = radius;
    }
}
