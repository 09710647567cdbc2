/*
 * Hands downward drags to an enclosing InterceptScrollViewPager while the page sits at its top,
 * and reports its own scroll position to an optional listener. On first attach it walks up the
 * parent chain once to find the pager. onTouchEvent adds up horizontal and vertical travel for
 * each gesture. When the drag is mostly vertical, past a slop, and the pager is not spread, it
 * gives the pager an offset instead of letting the page scroll. canScrollUp combines the view's
 * own scroll ability with the pager's top state.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.ui.view.widget.ILibraryTabLinkageItem;
import com.torbedor.iReader.ui.view.widget.OnScrollChangedListener;

public class CustomNestWebView extends CustomWebView implements ILibraryTabLinkageItem {

    /**
     * Makes the parent lookup run only on the first attach, so a later reattach keeps the pager
     * found the first time (or none).
     */
    private boolean needsParentLookup = true;

    private float downY;
    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    private float touchSlop;

    /**
     * -1 means no pull anchor yet in the current gesture; it is set to the event Y on the first
     * move that pulls the pager.
     */
    private float lastPullY = -1;

    /**
     * Vertical offset cached from onScrollChanged and returned by getCustomScrollY.
     */
    private int scrollY;

    private InterceptScrollViewPager scrollViewPager;
    private OnScrollChangedListener scrollListener;

    public CustomNestWebView(Context context) {
        super(context);
        initTouchSlop();
    }

    public CustomNestWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public CustomNestWebView(Context context, boolean bLocation) {
        super(context, bLocation);
        initTouchSlop();
    }

    @Override
    public boolean canScrollUp() {
        String url = getOriginalUrl();

        // For matching external http/https pages this always reports true and skips the view's own
        // scroll check.
        if (URL.isHttpHttps(url) && !URL.isIreaderHost(url) && url.contains("open.game.163.com"))
            return true;

        // Direction -1 asks whether the content can still scroll toward its top; when it cannot,
        // the pager's top state decides.
        boolean canScrollTop = ViewCompat.canScrollVertically(this, -1);
        if (!canScrollTop && scrollViewPager != null)
            return scrollViewPager.isScrollTop();

        return canScrollTop;
    }

    @Override
    public int getCustomScrollY() {
        return scrollY;
    }

    @Override
    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        scrollListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Cached before the listener runs, so a listener calling getCustomScrollY sees the new
        // value.
        scrollY = t;

        // The listener gets deltas, not positions: moving from t=100 to t=140 reports dy 40.
        if (scrollListener != null)
            scrollListener.onScrollChanged(this, l - oldl, t - oldt);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void initTouchSlop() {
        // Half the platform slop, so the pager pull begins after a shorter drag; integer division
        // drops the remainder, so a slop of 15 gives 7.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (needsParentLookup) {
            needsParentLookup = false;

            // Stops at the nearest InterceptScrollViewPager ancestor; if there is none,
            // scrollViewPager stays null and the pager logic in onTouchEvent and canScrollUp is
            // skipped.
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof InterceptScrollViewPager) {
                    scrollViewPager = (InterceptScrollViewPager) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                downY = event.getY();
                // Clears per-gesture travel and the pull anchor so a new touch does not inherit
                // the previous gesture's values.
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastPullY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds absolute step sizes, so back-and-forth motion still counts as travel along
                // that axis.
                totalDeltaX += Math.abs(event.getX() - lastX);
                totalDeltaY += Math.abs(event.getY() - lastY);
                // Pulls only when vertical travel dominates and the finger, shifted by the pager's
                // current offset, is more than touchSlop below the down point.
                if (scrollViewPager != null && totalDeltaY > totalDeltaX
                        && event.getY() + scrollViewPager.getScrollOffset() - downY > touchSlop
                        && !scrollViewPager.isCanSpread()) {
                    // Passes -1,-1 rather than real deltas while the drag is going to the pager.
                    if (scrollListener != null)
                        scrollListener.onScrollChanged(this, -1, -1);

                    // While the page is at its top, a downward drag moves the pager instead
                    if (computeVerticalScrollOffset() == 0) {
                        // Target follows the finger relative to the first pulled Y. Example:
                        // anchor 200, Y 260, pager offset 40 gives setScrollTo(100).
                        float currentY = event.getY() + scrollViewPager.getScrollOffset();
                        if (lastPullY == -1)
                            lastPullY = event.getY();
                        scrollViewPager.setScrollTo(currentY - lastPullY);
                        result = true;
                    }
                }
                // Updated before the possible early return so the next move's delta is measured
                // from this event.
                lastX = event.getX();
                lastY = event.getY();
                // Returning here keeps the event from the web view, so the page does not scroll
                // along with the pager.
                if (result)
                    return result;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends, so its travel and anchor are reset even if no DOWN follows
                // before the next move.
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastPullY = -1;
                break;
        }

        return super.onTouchEvent(event);
    }
}
