package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The grid the shelf's book images lie in. It keeps the position under the finger
 * (pressedPosition: only that book image shows as pressed), lays nothing out while
 * isLayoutPaused (during a drag's animations), and tells when its item animations have run
 * (animationFinished). A drag near an edge scrolls the grid by SCROLL_STEP at a time.
 */
public abstract class AbsViewGridBookShelf extends GridView {

    public static final int SCROLL_STEP = Util.dipToPixel(APP.getAppContext(), 10);

    public boolean isLayoutPaused;
    public int pressedPosition = INVALID_POSITION;
    public boolean animationFinished = true;

    public AbsViewGridBookShelf(Context context) {
        super(context);
    }

    public AbsViewGridBookShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = super.onTouchEvent(ev);
                pressedPosition = INVALID_POSITION;
                return handled;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Redraws the items between the two positions. */
    public void animateItems(int from, int to) {
        int first = getFirstVisiblePosition();
        for (int i = Math.max(Math.min(from, to), first); i <= Math.max(from, to); i++) {
            android.view.View child = getChildAt(i - first);
            if (child != null) {
                child.invalidate();
            }
        }
    }

    @Override
    public void requestLayout() {
        if (!isLayoutPaused) {
            super.requestLayout();
        }
    }
}
