package com.wellatro.ad.ui.vr3dicon;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The play button of VR video ads: its icon turns around its vertical axis while it is shown.
 */
public class PanoramaRotateView extends ImageView {
    static final long TURN_DURATION = 3000;

    private ObjectAnimator mAnimator;

    public PanoramaRotateView(Context context) {
        super(context);
    }

    public PanoramaRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    private void updateRotation() {
        if (isAttachedToWindow() && isShown()) {
            if (mAnimator == null) {
                mAnimator = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0f, 360f);
                mAnimator.setDuration(TURN_DURATION);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setInterpolator(new LinearInterpolator());
            }
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else {
            stopRotation();
        }
    }

    private void stopRotation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            setRotationY(0f);
        }
    }
}
