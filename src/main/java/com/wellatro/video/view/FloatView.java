/*
 * Keeps a video player container drawn over a thumbnail view elsewhere on screen by scrolling its
 * own content until the container's screen position matches the thumbnail's. prepareForPlay binds
 * the thumbnail and registers layout and scroll observers on its view tree. Those observers,
 * refresh-layout scrolls and list scrolls all end in moveViewToVideoThumbnailLocation, which
 * repositions the container and reports the thumbnail appearing or disappearing to the
 * VideoManager singleton. The list and ViewPager detectors also trigger auto-play on scroll and
 * release the player on page change, while addVideoView and addControllerViews fill the container
 * and switchScreen resizes it for full screen.
 */
package com.wellatro.video.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.YdScrollContentLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.wellatro.news.util.Log;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.listener.OnRefreshLayoutScrollListener;
import com.wellatro.report.IVideoClickData;
import com.wellatro.video.ListViewScrollDetector;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.view.controller.IBaseVideoControllerView;
import com.wellatro.video.view.controller.VideoClickCollectFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FloatView extends FrameLayout implements IFloatView {
    public static final String TAG = FloatView.class.getSimpleName();
    private static boolean DEBUG = false;

    //The width and height of mVideoThumbnail view
    protected int mVideoThumbnailWidth;
    /**
     * Last thumbnail size applied to the container; a layout pass resizes the container only when
     * the thumbnail's size differs from these.
     */
    protected int mVideoThumbnailHeight;

    /**
     * 上一次move动作发生时，浏览界面的image相对于screen的位置
     */
    private int preImageLocation[] = new int[2];
    /**
     * mImageLocation gets a fresh array on each reposition, so preImageLocation keeps the array
     * from the last reposition in which the thumbnail was shown.
     */
    private int mImageLocation[] = new int[2];

    private int mImagePreLocationY;

    //video thumbnail the player view follows
    private View mVideoThumbnail;

    /**
     * Own copy of the last list passed to addControllerViews, so the next call can tell whether
     * anything changed.
     */
    private final List<IBaseVideoControllerView> mVideoControllerViews = new ArrayList<>(4);
    private IBaseVideoView mVideoView;
    private VideoClickCollectFrameLayout mVideoViewContainer;
    /**
     * Scroll offsets saved on entering full screen and restored on leaving it.
     */
    private int preFloatVideoViewscrollX;
    private int preFloatVideoViewscrollY;
    /**
     * Set by the list detector on an up or down scroll and reset in prepareForPlay; the reshow
     * callback needs it true, so a thumbnail that becomes visible without a user scroll does not
     * trigger it.
     */
    private boolean mStartScroll;
    /**
     * Runs on every layout pass of the thumbnail's tree. It resizes the container when the
     * thumbnail has a non-zero size that changed and the player is not full screen, then
     * repositions; a 0x0 thumbnail keeps the previous size but is still followed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mThumbLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mVideoThumbnail == null) {
                return;
            }
            int width = mVideoThumbnail.getWidth();
            int height = mVideoThumbnail.getHeight();
            if (width != 0 && height != 0) {
                if (!VideoManager.getInstance().isFullScreen()) {
                    if (mVideoThumbnailHeight != height || mVideoThumbnailWidth != width) {
                        updateContainerLayout(width, height);
                        mVideoThumbnailWidth = width;
                        mVideoThumbnailHeight = height;
                    }
                }
            }

            moveViewToVideoThumbnailLocation(true, mVideoThumbnail);
        }
    };

    /**
     * Repositions whenever any view in the thumbnail's tree scrolls, so the player tracks
     * scrolling parents that have no detector attached.
     */
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            moveViewToVideoThumbnailLocation(true, mVideoThumbnail);
        }
    };

    ListViewScrollDetectorImpl mScrollDetector;
    /**
     * Gate for repositioning, set by onResume and cleared by onPause; while false every move
     * request returns without touching the scroll offset or preShown.
     */
    boolean isAlive;

    private OnVideoViewVisibilityListener mOnVideoViewVisibilityListener;
    /**
     * Thumbnail visibility at the previous reposition, compared with the current one to detect
     * hidden-to-shown and shown-to-hidden transitions.
     */
    private boolean preShown;

    private ViewPagerScrollDetectorImpl mViewPagerScrollDetectorImpl;
    private ListViewScrollDetector mListViewScrollDetectorImpl;
    OnDispatchTouchEvent mOnDispatchTouchEvent;

    public FloatView(Context context) {
        super(context);
        init();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        // Inflates straight into this view; the layout must contain a VideoClickCollectFrameLayout
        // with id video_view_container, which the other methods dereference.
        LayoutInflater.from(getContext()).inflate(R.layout.video_float_view, this, true);
        mVideoViewContainer = (VideoClickCollectFrameLayout) findViewById(R.id.video_view_container);
    }

    @Override
    public void switchScreen(boolean isSwitchFullScreen, int width, int height) {
        if (isSwitchFullScreen) {
            preFloatVideoViewscrollX = getScrollX();
            preFloatVideoViewscrollY = getScrollY();
            scrollTo(0, 0);
        } else {
            scrollTo(preFloatVideoViewscrollX, preFloatVideoViewscrollY);
        }

        FrameLayout.LayoutParams layoutParams = (LayoutParams) mVideoViewContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mVideoViewContainer.setLayoutParams(layoutParams);
        int childCount = mVideoViewContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mVideoViewContainer.getChildAt(i);
            final LayoutParams childAtLayoutParams = (LayoutParams) childAt.getLayoutParams();
            childAtLayoutParams.width = width;
            childAtLayoutParams.height = height;
            childAt.setLayoutParams(childAtLayoutParams);
        }
    }

    @Override
    public void prepareForPlay(View view, int width, int height) {
        if (mVideoThumbnail != null) {
            mVideoThumbnail.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }
        setVisibility(VISIBLE);
        final int mImageLocationo[] = new int[2];
        view.getLocationOnScreen(mImageLocationo);

        //只有在尺寸有效且非全屏时才调整容器大小
        if (width != 0 && height != 0) {
            if (!VideoManager.getInstance().isFullScreen()) {
                if (mVideoThumbnailHeight != height || mVideoThumbnailWidth != width) {
                    updateContainerLayout(width, height);
                }
            }
        }
        mVideoThumbnailWidth = width;
        mVideoThumbnailHeight = height;
        mVideoThumbnail = view;
        // Must precede the move, which returns early while isAlive is false.
        onResume();
        moveViewToVideoThumbnailLocation(false, view);
        mImagePreLocationY = mImageLocationo[1];
        mVideoThumbnail.getViewTreeObserver().addOnGlobalLayoutListener(mThumbLayoutListener);
        // Overwrites the visibility the move just recorded with View.isShown, the baseline for the
        // next transition check.
        preShown = view.isShown();

        // A fresh list scroll is required before the next reshow callback.
        mStartScroll = false;

        //跟随thumbnail所在视图树的滚动移动播放器
        mVideoThumbnail.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    public void onResume() {
        isAlive = true;
    }

    @Override
    public void onPause() {
        isAlive = false;
    }

    /**
     * Gives the container and each child the same fixed size; the casts assume
     * FrameLayout.LayoutParams on all of them.
     */
    private void updateContainerLayout(int width, int height) {
        if (mVideoViewContainer != null) {
            final LayoutParams layoutParams = (LayoutParams) mVideoViewContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mVideoViewContainer.setLayoutParams(layoutParams);
            int childCount = mVideoViewContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mVideoViewContainer.getChildAt(i);
                final LayoutParams childAtLayoutParams = (LayoutParams) childAt.getLayoutParams();
                childAtLayoutParams.width = width;
                childAtLayoutParams.height = height;
                childAt.setLayoutParams(childAtLayoutParams);
            }
        }
    }

    public void removeGlobalLayoutListener() {
        if (mVideoThumbnail != null) {
            // API 16 introduced removeOnGlobalLayoutListener; older devices only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                mVideoThumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(mThumbLayoutListener);
            } else {
                mVideoThumbnail.getViewTreeObserver().removeGlobalOnLayoutListener(mThumbLayoutListener);
            }
        }
    }

    /**
     * Show player view above the thumbnail
     *
     * @param isScrollWith is triggered by Scroll with animation
     */
    private void moveViewToVideoThumbnailLocation(boolean isScrollWith, View thumbnail) {
        //若已经onPause则不响应事件
        if (!isAlive) {
            return;
        }
        if (thumbnail == null) {
            return;
        }
        //全屏时不跟随thumbnail移动
        if (VideoManager.getInstance().isFullScreen()) {
            return;
        }
        mImageLocation = new int[2];
        thumbnail.getLocationOnScreen(mImageLocation);
        // This result drives both the callbacks below and preShown.
        boolean isShowing = ViewUtils.isViewShown(thumbnail);
        printLog("moveViewToVideoThumbnailLocation: isShown" + isShowing);

        if (isShowing) {
            if (!preShown) {
                // The hidden-to-shown callback needs a scroll-driven call, a prior user list
                // scroll and no recent full-screen toggle; a DOWN touch in dispatchTouchEvent
                // clears that toggle flag.
                if (mStartScroll && isScrollWith && !VideoManager.getInstance().isFullScreenToggled()) {
                    //从不显示变成显示（动画版）
                    VideoManager.getInstance().onShowFromTopOrBottom();
                    printLog("moveViewToVideoThumbnailLocation: reshow");
                }
            }

            int videoPlayerViewContainerLocation[] = new int[2];
            mVideoViewContainer.getLocationOnScreen(videoPlayerViewContainerLocation);
            // Scrolling content by +d shifts it by -d, so scrolling by container minus thumbnail
            // puts the container on the thumbnail. Example: container at y=500, thumbnail at y=300
            // gives scrollBy(0, 200), and the container lands at y=300.
            scrollBy(videoPlayerViewContainerLocation[0] - mImageLocation[0], videoPlayerViewContainerLocation[1] - mImageLocation[1]);
            preImageLocation = mImageLocation;
        } else {
            if (preShown) {
                // Unlike the show case this does not need mStartScroll; while hidden the scroll
                // offset is left alone, so the container stays where it was last placed.
                if (isScrollWith && !VideoManager.getInstance().isFullScreenToggled()) {
                    //从显示变成不显示（动画版）
                    VideoManager.getInstance().onHideFromTopOrBottom();
                    printLog("moveViewToVideoThumbnailLocation: hide");
                }
            }
        }
        // Recorded for every call past the early returns, including the non-scroll call from
        // prepareForPlay.
        preShown = isShowing;
    }

    public void attachToListView(@NonNull AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        attachToListView(absListView, null);
    }

    /**
     * Replaces the list's scroll listener with the detector and wraps the caller's listener so it
     * still receives onScroll. One detector is created lazily and reused for list, RecyclerView
     * and scroll-content attachments.
     */
    public void attachToListView(@NonNull AbsListView absListView, AbsListView.OnScrollListener onScrollListener) {
        if (absListView == null) {
            return;
        }
        if (mScrollDetector == null) {
            mScrollDetector = new ListViewScrollDetectorImpl();
        }
        mScrollDetector.setOnScrollListener(onScrollListener);
        absListView.setOnScrollListener(mScrollDetector);
    }

    public static void detachFromListView(@NonNull AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        // Clears whatever scroll listener the list has, including one set elsewhere.
        absListView.setOnScrollListener(null);
    }

    public void detachFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeOnScrollListener(mScrollDetector);
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (mScrollDetector == null) {
            mScrollDetector = new ListViewScrollDetectorImpl();
        }
        // RecyclerView keeps several scroll listeners, so this adds instead of replacing.
        recyclerView.addOnScrollListener(mScrollDetector);
    }

    public void attachToScrollContentLayout(YdScrollContentLayout ydScrollContentLayout) {
        if (ydScrollContentLayout == null) {
            return;
        }
        if (mScrollDetector == null) {
            mScrollDetector = new ListViewScrollDetectorImpl();
        }
        ydScrollContentLayout.addScrollListener(mScrollDetector);
    }

    public void detachFromScrollContentLayout(YdScrollContentLayout ydScrollContentLayout) {
        if (ydScrollContentLayout == null) {
            return;
        }
        ydScrollContentLayout.removeScrollListener(mScrollDetector);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch clears the full-screen-toggled flag, re-enabling the show and hide
            // callbacks in moveViewToVideoThumbnailLocation.
            VideoManager.getInstance().setFullScreenToggled(false);
        }
        if (mOnDispatchTouchEvent != null) {
            // The observer's return value is ignored; the event always continues to normal
            // dispatch.
            mOnDispatchTouchEvent.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        mOnDispatchTouchEvent = onDispatchTouchEvent;
    }

    public void setOnVideoViewVisibleListener(OnVideoViewVisibilityListener onVideoViewVisibilityListener) {
        mOnVideoViewVisibilityListener = onVideoViewVisibilityListener;
    }

    public void attachToRefreshLayout(RefreshLayout refreshLayout) {
        // Content scrolls reposition the player; an AbsListView or RecyclerView content also gets
        // the list detector, any other content only the repositioning.
        refreshLayout.setOnContentScrollListener(new OnRefreshLayoutScrollListener() {
            @Override
            public void onScroll() {
                moveViewToVideoThumbnailLocation(true, mVideoThumbnail);
            }
        });
        View view = refreshLayout.getRefreshContent().getView();
        if (view instanceof AbsListView) {
            attachToListView((AbsListView) view);
        } else if (view instanceof RecyclerView) {
            attachToRecyclerView((RecyclerView) view);
        }
    }

    public void attachToViewPager(ViewPager viewPager) {
        attachToViewPager(viewPager, null);
    }

    public void attachToViewPager(ViewPager viewPager, ViewPager.OnPageChangeListener onPageChangeListener) {
        // Each call wraps the given listener in a new detector and installs it as the pager's
        // single page-change listener.
        final ViewPagerScrollDetectorImpl viewPagerScrollDetectorImpl = new ViewPagerScrollDetectorImpl(onPageChangeListener);
        viewPager.setOnPageChangeListener(viewPagerScrollDetectorImpl);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        // Lazily creates one shared detector for callers that forward page events themselves.
        if (mViewPagerScrollDetectorImpl == null) {
            mViewPagerScrollDetectorImpl = new ViewPagerScrollDetectorImpl(null);
        }
        return mViewPagerScrollDetectorImpl;
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        if (mListViewScrollDetectorImpl == null) {
            mListViewScrollDetectorImpl = new ListViewScrollDetectorImpl();
        }
        return mListViewScrollDetectorImpl;
    }

    private static void printLog(String content) {
        // Logs verbosely only when DEBUG is set and the log level is at most 2.
        if (DEBUG && Log.getLogLevel() <= 2) {
            Log.v(TAG, content);
        }
    }

    /**
     * Forwards onScroll to an optional wrapped listener, and on an up or down scroll marks that
     * the user scrolled and asks the VideoManager to auto-play for the hosting Activity.
     */
    private class ListViewScrollDetectorImpl extends ListViewScrollDetector {
        AbsListView.OnScrollListener mOnScrollListener;

        public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
            mOnScrollListener = onScrollListener;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The base detector sees the scroll before the wrapped listener.
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void beforeScroll() {
        }

        @Override
        public void afterScroll() {
            printLog("afterScroll: ");
        }

        @Override
        public void onScrollUp() {
            mStartScroll = true;
            // Auto-play needs an Activity; with any other context only mStartScroll is set.
            if (getContext() instanceof Activity) {
                VideoManager.getInstance().realAutoPlayVideo((Activity) getContext());
            }
        }

        @Override
        public void onScrollDown() {
            mStartScroll = true;
            if (getContext() instanceof Activity) {
                VideoManager.getInstance().realAutoPlayVideo((Activity) getContext());
            }
        }
    }

    /**
     * Forwards every page event to an optional wrapped listener, releases the video when a page is
     * selected, and reports the player invisible once paging settles on a different page.
     */
    private class ViewPagerScrollDetectorImpl implements ViewPager.OnPageChangeListener {
        private int mCurPosition;
        private int mPrePosition;
        ViewPager.OnPageChangeListener mOnPageChangeListener;

        public ViewPagerScrollDetectorImpl(ViewPager.OnPageChangeListener onPageChangeListener) {
            mOnPageChangeListener = onPageChangeListener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurPosition = position;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
            // Runs after the wrapped listener has seen the newly selected page.
            VideoManager.getInstance().hideAndReleaseVideoView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Example: idle on page 0, swipe to page 2; onPageSelected sets mCurPosition to 2, and
            // at IDLE 0 != 2 fires onInVisible and stores 2. A swipe that returns to the same page
            // leaves mCurPosition unchanged, so nothing fires.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mPrePosition != mCurPosition) {
                    if (mOnVideoViewVisibilityListener != null) {
                        mOnVideoViewVisibilityListener.onInVisible();
                    }
                }
                mPrePosition = mCurPosition;
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Only onInVisible is called in this class.
     */
    public static interface OnVideoViewVisibilityListener {
        void onVisible();

        void onInVisible();
    }

    /**
     * Sees every touch event reaching this view before normal dispatch.
     */
    public interface OnDispatchTouchEvent {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    public void addVideoView(IBaseVideoView videoView) {
        if (!(videoView instanceof View)) {
            return;
        }
        if (mVideoView != videoView) {
            mVideoViewContainer.removeView((View) mVideoView);
            safeAddView(mVideoViewContainer, (View) videoView);
            mVideoView = videoView;
        }
    }

    @Override
    public void addControllerViews(List<IBaseVideoControllerView> videoControllerViews) {
        if (!mVideoControllerViews.equals(videoControllerViews)) {
            for (IBaseVideoControllerView oldView : mVideoControllerViews) {
                if (oldView instanceof View) {
                    mVideoViewContainer.removeView((View) oldView);
                }
            }
            for (IBaseVideoControllerView newView : videoControllerViews) {
                if (newView instanceof View) {
                    safeAddView(mVideoViewContainer, (View) newView);
                    if (newView instanceof IVideoClickData) {
                        mVideoViewContainer.addClickDataList((IVideoClickData) newView);
                    }
                }
            }
            mVideoControllerViews.clear();
            mVideoControllerViews.addAll(videoControllerViews);
        }
    }

    /**
     * Android throws IllegalStateException when adding a child that already has a parent, so the
     * view first leaves any current ViewGroup parent.
     */
    private static void safeAddView(ViewGroup parent, View view) {
        //Detach the view from its previous parent before adding it
        if (view.getParent() instanceof ViewGroup) {
            ((ViewManager) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }

    @Override
    public void removeAllViews() {
        mVideoViewContainer.removeAllViews();
        mVideoViewContainer.resetData();
        mVideoView = null;
        mVideoControllerViews.clear();
    }
}
