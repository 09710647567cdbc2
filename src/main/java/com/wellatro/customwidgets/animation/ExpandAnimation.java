/*
 * Shows or hides a view inside a LinearLayout by animating its bottom margin, while its height
 * stays unchanged. The margin moves from its current value to 0 to show the view, or to minus the
 * view's fixed height to hide it. The constructor captures both margins and makes a shown view
 * visible at once. Each frame, applyTransformation interpolates the margin and requests layout;
 * the last frame snaps to the end margin and sets a hidden view to GONE.
 */
package com.wellatro.customwidgets.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.wellatro.news.util.Log;

/**
 * <p>
 * animated{@link View}是需要估计View高度的View.
 * 它不改变{@link View}自身的高度
 * 通过改变{@link ExpandAnimation#mAnimatedView}的底边距来估计高度的区别.
 *  约定:这个动画的View的高度固定可用
 * </p>
 *
 */
@Deprecated
public class ExpandAnimation extends Animation {

    /**
     * log tag
     */
    public static final String TAG = ExpandAnimation.class.getSimpleName();
    /**
     * 即将估计高度的{@link View}
     */
    private final View mAnimatedView;
    /***
     * 这个{@link View}的{@link android.view.ViewGroup.LayoutParams}
     */
    private final LinearLayout.LayoutParams mViewLayoutParams;
    /**
     * 开始估计高度时底边距
     */
    private final int mMarginStart;
    /**
     * 结束估计高度时的底边距
     */
    private final int mMarginEnd;
    /**
     * 这个{@link View}是否显示
     */
    private final boolean mDoShow;

    /**
     * 是否需要执行动画,{@link #mMarginStart}</br>
     * 和{@link #mMarginEnd}的值不相等时才执行</br>
     */
    private final boolean mNeedDoAnimation;
    /**
     * Set once the final frame has been applied, so the snap and the GONE switch run only once per
     * instance; it is never reset.
     */
    private boolean mAnimationEnd;

    /**
     * 需要执行估计高度
     *
     * @param view       {@link View}
     * @param duration   动画时间
     * @param doShow     是否显示
     */
    public ExpandAnimation(View view, int duration, boolean doShow) {
        setDuration(duration);
        mAnimatedView = view;
        // The cast requires LinearLayout.LayoutParams on the view; this is the params object
        // attached to the view, so each frame edits the view's own margin.
        mViewLayoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        mDoShow = doShow;
        mMarginStart = mViewLayoutParams.bottomMargin;
        if (mDoShow) {
            // 动画结束时的底边距,就是原始的高度
            mMarginEnd = 0;
            mAnimatedView.setVisibility(View.VISIBLE);
        } else {
            // 结束时底边距为负的View高度,使View隐藏
            mMarginEnd = -mViewLayoutParams.height;
        }
        // 根据需求是否执行动画
        mNeedDoAnimation = (mMarginEnd != mMarginStart);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // With equal start and end margins every frame returns here, so a hiding view is not set
        // to GONE either.
        if (!mNeedDoAnimation) {
            return;
        }

        if (interpolatedTime < 1.0f) {
            // Example: from 0 to -200 at interpolatedTime 0.25 gives 0 + (int)(-200 * 0.25) = -50.
            mViewLayoutParams.bottomMargin = mMarginStart + (int)((mMarginEnd - mMarginStart) * interpolatedTime);
            printLog("applyTransformation: bottomMargin" + mViewLayoutParams.bottomMargin);
            mAnimatedView.requestLayout();
        } else {
            if (!mAnimationEnd) {
                printLog("applyTransformation: marginend" + mMarginEnd);
                // 直接设为最终底边距
                mViewLayoutParams.bottomMargin = mMarginEnd;
                mAnimatedView.requestLayout();
                if (!mDoShow) {
                    mAnimatedView.setVisibility(View.GONE);
                }
                mAnimationEnd = true;
            }
        }
    }

    private static void printLog(String log) {
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d(TAG, log);
        }
    }
}
