package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.Util;

import callback.ActionCallback;
import model.BookItemInfo;
import shelf.ShelfTouchCallback;
import shelfcallback.ShelfLongClickCallback;

/**
 * The shelf's grid of books and folders. It keeps the item under the finger at touch-down
 * (downPosition, downX, downY) and hands a tap on that item to itemActionCallback.
 * A long press on a book lifts it (BookDragView follows the finger, the grid scrolls at its
 * edges); dropped on another book both go into a new folder, dropped on a folder it goes into
 * that folder (the ActionCallbacks GridShelf*Listener do the moves once the copy has settled).
 */
public class ViewGridBookShelf extends AbsViewGridBookShelf {

    /** Told when the shelf's items changed (-100: read them all again). */
    public interface ShelfChangeListener {
        void onShelfChanged(int position);
    }

    /** Told when a drag puts the shelf into another display mode. */
    public interface ModeChangeListener {
        void onModeChanged(BookShelfFragment.DisplayMode mode, BookImageView view, BookItemInfo book);
    }

    public int downPosition = INVALID_POSITION;
    public float downX;
    public float downY;
    public ItemActionCallback itemActionCallback;

    public ShelfChangeListener shelfListener;
    public ModeChangeListener modeListener;
    public ShelfLongClickCallback longClickCallback;
    /** The pull-down head above the grid: no scrolling while it is open. */
    public ViewShelfHeadParent dragController;

    public BookDragView dragView;
    /** The cell whose book is dragged, and its book. */
    public BookImageView dragSource;
    public BookItemInfo dragBookItem;
    public int selectedPosition = INVALID_POSITION;
    /** The book or folder under the dragged copy, where it would be dropped. */
    public BookImageView pendingTarget;
    private ActionCallback pendingAction;

    public float touchX;
    public float touchY;
    /** The edit tool bar's height over the grid's bottom: a drag scrolls down above it. */
    public int bottomBarHeight;
    public int topScrollEdge = Util.dipToPixel(getContext(), 40);
    public boolean autoScrolling;
    public final Runnable autoScrollRunnable = new ShelfAutoScrollRunnable(this);
    public boolean editMode;
    public boolean menuShowing;
    public float dragScale = 1.0f;
    public boolean pullDisabled;
    private final ShelfTouchCallback touchCallback = new ShelfTouchStateListener(this);

    public ViewGridBookShelf(Context context) {
        this(context, null);
    }

