/*
 * Draggable floating promo button laid over an activity's content frame. tryShow checks
 * eligibility and looks for an existing instance, then show adds a full-size JiliFloatView and
 * registers it with EventBus. The close button and the buoy-ad, jili and love-activity events all
 * lead to dismiss, which unregisters the view and removes it. Touches that start on the inner box
 * go to a ViewDragHelper, whose callback keeps the box inside the screen width and the vertical
 * bounds and, on release, slides it to the nearer side edge frame by frame through SettleRunnable.
 */
package com.wellatro.news.ui.huodong.jili;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.event.AdBuoVisibilityEvent;
import com.wellatro.news.R;
import com.wellatro.news.event.ui.JiliEnableChangeEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.lovereward.event.LoveActivityEnableEvent;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**********************************************
 * Description: 可拖动的活动悬浮按钮
 **********************************************/
public class JiliFloatView extends FrameLayout implements View.OnClickListener {

    /**
     * The draggable box; the root fills the content area and only hosts it.
     */
    private final View vLayout;
    private final YdNetworkImageView vImage;
    /**
     * Vertical drag limits in pixels: 100dp from the top and 108dp above the screen bottom; the
     * lower limit is also the starting position.
     */
    private final int topBound;
    private final int bottomBound;
    private final ViewDragHelper mViewDragHelper;
    private final Rect layoutRect = new Rect();
    /**
     * Set on each ACTION_DOWN and kept for the rest of that gesture, so a touch that starts
     * outside the box never drags it, even if it later moves over it.
     */
    private boolean dragging;

    public JiliFloatView(@NonNull Context context) {
        this(context, null, 0);
    }

    public JiliFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiliFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both bounds are final and computed once from the screen height at construction.
        topBound = DensityUtil.dp2px(100);
        bottomBound = DensityUtil.getScreenHeight() - DensityUtil.dp2px(108);
        LayoutInflater.from(context).inflate(R.layout.jili_float_view, this, true);
        // The fixed id lets tryShow find an instance already in the content frame so it does not
        // add a second one.
        setId(R.id.jili_float_root);
        vLayout = findViewById(R.id.layout);
        findViewById(R.id.close).setOnClickListener(this);
        vImage = findViewById(R.id.image);
        vImage.setOnClickListener(this);
        vImage.withImageUrl("http://images.example/get-image/0gGQPt9STUu")
                .withDirectUrl(true)
                .withStrokeWidth(0)
                .build();

