package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.tools.Util;

import callback.SelectionListener;
import callback.TouchCallback;
import model.BookItemInfo;
import shelfcallback.ShelfDragCallback;

/**
 * An opened folder: its books in a grid over the shelf (FolderBookAdapter). A tap on a book goes
 * to itemClickListener; a long press lifts the book (BookDragView), and a book dropped outside the
 * folder's grid goes to dragCallback, which puts it back onto the shelf. A book dropped inside
 * the grid goes back to its place.
 */
public class ViewGridFolder extends AbsViewGridBookShelf {

    public String className;
    public ItemActionCallback itemClickListener;
    public ShelfDragCallback dragCallback;
    public ViewGridBookShelf.ModeChangeListener modeListener;
    public SelectionListener selectionListener;

    public int selectedPosition = INVALID_POSITION;
    public int targetPosition = INVALID_POSITION;
    public float downX;
    public float downY;
    public float touchY;
    public int topScrollBound = Util.dipToPixel(getContext(), 40);
    public boolean autoScrolling;
    public final Runnable autoScrollTask = new FolderAutoScrollTask(this);
    /** A book is lifted: no other long press is taken until it is let go. */
    public boolean dragLocked;
    public boolean menuShown;
    /** The folder's name is being edited. */
    private boolean editing;

    public BookDragView dragView;
    public BookImageFolderView dragSource;
    private BookItemInfo dragBook;
    private boolean droppedOutside;
    private final TouchCallback touchCallback = new FolderTouchListener(this);

    public ViewGridFolder(Context context) {
        this(context, null);
    }

    public ViewGridFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new FolderItemClickListener(this));
        setOnItemLongClickListener(new FolderItemLongClickListener(this));
    }

    /** Shows the books of the folder className. */
    public void setFolder(String className) {
        this.className = className;
        setAdapter(new FolderBookAdapter(getContext(), className));
        selectionListener = (SelectionListener) getAdapter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            selectedPosition = pointToPosition((int) downX, (int) downY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            touchCallback.onTouch(1, ev);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchCallback.onTouch(2, ev);
        }
        return true;
    }

    /** The press look is dropped before a long press is taken. */
    public void resetTouch() {
        pressedPosition = INVALID_POSITION;
    }

    /** Lifts the book at the grid point (x, y). */
    static void startDragAt(ViewGridFolder folder, float x, float y) {
        folder.startDrag(x, y);
    }

    private void startDrag(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof BookImageFolderView) || ((BookImageFolderView) child).getBook(0) == null) {
            return;
        }
        dragLocked = true;
        dragSource = (BookImageFolderView) child;
        dragBook = dragSource.getBook(0);
        droppedOutside = false;
        if (modeListener != null) {
            modeListener.onModeChanged(BookShelfFragment.DisplayMode.Eidt_Drag, dragSource, dragBook);
        }
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        touchY = y;
        dragView = new BookDragView(getContext());
        dragView.setDragCallback(new FolderDragEndListener(this));
        dragView.show(dragSource, origin[0] + x, origin[1] + y);
        dragSource.setVisibility(View.INVISIBLE);
    }

    /** The finger moved with the lifted book. */
    public void onDragMove(MotionEvent event) {
        touchY = event.getY();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        dragView.moveTo(origin[0] + event.getX(), origin[1] + event.getY());
        droppedOutside = event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight();
        if (!autoScrolling && !droppedOutside) {
            autoScrollTask.run();
        }
    }

    /** The finger let go: outside the grid the book leaves the folder, inside it goes back. */
    public void onDragRelease() {
        removeCallbacks(autoScrollTask);
        autoScrolling = false;
        dragView.setDismissCallback(new FolderDismissListener(this));
        dragView.drop();
    }

    /** The dropped copy has settled (FolderDismissTask). */
    void onDropSettled() {
        dragLocked = false;
        BookDragView view = dragView;
        if (droppedOutside && dragCallback != null) {
            dragCallback.onDragFinished(dragBook, view);
        }
        clearDragState();
        if (view != null) {
            view.setState(0);
        }
    }

    /** The lifted book is shown at its place again. */
    public void clearDragState() {
        if (dragSource != null) {
            dragSource.setVisibility(View.VISIBLE);
        }
        droppedOutside = false;
    }

    /** Leaves the delete mode of the menu: the book goes back to its place. */
    public void exitDeleteMode() {
        clearDragState();
        if (dragView != null) {
            dragView.setState(0);
        }
    }

    /** Reads the folder's books again. */
    public void refresh() {
        if (className != null) {
            setFolder(className);
        }
    }

    /** The folder's books changed: they are read again, and an emptied folder is gone. */
    public void updateFolder() {
        refresh();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