    public ViewGridBookShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new GridItemClickListener(this));
        setOnItemLongClickListener(new GridItemLongClickListener(this));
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchCallback.onTouchEvent(2, ev, ev.getY(), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchCallback.onTouchEvent(1, ev, ev.getY(), 0);
                break;
            default:
                break;
        }
        return true;
    }

    /** A long press is coming: the press look is dropped; while a book is dragged it is not taken. */
    public void prepareLongClick() {
        editMode = dragView != null;
        pressedPosition = INVALID_POSITION;
    }

    /** Lifts the book at the grid point (x, y): its copy follows the finger from now on. */
    static void startDragAt(ViewGridBookShelf shelf, float x, float y) {
        shelf.startDrag(x, y);
    }

    private void startDrag(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        BookImageView source = (BookImageView) getChildAt(position - getFirstVisiblePosition());
        if (source == null) {
            return;
        }
        selectedPosition = position;
        if (longClickCallback != null) {
            longClickCallback.onItemLongClick(source, position);
        }
        if (source.folderDrawMode || source.getBook(0) == null) {
            return;
        }
        dragSource = source;
        dragBookItem = source.getBook(0);
        source.dragging = true;
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        touchX = x;
        touchY = y;
        dragView = new BookDragView(getContext());
        dragView.setDragCallback(new GridShelfDragListener(this));
        dragView.show(source, origin[0] + x, origin[1] + y);
        source.setVisibility(View.INVISIBLE);
        ((ShelfAdapterControl) getAdapter()).setHiddenPosition(position);
    }

    static void handleDragMove(ViewGridBookShelf shelf, MotionEvent event) {
        shelf.onDragMove(event);
    }

    /** The finger moved with the dragged copy. */
    public void onDragMove(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        updateDragView();
        updateDragTarget();
        if (!autoScrolling) {
            autoScrollRunnable.run();
        }
    }

    /** Puts the dragged copy under the finger. */
    public void updateDragView() {
        if (dragView != null && dragView.getParent() != null) {
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            dragView.moveTo(origin[0] + touchX, origin[1] + touchY);
        }
    }

    /** The book or folder under the finger becomes the drop target (not the dragged book itself). */
    public void updateDragTarget() {
        int position = pointToPosition((int) touchX, (int) touchY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        BookImageView target = child instanceof BookImageView && child != dragSource
                && ((BookImageView) child).getBook(0) != null ? (BookImageView) child : null;
        if (pendingTarget != null && pendingTarget != target) {
            pendingTarget.dropTarget = false;
            pendingTarget.invalidate();
        }
        pendingTarget = target;
        if (target != null) {
            target.dropTarget = true;
            target.invalidate();
        }
    }

    /** The finger let go of the dragged copy. */
    public void onDragRelease(MotionEvent event, float upY, long scrollTime) {
        touchX = event.getX();
        touchY = upY;
        updateDragTarget();
        finishDrag();
    }

    /** Drops the dragged book on the target under it, if any; the copy settles, then the move is made. */
    public void finishDrag() {
        removeCallbacks(autoScrollRunnable);
        autoScrolling = false;
        if (dragView == null) {
            return;
        }
        if (pendingTarget != null) {
            handlePendingTarget(pendingTarget);
        }
        dragView.setDismissCallback(new GridShelfDismissListener(this));
        dragView.drop();
    }

    /** Chooses what dropping the dragged book on target does. */
    public void handlePendingTarget(BookImageView target) {
        boolean fromFolder = dragBookItem != null && !DBAdapter.isFolderTypeBookShelf(
                DBAdapter.getInstance().queryShelfItemClassById(dragBookItem.id));
        if (target.folderDrawMode) {
            pendingAction = fromFolder ? new GridShelfRemoveFromFolderListener(this, target)
                    : new GridShelfMoveToFolderListener(this, target);
        } else {
            pendingAction = fromFolder ? new GridShelfCreateFolderFromShelfListener(this, target)
                    : new GridShelfCreateFolderListener(this, target);
        }
    }

    /** The dropped copy has settled: the chosen move is made and the drag ends. */
    void onDropSettled() {
        ActionCallback action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.onAction(2);
        } else if (dragSource != null) {
            new ShelfDragEndRunnable(this, dragSource).run();
        }
        if (dragView != null) {
            dragView.setState(0);
        }
    }

    /** A folder was made or filled by the drop on target: the shelf is read again. */
    static void finishDropFromShelf(ViewGridBookShelf shelf, BookImageView target) {
        shelf.onFolderChanged(target);
    }

    static void finishDropFromFolder(ViewGridBookShelf shelf, BookImageView target) {
        shelf.onFolderChanged(target);
    }

    private void onFolderChanged(BookImageView target) {
        target.dropTarget = false;
        resetDragState();
        if (shelfListener != null) {
            shelfListener.onShelfChanged(-100);
        }
    }

    /** The dragged book goes back to its place. */
    public void resetDragState() {
        ((ShelfAdapterControl) getAdapter()).setHiddenPosition(INVALID_POSITION);
        if (dragSource != null) {
            dragSource.dragging = false;
            dragSource.setVisibility(View.VISIBLE);
        }
        if (pendingTarget != null) {
            pendingTarget.dropTarget = false;
            pendingTarget = null;
        }
        pendingAction = null;
    }

    /** The drag ended where it began. */
    public void onDragEnded() {
        resetDragState();
        dragBookItem = null;
    }

    /** The drag was called off from the menu: the copy goes away. */
    public void onDragCancelled() {
        onDragEnded();
        if (dragView != null) {
            dragView.setState(0);
        }
    }

    /** The dragged book was put back onto the shelf from its folder. */
    public void onMovedToShelf() {
        onDragCancelled();
    }

    /** The menu's move mode: the book stays lifted until it is dropped. */
    public void startMoveMode() {
        if (dragView != null) {
            dragView.dragging = true;
            dragView.setScaleX(dragScale);
            dragView.setScaleY(dragScale);
        }
    }

    /** Shows the items from position from to position to as they lie after a move. */
    public void updateSelection(int from, int to) {
        animateItems(from, to);
    }

    /** The dragged copy while a book is dragged, else null. */
    public BookDragView getDragHelper() {
        return dragView;
    }

    /** How far the grid's rows lie below its top (its top padding). */
    public int getHeaderOffset() {
        return getPaddingTop();
    }

    /** The pull-down head has the focus: the grid takes no touches meanwhile. */
    public void setHeadFocus(boolean focus) {
        setEnabled(!focus);
    }
}