        // 设置初始位置，靠右，位于下边界
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)vLayout.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = bottomBound;
        vLayout.setLayoutParams(params);

        mViewDragHelper = ViewDragHelper.create(this, mCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: // 关闭按钮
                // Only the close button records this time; dismissals caused by events do not.
                UserConfig.getInstance().setJiliFloatLastShowTime(); // 记录关闭时间
                dismiss();
                break;
            case R.id.image: // 图片
                JiliUtil.goJiliPage(getContext(), "buoy");
                new Report.Builder(2502)
                        .card(6504)
                        .submit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture hit-tests the box at its current position in this view's coordinates, so
        // the test follows the box after earlier drags.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            vLayout.getHitRect(layoutRect);
            if (layoutRect.contains((int)ev.getX(), (int)ev.getY())) { // 如果点在了布局上
                dragging = true;
            } else {
                dragging = false;
            }
        }
        if (dragging) {
            // The helper intercepts only once movement passes the slop, so a plain tap still
            // reaches the image or the close button.
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
        }

        // Touches that start outside the box return false here and in onTouchEvent, so they pass
        // on to the views underneath this full-size overlay.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            mViewDragHelper.processTouchEvent(ev);
            return true;
        }
        return false;
    }

    /**
     * Nothing is shown if the love activity can be joined, jili is off, the button was already
     * shown today, a buoy ad is running, or this activity's content frame already holds an
     * instance; context must be an Activity.
     */
    public static void tryShow(Context context) {
        if (LoveActivityInfoUtil.canJoinActivity()) { // 可参加爱心活动时不展示悬浮球
            return;
        }
        if (!JiliUtil.isJiliEnabled()) { // 活动没开启
            return;
        }
        if (UserConfig.getInstance().hasJiliFloatShowToday()) { // 今天已经展示过
            return;
        }
        if (AdImpressionManager.getInstance().isBuyoAdOngoing()) { // 浮标广告进行中
            return;
        }
        if (getRoot(context).findViewById(R.id.jili_float_root) != null) {
            return;
        }
        new JiliFloatView(context).show();
    }

    private void show() {
        // The view fills the content area. It is registered for events only
        // while attached, and dismiss removes it and unregisters it.
        getRoot(getContext()).addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().register(this);
    }

    private void dismiss() {
        EventBus.getDefault().unregister(this);
        getRoot(getContext()).removeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers both paths: after dismiss the view is already unregistered here, and when the
        // activity's views are torn down without dismiss, this is the only unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Casts context to Activity and returns the window's content FrameLayout, which hosts the
     * float view.
     */
    private static FrameLayout getRoot(Context context) {
        Activity activity = (Activity) context;
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    // 浮标广告可见性改变的时候
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdBuoVisibilityEvent event) {
        // Reacts to any buoy-ad visibility change, but dismisses only while a buoy ad is running.
        if (AdImpressionManager.getInstance().isBuyoAdOngoing()) { // 浮标广告进行中则关闭
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JiliEnableChangeEvent event) { // 活动是否开启发生变化的时候
        if (!event.enable) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoveActivityEnableEvent event) { // 爱心活动是否开启发生变化的时候
        // Dismisses when the love activity turns on, matching the first check in tryShow.
        if (event.enable) {
            dismiss();
        }
    }

    private final ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {

        // Filled in on the first horizontal clamp, once vLayout has a measured width; it stays 0
        // until then.
        private int rightBound;
        private final int mTouchSlop;

        {
            mTouchSlop = ViewConfiguration.get(ContextUtil.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == vLayout;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (releasedChild == vLayout) {
                int finalLeft;
                // Snaps to the nearer side. For example, with a screen width of 1080 and a box
                // width of 200, the midpoint is (1080-200)>>1 = 440, so a left of 300 snaps to 0
                // and a left of 500 snaps to 880; top is kept.
                if (vLayout.getLeft() < (DensityUtil.getScreenWidth() - vLayout.getWidth()) >> 1) {
                    finalLeft = 0;
                } else {
                    finalLeft = DensityUtil.getScreenWidth() - vLayout.getWidth();
                }
                // smoothSlideViewTo returns true while motion remains, and then SettleRunnable
                // steps the slide on each animation frame.
                if (mViewDragHelper.smoothSlideViewTo(releasedChild, finalLeft, releasedChild.getTop())) {
                    ViewCompat.postOnAnimation(releasedChild, new SettleRunnable());
                }
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // The helper only needs a nonzero range to allow dragging on that axis; returning the
            // slop for both axes enables both directions.
            return mTouchSlop;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return mTouchSlop;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left between 0 and rightBound; for example, -20 becomes 0, and 900 becomes 880
            // when rightBound is 880.
            if (rightBound == 0) {
                rightBound = DensityUtil.getScreenWidth() - vLayout.getWidth();
            }
            if (left < 0) {
                left = 0;
            }
            if (left > rightBound) {
                left = rightBound;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps top between topBound and bottomBound whatever the finger does.
            if (top < topBound) {
                top = topBound;
            }
            if (top > bottomBound) {
                top = bottomBound;
            }
            return top;
        }
    };

    private class SettleRunnable implements Runnable {

        @Override
        public void run() {
            // continueSettling(true) advances the slide one step and returns true while it is
            // still running, so the runnable reposts itself until the box reaches the edge.
            if (mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(vLayout, this);
            }
        }
    }
}
