/*
 * Extends WebView in three ways: it adds a fixed Referer header to every single-argument loadUrl
 * call, it remembers the last vertical scroll range it computed, and it stops re-measuring after a
 * fixed number of measure passes.
 */
package com.wellatro.news.ui.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.wellatro.news.R;

import java.util.HashMap;
import java.util.Map;

public class ScrollWebView extends WebView {
    private static final boolean LOG_ENABLED = false;
    private static final int MAX_MEASURE_COUNT = 25;
    /**
     * Static, so it is shared by every instance; only the three-argument constructor sets it, from
     * the address bar minimum height dimension.
     */
    public static int mBottomRange = 0;
    public static String TAG = ScrollWebView.class.getSimpleName();
    private long mLastAutoScroll;
    /**
     * Counts full measure passes; once the count exceeds 25, mbStopMeasure freezes the size.
     */
    private int mMeasureCount;
    private int mVerticalScrollRange;
    private boolean mbStopMeasure;

    public ScrollWebView(Context context) {
        super(context);
        this.mVerticalScrollRange = -1;
        init();
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which also sets mVerticalScrollRange and
        // mBottomRange.
        this(context, attrs, 0);
        init();
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVerticalScrollRange = -1;
        mBottomRange = (int) getResources().getDimension(R.dimen.address_bar_min_height);
        init();
    }

    protected void init() {
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void loadUrl(String url) {
        Map<String, String> referer = new HashMap<>();
        referer.put("Referer", "http://www.news.example/");
        loadUrl(url, referer);
    }

    @Override
    public int computeVerticalScrollRange() {
        // Stores the value on every call, so the field holds the last range the WebView reported,
        // or -1 before the first call.
        this.mVerticalScrollRange = super.computeVerticalScrollRange();
        return this.mVerticalScrollRange;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once stopped, the view keeps its previous measured size and ignores new specs; the 26th
        // full pass sets the flag, so the 27th call and every later one is frozen.
        if (mbStopMeasure) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.mMeasureCount++;
            if (this.mMeasureCount > 25)
                this.mbStopMeasure = true;
            getMeasuredHeight();
        }
    }
}
