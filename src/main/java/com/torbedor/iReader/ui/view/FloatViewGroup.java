/*
 * Frame layout that pins a single child to its bottom-right corner, raised by a fixed dimension
 * plus the gap between this view's bottom and the bottom of the activity content view. It shows or
 * hides that child with a delayed, resumable animation. setShown animates a ValueAnimator from the
 * current progress to 1, with an update listener built with this view, and on hide it schedules a
 * hide runnable 700 ms later. With any other child count, the normal FrameLayout layout applies
 * and setShown does nothing.
 */
package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

public class FloatViewGroup extends FrameLayout {
    private Runnable hideRunnable;

    private BaseFragment fragment;

    /**
     * Read once when the view is created, from the application's resources rather than the view's
     * own context.
     */
    private int bottomOffset = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.float_view_bottome_offset);
    int childWidth = 0;

    private boolean shown = false;
    /**
     * Animation position from 0 to 1; setShown resumes from it and scales the duration to match,
     * so at 0.4 the show animation runs 250 * 0.6 = 150 ms.
     */
    float progress = 0;

    static final int ANIM_DURATION = 250;
    static final float ANIM_RATIO = .8f;

    public FloatViewGroup(Context context) {
        super(context);
        hideRunnable = new FloatHideRunnable(this);
    }

    public FloatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideRunnable = new FloatHideRunnable(this);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideRunnable = new FloatHideRunnable(this);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseFragment getFragment() {
        return fragment;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 1) {
            layoutChildAtBottom();
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * 把唯一的子View布局到父布局右下角
     */
    public void layoutChildAtBottom() {
        if (getChildCount() == 1) {
            // This local shadows the field: the fixed offset plus the computed gap, so 40 + 120
            // places the child's bottom 160 px above this view's bottom.
            int bottomOffset = (this.bottomOffset + computeBottomOffset());
            View child = getChildAt(0);
            childWidth = child.getMeasuredWidth();
            child.layout(getWidth() - childWidth,
                    getHeight() - child.getMeasuredHeight() - bottomOffset,
                    getWidth(),
                    getHeight() - bottomOffset);
            // Layout marks the target translation as applied, so every later setTranslationY call
            // subtracts it.
            currentTranslation = targetTranslation;
        }
    }

    private int targetTranslation = 0;
    private int currentTranslation = 0;

    @Override
    public void setTranslationY(float translationY) {
        // Each incoming translation is shifted by the translation applied at the last layout, so
        // with currentTranslation 30 a request of 100 sets 70, and getTranslationY then reports
        // 70.
        super.setTranslationY(translationY - currentTranslation);
    }

    public void setShown(boolean shown) {
        if (getChildCount() != 1) {
            return;
        }

        // Hiding only clears the flag and delays the hide runnable by 700 ms; a show request
        // within that window removes the runnable again.
        if (!shown && this.shown) {
            this.shown = false;
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 700);
            return;
        }

        if (shown && !this.shown) {
            this.shown = true;
            removeCallbacks(hideRunnable);

            // A running animator is cancelled so it can restart from the current progress rather
            // than from 0.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            if (animator == null) {
                animator = ValueAnimator.ofFloat(0, 1);
            } else {
                // Already fully shown: the flag is now true, but no animation is needed.
                if (this.progress == 1) {
                    return;
                }
                animator.setFloatValues(progress, 1);
            }

            animator.setDuration((long) (ANIM_DURATION * (1 - progress)));
            animator.addUpdateListener(new FloatAnimatorUpdateListener(this));
            animator.start();
        }
    }

    ValueAnimator animator = null;

    /**
     * Same formula as the show duration: the time still needed to reach progress 1 from the
     * current progress.
     */
    public long getAnimDuration() {
        return (long) (ANIM_DURATION * (1 - progress));
    }

    /**
     * 获取子控件离底部多少像素
     */
    private int computeBottomOffset() {
        // Falls back to the app's current activity when the view's context is not itself an
        // Activity.
        Activity act = null;
        if (getContext() instanceof Activity) {
            act = (Activity) getContext();
        } else {
            act = APP.getCurrActivity();
        }

        float offset = 0;

        if (act != null) {
            View content = act.findViewById(android.R.id.content);
            int[] location = new int[2];
            getLocationOnScreen(location);
            offset = location[1];

            if (content != null) {
                content.getLocationOnScreen(location);
                // offset = this view's screen top + its height - content top - content height,
                // which is how far this view's bottom lies below the content's bottom; for example
                // 0 + 2000 - 60 - 1840 = 100.
                offset = offset + getHeight() - location[1] - content.getHeight();
            }
        }

        // The screen position read above includes this view's translation, so subtracting it gives
        // the gap for the untranslated layout.
        return (int) (offset - getTranslationY());
    }

    /**
     * Only stored; it takes effect at the next layoutChildAtBottom, which copies it into
     * currentTranslation.
     */
    public void setTargetTranslation(int targetTranslation) {
        this.targetTranslation = targetTranslation;
    }
}
