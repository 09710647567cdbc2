package com.wellatro.commoncomponent;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that dragging it away (by default from the left edge to the right)
 * closes the screen. The edge flags are those of ViewDragHelper: 1 drags rightwards from the left
 * edge, 2 leftwards, 4 downwards, 8 upwards.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float CLOSE_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private View content;
    private boolean enableGesture = true;
    private boolean edgeSlideEnabled = true;
    /** Whether a finished swipe closes the activity; a fragment that closes itself turns it off. */
    private boolean enableFinishActivity = true;
    private int edgeFlags = ViewDragHelper.EDGE_LEFT;
    private int trackingEdge;
    private boolean closing;
    private OnSwipeBackListener onSwipeBackListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    /** True: a drag must start at an enabled edge. False: it may start anywhere. */
    public void setEnableFinishActivity(boolean enableFinishActivity) {
        this.enableFinishActivity = enableFinishActivity;
    }

    public void setEdgeSlideEnabled(boolean edgeSlideEnabled) {
        this.edgeSlideEnabled = edgeSlideEnabled;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        onSwipeBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || closing || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onSwipeBackListener != null
                && onSwipeBackListener.hasDisableSwipeBackArea()
                && !onSwipeBackListener.allowSwipeBackAtPosition(ev.getX(), ev.getY())) {
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || closing) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void startDrag(View child, int edge) {
        content = child;
        trackingEdge = edge;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (edgeSlideEnabled) {
                for (int edge : new int[]{ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_RIGHT,
                        ViewDragHelper.EDGE_TOP, ViewDragHelper.EDGE_BOTTOM}) {
                    if ((edgeFlags & edge) != 0 && dragHelper.isEdgeTouched(edge, pointerId)) {
                        startDrag(child, edge);
                        return true;
                    }
                }
                return false;
            }
            startDrag(child, Integer.lowestOneBit(edgeFlags));
            return edgeFlags != 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (edgeSlideEnabled && getChildCount() > 0) {
                startDrag(getChildAt(getChildCount() - 1), edgeFlags);
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (edgeFlags & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT)) != 0 ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (edgeFlags & (ViewDragHelper.EDGE_TOP | ViewDragHelper.EDGE_BOTTOM)) != 0 ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == ViewDragHelper.EDGE_LEFT) {
                return Math.max(0, Math.min(left, getWidth()));
            } else if (trackingEdge == ViewDragHelper.EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (trackingEdge == ViewDragHelper.EDGE_TOP) {
                return Math.max(0, Math.min(top, getHeight()));
            } else if (trackingEdge == ViewDragHelper.EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int left = 0;
            int top = 0;
            boolean close;
            if (trackingEdge == ViewDragHelper.EDGE_LEFT || trackingEdge == ViewDragHelper.EDGE_RIGHT) {
                int sign = trackingEdge == ViewDragHelper.EDGE_LEFT ? 1 : -1;
                close = sign * child.getLeft() > getWidth() * CLOSE_THRESHOLD || sign * xvel > dragHelper.getMinVelocity() * 10;
                left = close ? sign * getWidth() : 0;
            } else {
                int sign = trackingEdge == ViewDragHelper.EDGE_TOP ? 1 : -1;
                close = sign * child.getTop() > getHeight() * CLOSE_THRESHOLD || sign * yvel > dragHelper.getMinVelocity() * 10;
                top = close ? sign * getHeight() : 0;
            }
            closing = close;
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && closing) {
                if (onSwipeBackListener != null) {
                    onSwipeBackListener.onSwipeBack();
                }
                if (enableFinishActivity && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    public interface OnSwipeBackListener {
        void onSwipeBack();

        boolean allowSwipeBackAtPosition(float x, float y);

        boolean hasDisableSwipeBackArea();
    }
}
