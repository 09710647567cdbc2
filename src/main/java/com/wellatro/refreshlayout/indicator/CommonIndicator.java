/*
 * Tracks one touch gesture and the shared scroll position of a refresh layout. Touch events enter
 * through onTouchEvent, which dispatches by masked action to handlers that follow a single
 * pointer, decide after a touch-slop threshold whether the drag is vertical or horizontal, and
 * turn vertical finger motion into offsetY, damped by friction. setCurrentPos stores the position
 * and keeps the previous one in lastPosition. HeaderIndicator and FooterIndicator read both fields
 * directly, so one instance is the state they share. Both setContentHeight and setHeaderHeight
 * must be non-zero for the damping curve to apply; otherwise the plain friction is used.
 */
package com.wellatro.refreshlayout.indicator;

import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.view.MotionEvent;

public class CommonIndicator {
    public static final float MAX_CONTENT_FRICTION = 100f;
    public static final float MAX_HEADER_FRICTION = 2f;
    /**
     * Positive values mean the content is pulled down, negative values mean it is pulled up. Only
     * setCurrentPos changes these two fields here.
     */
    protected int currentPosition = 0;
    protected int lastPosition = 0;
    /**
     * Snapshot of currentPosition taken at each down event; hasMovedAfterPressedDown compares
     * against it.
     */
    private int pressPosition;

    private float friction;
    private boolean isUnderTouch;
    private int initialTouchX;
    private int initialTouchY;
    private int lastTouchX;
    private int lastTouchY;
    private int contentHeight;
    private int headerHeight;
    private int scrollPointerId;
    private int offsetX;
    private int offsetY;
    private int touchSlop;
    private boolean isVerticalDragging;
    private boolean isHorizonlDragging;

    public CommonIndicator(NestedScrollingChild child, int touchSlop) {
        pressPosition = 0;
        isUnderTouch = false;

        // the friction of the content view
        friction = 1.0f;
        scrollPointerId = MotionEvent.INVALID_POINTER_ID;
        this.touchSlop = touchSlop;
    }

    public void setContentHeight(int height) {
        contentHeight = height;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public float getFriction() {
        return friction;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onActionPointerDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerActionUpOrCancel(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUpOrCancel();
                break;
        }
    }

    public void onActionDown(MotionEvent e) {
        pressPosition = currentPosition;
        isVerticalDragging = false;
        isHorizonlDragging = false;
        isUnderTouch = true;
        scrollPointerId = e.getPointerId(0);
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
        initialTouchX = lastTouchX = (int) (e.getX() + 0.5f);
        initialTouchY = lastTouchY = (int) (e.getY() + 0.5f);
    }

    private void onActionPointerDown(MotionEvent e) {
        pressPosition = currentPosition;
        isVerticalDragging = false;
        isHorizonlDragging = false;
        isUnderTouch = true;
        int actionIndex = e.getActionIndex();
        scrollPointerId = e.getPointerId(actionIndex);
        initialTouchX = lastTouchX = (int) (e.getX(actionIndex) + 0.5f);
        initialTouchY = lastTouchY = (int) (e.getY(actionIndex) + 0.5f);
    }

    private void onActionMove(MotionEvent e) {
        // The tracked pointer may be absent from this event; the move is then ignored.
        final int index = e.findPointerIndex(scrollPointerId);
        if (index < 0) {
            return;
        }

        if (isVerticalDragging) {
            final int y = (int) (e.getY(index) + 0.5f);
            int dy = lastTouchY - y;
            lastTouchY = y;
            // caculate the real distance that will move
            // include the friction of the scrolled view
            if (dy < 0) {
                offsetY = (int) (-dy / getDynamicFriction() + 0.5f);
            } else {
                offsetY = (int) (-dy * friction + 0.5f);
            }
        } else if (!isHorizonlDragging) {
            // Vertical dragging wins if both thresholds could pass, because it is tested first.
            // Horizontal dragging needs twice the slop, and once it is set, vertical dragging
            // cannot start until the next down.
            offsetY = 0;
            int y = (int) (e.getY(index) + 0.5f);
            int dy = y - initialTouchY;
            if (Math.abs(dy) > touchSlop) {
                // Moves the reference point forward by the slop so the first drag step excludes
                // it. With slop 8, a start at 100 and the finger at 115, lastTouchY becomes 108.
                // The method returns with offsetY still 0.
                lastTouchY = initialTouchY + touchSlop * (dy >= 0 ? 1 : -1);
                isVerticalDragging = true;
                return;
            }

            int x = (int) (e.getX(index) + 0.5f);
            int dx = x - initialTouchX;
            if (Math.abs(dx) > 2 * touchSlop) {
                lastTouchX = initialTouchX + touchSlop * (dx >= 0 ? 1 : -1);
                isHorizonlDragging = true;
            }
        }
    }

    /**
     * get the dynamic friction that will be with an inertia effect
     * when the header appears or the refresh triggers
     */
    public float getDynamicFriction() {
        // This step also permanently lowers headerHeight to contentHeight.
        if (contentHeight != 0 && headerHeight != 0) {
            if (headerHeight > contentHeight) {
                headerHeight = contentHeight;
            }

            float moveRatio = currentPosition / (float) headerHeight;
            float contentRatio = currentPosition / (float) contentHeight;
            // Worked example with friction 1, header 200 and content 1000. At position 100 the
            // result is 1 + 1 × 0.25 = 1.25. At position 500 it is 2 + 98 × 0.25 = 26.5. Beyond
            // 1000 it is Float.MAX_VALUE, so downward offsets round to 0.
            if (moveRatio <= 1) {
                float parenCurve = moveRatio * moveRatio;
                return friction + (MAX_HEADER_FRICTION - friction) * parenCurve;
            } else if (contentRatio <= 1) {
                float parenCurve = contentRatio * contentRatio;
                return MAX_HEADER_FRICTION + (MAX_CONTENT_FRICTION - MAX_HEADER_FRICTION) * parenCurve;
            } else {
                return Float.MAX_VALUE;
            }
        } else {
            return friction;
        }
    }

    private void onActionUpOrCancel() {

    }

    private void onPointerActionUpOrCancel(MotionEvent e) {
        int actionIndex = MotionEventCompat.getActionIndex(e);
        // When the tracked pointer lifts, tracking moves to pointer index 1 or 0. Its coordinates
        // become the new origin so the drag does not jump.
        if (e.getPointerId(actionIndex) == scrollPointerId) {
            int newIndex = actionIndex == 0 ? 1 : 0;
            scrollPointerId = e.getPointerId(newIndex);
            initialTouchX = lastTouchX = (int) (e.getX(newIndex) + 0.5f);
            initialTouchY = lastTouchY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    public void onLayoutMove(int offsetY, int totalY) {

    }


    public boolean isUnderTouch() {
        return isUnderTouch;
    }

    public void onRelease() {
        isUnderTouch = false;
    }


    public int getOffsetY() {
        return offsetY;
    }

    public int getLastPosY() {
        return lastPosition;
    }

    public int getCurrentPosY() {
        return currentPosition;
    }

    /**
     * Every position change must go through here so lastPosition stays one step behind. The
     * transition checks in the header and footer indicators depend on that.
     */
    public final void setCurrentPos(int pos) {
        lastPosition = currentPosition;
        currentPosition = pos;
    }

    public boolean hasMovedAfterPressedDown() {
        return currentPosition != pressPosition;
    }

    public boolean isVerticalDragging() {
        return isVerticalDragging;
    }

}
