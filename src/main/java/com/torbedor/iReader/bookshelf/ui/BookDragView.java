package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import callback.DismissCallback;

/**
 * The copy of a shelf cover that follows the finger while the book is dragged. It lies over the
 * screen's content, centred under the finger. When the book is dropped it settles (state 1 to
 * its DismissCallback); setState(0) takes it off the screen and tells its DragCallback the drag
 * has ended.
 */
public class BookDragView extends ImageView {

    /** The drag is over and the copy is gone. */
    public interface DragCallback {
        void onDragEnd();
    }

    /** True while the finger moves the copy. */
    public boolean dragging;
    /** Scaled up while it is held (the menu's move mode turns it off). */
    public boolean scaling = true;
    /** Dropping on the delete area deletes the book. */
    public boolean deleteMode;

    private DragCallback dragCallback;
    private DismissCallback dismissCallback;
    private int state = -1;

    public BookDragView(Context context) {
        super(context);
    }

    public void setDragCallback(DragCallback callback) {
        dragCallback = callback;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Shows a copy of source over the screen's content, centred on the screen point (x, y). */
    public void show(View source, float x, float y) {
        Bitmap copy = Bitmap.createBitmap(Math.max(1, source.getWidth()), Math.max(1, source.getHeight()),
                Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(copy));
        setImageBitmap(copy);
        View root = source.getRootView();
        ViewGroup host = root.findViewById(android.R.id.content) != null
                ? (ViewGroup) root.findViewById(android.R.id.content) : (ViewGroup) root;
        host.addView(this, new FrameLayout.LayoutParams(copy.getWidth(), copy.getHeight()));
        if (scaling) {
            setScaleX(1.1f);
            setScaleY(1.1f);
        }
        dragging = true;
        state = 1;
        moveTo(x, y);
    }

    /** Centres the copy on the screen point (x, y). */
    public void moveTo(float x, float y) {
        int[] origin = new int[2];
        ((View) getParent()).getLocationOnScreen(origin);
        setTranslationX(x - origin[0] - getLayoutParams().width / 2f);
        setTranslationY(y - origin[1] - getLayoutParams().height / 2f);
    }

    /** The finger let go: the copy has settled where it was dropped. */
    public void drop() {
        dragging = false;
        state = 2;
        if (dismissCallback != null) {
            dismissCallback.onDismiss(1);
        }
    }

    /** 0 takes the copy away and ends the drag. */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (newState == 0) {
            dragging = false;
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            DragCallback callback = dragCallback;
            dragCallback = null;
            if (callback != null) {
                callback.onDragEnd();
            }
        }
    }
}
