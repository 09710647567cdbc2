/*
 * Provides a draggable floating badge that show adds full-screen over the activity content view,
 * while touches outside the badge go to the views beneath. A press inside the badge lets
 * ViewDragHelper drag it within vertical bounds and the screen width, and on release it slides to
 * the nearer side edge. Tapping the image hands the source to LoveRewardActionManager, and the
 * close button records the close for that source and removes the view. While attached it listens
 * on EventBus and removes itself when the activity is reported disabled. Each show, tap and close
 * sends a card 6530 report.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.lovereward.event.LoveActivityEnableEvent;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveRewardFloatView extends FrameLayout implements View.OnClickListener {

    private final View vLayout;
    private final YdNetworkImageView vImage;
    private final ViewDragHelper mViewDragHelper;

    /**
     * Vertical drag limits: the badge top stays between 100dp and the screen height minus 108dp.
     */
    private final int topBound = DensityUtil.dp2px(100);
    private final int bottomBound = DensityUtil.getScreenHeight() - DensityUtil.dp2px(108);
    /**
     * Initial top margin at three quarters of the screen height, for example 1500 pixels on a
     * 2000-pixel screen, with the badge pinned to the right.
     */
    private final int initPosition = (int)(DensityUtil.getScreenHeight() * 0.75);
    /**
     * Set on each ACTION_DOWN and kept for the rest of that gesture.
     */
    private boolean dragging;
    private final Rect layoutRect = new Rect();
    private boolean fromPush;
    private int source;

    public LoveRewardFloatView(@NonNull Context context) {
        this(context, null, 0);
    }

    public LoveRewardFloatView(@NonNull Context context, int source, boolean fromPush) {
        this(context, null, 0);
        this.source = source;
        // Source 3 maps to page 35 and source 2 to page 34; other sources keep page 0.
        if(source == 3) page = 35;
        else if(source == 2) page = 34;
        this.fromPush = fromPush;
        // Exposure report, tagged with the push click source when the view was opened from a push.
        if(fromPush) {
            new Report.Builder(2501).page(page).card(6530)
                    .extraParams("click_source", "from_push").submit();
        } else {
            new Report.Builder(2501).page(page).card(6530).submit();
        }
    }

    public LoveRewardFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveRewardFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.love_reward_float_view, this, true);
        // show uses this id to detect a float view already attached to the content root.
        setId(R.id.love_reward_float_root);
        vLayout = findViewById(R.id.layout);
        findViewById(R.id.close).setOnClickListener(this);
        vImage = (YdNetworkImageView) findViewById(R.id.image);
        vImage.setOnClickListener(this);
        String imageUrl = LoveActivityInfoUtil.getFloatViewImage();
        // With an empty URL the image is left unloaded.
        if (!TextUtils.isEmpty(imageUrl)) {
            vImage.withImageUrl(imageUrl)
                    .withDirectUrl(true)
                    .withStrokeWidth(0)
                    .withGifLoopCount(1)
                    .build();
        }
        FrameLayout.LayoutParams params = (LayoutParams) vLayout.getLayoutParams();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.topMargin = initPosition;
        vLayout.setLayoutParams(params);
        // mCallback is a field initializer, so it already exists when this constructor body runs.
        mViewDragHelper = ViewDragHelper.create(this, mCallback);
    }

    /**
     * This initializer runs in the delegated constructor, before the source-taking constructor
     * body assigns page.
     */
    int page = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                new Report.Builder(2502).page(page).card(6530)
                        .extraParams("button", "closewindows").submit();
                // Records the close through LoveActivityInfoUtil for source 3 or 2; other sources
                // record nothing.
                if(source == 3) LoveActivityInfoUtil.setCloseProfileFloatingView();
                else if(source == 2) LoveActivityInfoUtil.setCloseNewsFloatingView();

                dismiss();
                break;
            case R.id.image:
                if(fromPush) {
                    new Report.Builder(2502).page(page).card(6530)
                            .extraParams("click_source", "from_push").submit();
                } else {
                    new Report.Builder(2502).page(page).card(6530).submit();
                }
                // Hands the click and the source to LoveRewardActionManager.
                LoveRewardActionManager.getInstance().onFloatingViewClick(getContext(), source);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A gesture counts as a drag only if it starts inside the badge's hit rectangle;
            // otherwise dragging stays false and touches go to the views underneath.
            vLayout.getHitRect(layoutRect);
            dragging = layoutRect.contains((int) ev.getX(), (int) ev.getY());
        }
        if (dragging) {
            // The helper intercepts only once movement passes its slop, so a plain tap still
            // reaches the image or the close button.
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            mViewDragHelper.processTouchEvent(ev);
            // Consumes the whole gesture while dragging; returning false otherwise lets events
            // fall through this full-screen layer.
            return true;
        }
        return false;
    }

    private final ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
        private final int mTouchSlop = ViewConfiguration.get(ContextUtil.getContext()).getScaledTouchSlop();
        private int rightBound;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the badge container can be captured.
            return child == vLayout;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Restores the NewsActivity slide-left gesture that the horizontal clamp turned off
            // during the drag.
            if(getContext() instanceof NewsActivity) ((NewsActivity)getContext()).setSlideLeftGestureEnable(true);

            if (releasedChild == vLayout) {
                //吸边效果
                int finalLeft;
                // Snaps to the nearer edge: with a 1080-pixel screen and a 200-pixel badge the
                // midpoint is 440, so a left of 300 slides to 0 and a left of 500 slides to 880.
                if (vLayout.getLeft() < (DensityUtil.getScreenWidth() - vLayout.getWidth()) >> 1) {//靠近左边
                    finalLeft = 0;
                } else {//靠近右边
                    finalLeft = DensityUtil.getScreenWidth() - vLayout.getWidth();
                }
                // smoothSlideViewTo returns true while movement remains, and SettleRunnable then
                // advances the slide frame by frame.
                if (mViewDragHelper.smoothSlideViewTo(releasedChild, finalLeft, releasedChild.getTop())) {
                    ViewCompat.postOnAnimation(releasedChild, new SettleRunnable());
                }
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A positive range lets the helper start a capture on this axis once the slop is
            // passed.
            return mTouchSlop;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return mTouchSlop;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Turns off the NewsActivity slide-left gesture while the badge is dragged;
            // onViewReleased turns it back on.
            if(getContext() instanceof NewsActivity) ((NewsActivity)getContext()).setSlideLeftGestureEnable(false);

            // Computed on the first horizontal drag, when the badge width is known, and cached for
            // later drags.
            if (rightBound == 0) rightBound = DensityUtil.getScreenWidth() - vLayout.getWidth();//控制左右左边界
            if (left < 0) left = 0;
            return left > rightBound ? rightBound : left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Clamps top into the range from topBound to bottomBound.
            if (top < topBound) top = topBound;//顶部不可以超过指定范围
            return top > bottomBound ? bottomBound : top;
        }
    };

    public static LoveRewardFloatView getView(Context context, int source, boolean fromPush) {
        return new LoveRewardFloatView(context, source, fromPush);
    }

    private class SettleRunnable implements Runnable {
        @Override
        public void run() {
            // Reposts itself on the next animation frame until the helper reports that settling is
            // finished.
            if (mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(vLayout, this);
            }
        }
    }

    public void show() {
        FrameLayout root = getRoot(getContext());
        // Allows one float view per content root: if one is already attached, this call does
        // nothing and does not register for events.
        if (root.findViewById(R.id.love_reward_float_root) != null) {
            return;
        }
        getRoot(getContext()).addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Registered only while attached; dismiss removes the view and unregisters it.
        EventBus.getDefault().register(this);
    }

    public void dismiss() {
        getRoot(getContext()).removeView(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoveActivityEnableEvent event) {
        // An event with enable false removes the badge; an enabling event is ignored.
        if (!event.enable) dismiss();
    }

    private static FrameLayout getRoot(Context context) {
        // The context must be an Activity, since the view is added to and removed from its content
        // FrameLayout.
        Activity activity = (Activity) context;
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
