// Stand-in for DynamicGrid's DynamicGridView: a GridView whose items can be dragged to new positions
// in edit mode. startEditMode(position) picks the item up; as the finger moves over another cell the
// item moves there in the adapter (when the drag listener allows it), a picture of it follows the
// finger, and lifting the finger drops it. An item tap reaches the item click listener only outside
// edit mode. Inside a LockableScrollView the grid shows all its rows and the scroll view holds still
// while dragging.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface DragListener {
        boolean canDragAtPosition(int position);

        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnSelectedItemBitmapCreationListener {
        void onPreSelectedItemBitmapCreation(View selectedView, int position, long itemId);

        void onPostSelectedItemBitmapCreation(View selectedView, int position, long itemId);
    }

    private OnDropListener dropListener;
    private DragListener dragListener;
    private OnSelectedItemBitmapCreationListener bitmapListener;
    private LockableScrollView scrollView;
    private boolean editMode;
    private boolean wobble;
    private int dragPosition = INVALID_POSITION;
    private Bitmap hover;
    private float touchX;
    private float touchY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setOnSelectedItemBitmapCreationListener(OnSelectedItemBitmapCreationListener listener) {
        bitmapListener = listener;
    }

    public void setWobbleInEditMode(boolean wobble) {
        this.wobble = wobble;
    }

    public void setScrollViewIntegation(LockableScrollView scrollView) {
        this.scrollView = scrollView;
        requestLayout();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        startEditMode(INVALID_POSITION);
    }

    /** Enters edit mode; a valid position also picks that item up for dragging. */
    public void startEditMode(int position) {
        editMode = true;
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        endDrag();
    }

    private BaseDynamicGridAdapter<?> gridAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof BaseDynamicGridAdapter ? (BaseDynamicGridAdapter<?>) adapter : null;
    }

    private void startDrag(int position) {
        if (dragListener != null && !dragListener.canDragAtPosition(position)) {
            return;
        }
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) {
            return;
        }
        long id = getAdapter().getItemId(position);
        if (bitmapListener != null) {
            bitmapListener.onPreSelectedItemBitmapCreation(view, position, id);
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            hover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(hover));
        }
        if (bitmapListener != null) {
            bitmapListener.onPostSelectedItemBitmapCreation(view, position, id);
        }
        touchX = view.getLeft() + view.getWidth() / 2f;
        touchY = view.getTop() + view.getHeight() / 2f;
        dragPosition = position;
        if (scrollView != null) {
            scrollView.setScrollingEnabled(false);
        }
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
        invalidate();
    }

    private void endDrag() {
        boolean wasDragging = dragPosition != INVALID_POSITION;
        dragPosition = INVALID_POSITION;
        hover = null;
        if (scrollView != null) {
            scrollView.setScrollingEnabled(true);
        }
        invalidate();
        if (wasDragging && dropListener != null) {
            dropListener.onActionDrop();
        }
    }

    /** In edit mode an item tap goes to no listener: an item goes by its own buttons there. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        return !editMode && super.performItemClick(view, position, id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchX = ev.getX();
                touchY = ev.getY();
                int target = pointToPosition((int) touchX, (int) touchY);
                BaseDynamicGridAdapter<?> adapter = gridAdapter();
                if (target != INVALID_POSITION && target != dragPosition && adapter != null
                        && (dragListener == null || dragListener.canDragAtPosition(target))) {
                    adapter.reorderItems(dragPosition, target);
                    int old = dragPosition;
                    dragPosition = target;
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(old, target);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hover != null) {
            canvas.drawBitmap(hover, touchX - hover.getWidth() / 2f, touchY - hover.getHeight() / 2f, null);
        }
    }

    /** Inside a scroll view the grid is as tall as all its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scrollView != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
