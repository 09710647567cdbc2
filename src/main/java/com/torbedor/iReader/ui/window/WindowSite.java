package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A popup placed at a given spot and size over the page (left x, top y, width, height). Its body
 * (setBodyView) is the window's first child; it scales in from and out to the pivot set by
 * setWindowPivotY, given as fractions of the body's width and height (the point the popup
 * belongs to, e.g. an arrow's tip).
 */
@SuppressLint("ViewConstructor")
public class WindowSite extends AbsWindow {

    private static final int ANIMATION_DURATION = 200;

    protected int mLeft, mTop, mWidth, mHeight;
    protected float mPivotX = 0.5f, mPivotY = 0.5f;
    protected View mBodyView;

    public WindowSite(Context context, int x, int y, int width, int height) {
        super(context);
        mLeft = x;
        mTop = y;
        mWidth = width;
        mHeight = height;
    }

    public void setWindowPivotY(float pivotY, float pivotX) {
        mPivotY = pivotY;
        mPivotX = pivotX;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        if (mBodyView == null) {
            return;
        }
        if (mBodyView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mBodyView.getParent()).removeView(mBodyView);
        }
        LayoutParams params = new LayoutParams(mWidth, mHeight);
        params.leftMargin = mLeft;
        params.topMargin = mTop;
        addView(mBodyView, params);
    }

    @Override
    public View getBottomView() {
        return mBodyView;
    }

    @Override
    public void onEnterAnimation() {
        if (mBodyView != null) {
            mBodyView.startAnimation(scale(0f, 1f));
        }
    }

    @Override
    public void onCloseAnimation() {
        if (mBodyView != null) {
            Animation animation = scale(1f, 0f);
            animation.setAnimationListener(mAnimationListener);
            mBodyView.startAnimation(animation);
        }
    }

    private Animation scale(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, mPivotX, Animation.RELATIVE_TO_SELF, mPivotY);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
