/*
 * Overlay that slides a recommendation panel down from the top over a dimmed background, and lets
 * the user drag the panel back up to dismiss it. show and hide each run a 300 ms animator set that
 * moves the panel's translationY and fades the background alpha together, and neither starts while
 * either set is running. A ViewDragHelper captures only the panel, keeps it from moving below its
 * resting top, fades the background as the panel moves, and calls hide when the panel is released
 * above that top. Show and hide are passed to an optional listener, and a tap on the background
 * also hides.
 */
package com.wellatro.news.ui.newsmain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.yidianhao.recommend.RecommendVideoWemediaView;
import com.wellatro.news.ui.yidianhao.recommend.VideoRecommendWemediaActionHelper;
import com.wellatro.report.Report;

import java.util.List;

public class DraggableRecommendWeMediaContainerView extends FrameLayout implements View.OnClickListener {

    private RecommendVideoWemediaView recommendWeMediaView;
    private View background;
    private ViewDragHelper viewDragHelper;
    /**
     * True from capture to release; while it is set onLayout skips layout so the dragged offset is
     * kept.
     */
    private boolean isDragging;
    private ObjectAnimator showRecommendWeMediaViewAnimator;
    private ObjectAnimator hideRecommendWeMediaViewAnimator;
    private Animator showBackgroundAnimator;
    private ObjectAnimator hideBackgroundAnimator;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Saved by bindData and attached to the report sent on each show.
     */
    private String docId;
    private OnVisibilityChangeListener onVisibilityChangeListener;

    public DraggableRecommendWeMediaContainerView(@NonNull Context context) {
        this(context, null);
    }

    public DraggableRecommendWeMediaContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableRecommendWeMediaContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added before the panel, so the panel draws above it and receives touches first.
        background = new FrameLayout(context);
        background.setBackgroundColor(getResources().getColor(R.color.black_66000000));
        background.setOnClickListener(this);
        recommendWeMediaView = new RecommendVideoWemediaView(context, R.layout.layout_video_recommend_wemedia);
        addView(background, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recommendWeMediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initAnimator();
        initDragHelper();
    }

    public void show() {
        // Ignored while either animation runs, so the shared animators are never restarted midway.
        if (showAnimator.isRunning() || hideAnimator.isRunning()) {
            return;
        }
        setVisibility(VISIBLE);
        doShowAnimator();
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onShow();
        }
        // Sent on every show call that passes the check above, including one made while already
        // visible.
        new Report.Builder(3278)
                .page(34)
                .card(731)
                .docId(docId)
                .submit();
    }

    public void hide() {
        if (showAnimator.isRunning() || hideAnimator.isRunning()) {
            return;
        }
        // The hide animator ends by setting INVISIBLE, so a second hide after that returns here.
        if (!isShowing()) {
            return;
        }
        doHideAnimator();
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onHide();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void bindData(List<Channel> recommendWeMediaList, String docId) {
        this.docId = docId;
        recommendWeMediaView.bindData(recommendWeMediaList, new VideoRecommendWemediaActionHelper(docId, 34), docId, 34);
    }

    private void doShowAnimator() {
        // The panel height is read at start time, when it is laid out; e.g. a height of 600
        // animates translationY from -600 to 0.
        showRecommendWeMediaViewAnimator.setFloatValues(-recommendWeMediaView.getHeight(), 0);
        // Moves the panel by minus its top so its top is 0 again, undoing any offset left by an
        // earlier drag.
        recommendWeMediaView.offsetTopAndBottom(-recommendWeMediaView.getTop());
        showAnimator.start();
    }

    private void doHideAnimator() {
        hideRecommendWeMediaViewAnimator.setFloatValues(0, -recommendWeMediaView.getHeight());
        // Fades from the current alpha, which a drag may have lowered, instead of from 1.
        hideBackgroundAnimator.setFloatValues(background.getAlpha(), 0);
        hideAnimator.start();
    }

    private void initAnimator() {
        showAnimator = new AnimatorSet();
        showAnimator.setDuration(300);
        showBackgroundAnimator = ObjectAnimator.ofFloat(background, "alpha", 0, 1);
        // Its float values are set again in doShowAnimator before each start.
        showRecommendWeMediaViewAnimator = ObjectAnimator.ofFloat(recommendWeMediaView, "translationY", 0, 0);
        showAnimator.playTogether(showBackgroundAnimator, showRecommendWeMediaViewAnimator);

        hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(300);
        hideBackgroundAnimator = ObjectAnimator.ofFloat(background, "alpha", 1, 0);
        hideRecommendWeMediaViewAnimator = ObjectAnimator.ofFloat(recommendWeMediaView, "translationY", 0, 0);
        hideAnimator.playTogether(hideBackgroundAnimator, hideRecommendWeMediaViewAnimator);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space, and isShowing then returns false.
                setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // ViewDragHelper moves the panel by offsetting it, so a layout pass during a drag would
        // snap it back to its laid-out position.
        if (!isDragging) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private void initDragHelper() {
        viewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == recommendWeMediaView;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                isDragging = true;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // The panel can only move up; e.g. a drag to top 40 returns 0, while -120 is kept.
                if (top > 0) {
                    return 0;
                }
                return top;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // Alpha falls linearly with the upward distance, measured against
                // getVideoRecommendPartViewHeight; e.g. with that height 400 and top -100, alpha
                // is (400 - 100) / 400 = 0.75.
                float scrollPercent = (recommendWeMediaView.getVideoRecommendPartViewHeight() - Math.abs(top))
                        / (float) recommendWeMediaView.getVideoRecommendPartViewHeight();
                background.setAlpha(scrollPercent);
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A positive vertical range lets the helper claim vertical drags that start on
                // clickable children.
                return recommendWeMediaView.getHeight();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Any upward release hides the panel; no settle runs, so it stays at its dragged
                // offset until doShowAnimator resets it.
                if (releasedChild.getTop() < 0) {
                    hide();
                }
                isDragging = false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees the whole
        // drag.
        return true;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            // Checked on every event before the children get it; while
            // recommendWeMediaView.canScrollToRight() is true the parent is asked not to
            // intercept.
            if (recommendWeMediaView.canScrollToRight()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Only the background registers this listener.
        if (v == background) {
            hide();
        }
    }

    interface OnVisibilityChangeListener {
        void onShow();

        void onHide();
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }
}
