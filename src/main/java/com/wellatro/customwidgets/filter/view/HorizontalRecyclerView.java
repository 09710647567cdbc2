/*
 * RecyclerView that decides, on each move, whether its parent may take the gesture. On a down
 * event it records the touch point. On each move it compares horizontal and vertical distance from
 * that point. It blocks the parent's interception while horizontal movement holds and allows it
 * when vertical movement clearly wins. Whether this view intercepts is still left to the base
 * class, whose result is returned unchanged.
 */
package com.wellatro.customwidgets.filter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Point of the last ACTION_DOWN; each move is measured from here, not from the previous move.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Platform touch slop in pixels for this context; only the vertical distance is tested against
     * it.
     */
    private int mTouchSlop;

    public HorizontalRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no parent there is nothing to ask, so the event goes straight to the base class.
        ViewParent parent = getParent();
        if (parent != null) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = ev.getY();
                    mLastMotionX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = ev.getX();
                    final int xDiff = (int) Math.abs(x - mLastMotionX);
                    // Any horizontal pixel counts as movement, while the vertical test below needs
                    // more than the touch slop.
                    final boolean xMoved = xDiff > 0;

                    final float y = ev.getY();
                    final int yDiff = (int) Math.abs(y - mLastMotionY);
                    final boolean yMoved = yDiff > mTouchSlop;

                    if (xMoved) {
                        // Keep the gesture unless the vertical movement clearly dominates
                        if (yMoved && (xDiff < yDiff * 0.5)) {
                            // Example with a slop of 8: xDiff 3 and yDiff 20 give yMoved, and 3 <
                            // 10, so the parent may intercept. xDiff 12 and yDiff 20 is not under
                            // 10, so the parent is blocked.
                            if (yDiff > xDiff) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (yMoved) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else if (yDiff == 0 && xDiff == 0) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
