package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * A window shown over a screen by a WindowControl. build() lays out its content; showing plays
 * onEnterAnimation and close() onCloseAnimation, after which (or at once, with animation
 * disabled) the window leaves the screen and its ListenerWindowStatus hears onClosed. A touch
 * outside the content (see contains) closes it.
 */
public abstract class AbsWindow extends RelativeLayout {

    protected LayoutInflater mInflater;
    /** The window is drawn under a translucent status bar. */
    public boolean isImmersive;
    /** Keeps the content at the top edge even under a translucent status bar. */
    public boolean noPaddingTop;
    protected boolean mEnableAnimation = true;
    protected ListenerWindowStatus mListenerWindowStatus;
    private boolean mClosing;

    /** Ends a close animation by taking the window off the screen. */
    protected Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            post(new Runnable() {
                @Override
                public void run() {
                    closeWithoutAnimation();
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public AbsWindow(Context context) {
        super(context);
        init(context);
    }

    public AbsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Lays out the content; flag is the window's own layout choice. */
    public void build(int flag) {
        removeAllViews();
        mClosing = false;
    }

    /** The content at the window's top edge, if it has one. */
    public View getTopView() {
        return null;
    }

    /** The content at the window's bottom edge, if it has one. */
    public View getBottomView() {
        return null;
    }

    public void addRoot(View view) {
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void enableAnimation() {
        mEnableAnimation = true;
    }

    public void disableAnimation() {
        mEnableAnimation = false;
    }

    public void enableFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void disableFocus() {
        clearFocus();
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void setListenerWindowStatus(ListenerWindowStatus listener) {
        mListenerWindowStatus = listener;
    }

    /** Called by the WindowControl once the window is on the screen. */
    void onShown() {
        mClosing = false;
        if (mEnableAnimation) {
            onEnterAnimation();
        }
        if (mListenerWindowStatus != null) {
            mListenerWindowStatus.onOpened(getId());
        }
    }

    public void onEnterAnimation() {
    }

    /** Plays the leaving animation; it ends through mAnimationListener. */
    public void onCloseAnimation() {
    }

    public boolean isClosing() {
        return mClosing;
    }

    public void close() {
        if (mClosing) {
            return;
        }
        mClosing = true;
        if (mEnableAnimation) {
            onCloseAnimation();
            if (!hasRunningAnimation(this)) {
                closeWithoutAnimation();
            }
        } else {
            closeWithoutAnimation();
        }
    }

    private static boolean hasRunningAnimation(View view) {
        Animation a = view.getAnimation();
        if (a != null && !a.hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasRunningAnimation(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void closeWithoutAnimation() {
        mClosing = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (mListenerWindowStatus != null) {
                mListenerWindowStatus.onClosed(getId());
            }
        }
    }

    /** Whether the point, in this window's coordinates, lies on its content. */
    protected boolean contains(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !contains(event.getX(), event.getY())) {
            close();
        }
        return true;
    }
}
