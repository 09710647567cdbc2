package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The shelf's grid of books and folders. It keeps the item under the finger at touch-down
 * (downPosition, downX, downY) and hands a tap on that item to itemActionCallback.
 */
public class ViewGridBookShelf extends AbsViewGridBookShelf {

    public int downPosition = INVALID_POSITION;
    public float downX;
    public float downY;
    public ItemActionCallback itemActionCallback;

    public ViewGridBookShelf(Context context) {
        this(context, null);
    }

    public ViewGridBookShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        }
        return super.dispatchTouchEvent(ev);
    }
}
