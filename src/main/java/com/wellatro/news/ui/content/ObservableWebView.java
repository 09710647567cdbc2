package com.wellatro.news.ui.content;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A web view that tells its scrolling: over-scrolls at its ends (with the speed it had), and every
 * vertical scroll with the visible and the whole content height.
 */
public class ObservableWebView extends WebView {

    public interface OnWebviewVerticalScrollListener {
        void onWebviewVerticalScroll(int offset, int screenHeight, int totalHeight);
    }

    private OnOverScrollListener<ObservableWebView> mOverScrollListener;
    private OnWebviewVerticalScrollListener mVerticalScrollListener;
    private boolean mOverScrollEnabled = true;
    private boolean mFakeDown;
    private int mContentHeight;
    private long mLastScrollTime;
    private int mVelocity;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOverScrolledListener(OnOverScrollListener<ObservableWebView> listener) {
        mOverScrollListener = listener;
    }

    public void setOnWebviewVerticalScrollListener(OnWebviewVerticalScrollListener listener) {
        mVerticalScrollListener = listener;
    }

    /** Without over-scroll the ends are not told to the listener either. */
    public void enableOverScroll(boolean enable) {
        mOverScrollEnabled = enable;
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /** The next touch down stops a running fling of the page instead of starting a gesture in it. */
    public void setFakeDown(boolean fakeDown) {
        mFakeDown = fakeDown;
    }

    public int getWebViewContentScrollY() {
        return getScrollY();
    }

    /** A fixed height for the web view, as its container gives it; 0 measures as usual. */
    public void setWebViewContentHeight(int height) {
        mContentHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFakeDown && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFakeDown = false;
            flingScroll(0, 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        long now = SystemClock.uptimeMillis();
        long elapsed = now - mLastScrollTime;
        // Pixels a second of the last step; steps far apart mean the page stands.
        mVelocity = elapsed > 0 && elapsed < 100 ? (int) ((t - oldt) * 1000 / elapsed) : 0;
        mLastScrollTime = now;
        if (mVerticalScrollListener != null) {
            mVerticalScrollListener.onWebviewVerticalScroll(t, getHeight(), computeVerticalScrollRange());
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOverScrollListener != null && mOverScrollEnabled) {
            mOverScrollListener.onOverScrolled(this, scrollY, clampedY, scrollY - getScrollY(),
                    computeVerticalScrollRange(), mVelocity);
        }
    }

    /** The text selected in the page goes to the handler as the message's obj. */
    public void getSelectedText(final Handler handler) {
        evaluateJavascript("(function(){return window.getSelection().toString();})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null || "null".equals(value)) {
                    return;
                }
                String text;
                try {
                    text = new JSONArray("[" + value + "]").getString(0);
                } catch (JSONException e) {
                    text = value;
                }
                Message msg = handler.obtainMessage();
                msg.obj = text;
                handler.dispatchMessage(msg);
            }
        });
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
