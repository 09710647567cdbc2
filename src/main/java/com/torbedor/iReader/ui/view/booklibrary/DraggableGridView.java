/*
 * Shows channel cells in a four-column grid and lets editable items be dragged to new slots.
 * Outside edit mode, each touch-down installs a long-click listener. In edit mode, a move past the
 * touch slop starts a drag on the touched child. During a drag, move events shift the lifted view
 * by the finger's travel. Hovering a new cell rewrites displayOrder and animates the bumped views
 * one slot over, and release animates the view into the target slot through listener classes that
 * read the package-visible state flags. Callers learn of mode changes and drops through
 * OnEditModeListener and OnDragListener.
 */
package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ui.adapter.EditableChannelAdapter;

public class DraggableGridView extends GridView {

    private static final long ANIMATION_DURATION = 300;
    private static final float SCALE_FACTOR = 1.1f;

    /**
     * Raw screen coordinates of the last handled touch; each drag move applies only the difference
     * from these and then overwrites them.
     */
    private float downRawY;
    private float downRawX;
    /** Position of the child that is drawn last, so it stays on top while dragged. **/
    private int holePosition = -1;

    View dragView;
    /** The position of the view that is currently being dragged. **/
    int pressedPosition;
    /** The position we're currently hovering over. **/
    int targetPosition;
    /** The last position we were hovering over. **/
    int lastPosition = -1;

    /** cell width & height of individual item View **/
    private int cellWidth;
    /**
     * Both include the grid spacing, so a row or column index times the cell size gives a slot's
     * offset; they are set only in startDrag.
     */
    private int cellHeight;

    /**
     * Maps each on-screen slot to the index of the child view currently shown there.
     */
    private int[] displayOrder;

    /**
     * Touch-down point used to detect the start of a drag in edit mode.
     **/
    private int downX = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means no touch-down is recorded; onTouchEvent tests the sign rather than
     * the exact value.
     */
    private int downY = Integer.MIN_VALUE;

    /**
     * How far a finger may travel before a move counts as a drag, scaled for the display.
     */
    private int touchSlop;
    /**
     * Reused on every move event so the slop test allocates nothing.
     */
    private Rect dragBounds = new Rect();

    // STATES
    boolean dragging;
    /**
     * While set, the dragged view still follows the finger but the target slot no longer changes.
     */
    boolean scrolling;
    boolean editMode;
    private boolean dragDisabled;
    boolean dropping;
    /**
     * animateEditIcons returns at once while this is set.
     */
    boolean animating;

    public DraggableGridView(Context context) {
        super(context, null);
        init();
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Four columns are fixed here and computeSlotOffset also divides by 4, so the two must change
     * together; child drawing order must be enabled or getChildDrawingOrder is never consulted.
     */
    private void init() {
        setNumColumns(4);
        setHorizontalSpacing(GridSpacing.horizontalSpacing);
        setVerticalSpacing(GridSpacing.verticalSpacing);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setChildrenDrawingOrderEnabled(true);
        setHapticFeedbackEnabled(false);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Init the displayOrder Array.
     */
    public void initDisplayOrder() {
        // Identity mapping sized to the adapter count; startDrag rebuilds it, so each drag starts
        // with slot i showing child i.
        displayOrder = new int[getCount()];
        for (int i = 0; i < getCount(); i++) {
            displayOrder[i] = i;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw down coordinates are kept for the drag deltas; outside edit mode a new long-click
        // listener is installed on each touch-down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            if (!editMode) {
                setupLongClickListener();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setupLongClickListener() {
        ItemLongClickListener listener = new ItemLongClickListener(this);
        setOnItemLongClickListener(listener);
    }

    public void setEditMode(boolean mode) {
        // The listener fires only on a real change, so repeating the current mode does nothing.
        if (mode != editMode) {
            editMode = mode;
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(editMode);
            }
        }
    }

    /**
     * This is how we sort the children when we are ready to draw them.
     * The child at the hole position is drawn last.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example with 5 children and hole 1: i = 0..4 maps to 0, 2, 3, 4, 1, so the held child is
        // drawn last, above the others; a hole of -1 or at or past the last index keeps the
        // default order.
        int lastIndex = childCount - 1;
        if (lastIndex <= holePosition || holePosition == -1) {
            return super.getChildDrawingOrder(childCount, i);
        }

        if (lastIndex == i) {
            return holePosition;
        }
        if (holePosition <= i) {
            return i + 1;
        }

        return i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag branch, entered only after startDrag has set lastPosition; a dropping or disabled
        // grid skips it but still passes the event to GridView below.
        if (dragging && !dropping && !dragDisabled && lastPosition != -1) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settleDraggedView();
                    requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Delta is previous minus current raw position, so subtracting it moves the
                    // view with the finger: raw x 300 then 312 gives delta -12 and the view moves
                    // 12 px right.
                    float deltaX = downRawX - event.getRawX();
                    float deltaY = downRawY - event.getRawY();
                    moveDragView(dragView.getX() - deltaX, dragView.getY() - deltaY);
                    if (!scrolling) {
                        updateDragTarget(x, y);
                    }

                    // Stored after every move so the next delta covers only the new increment.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
            }
        } else if (!dragging && !dropping && !dragDisabled && editMode) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (downX < 0 && downY < 0 && MotionEvent.ACTION_DOWN == event.getAction()) {
                downX = x;
                downY = y;
            } else if (downX >= 0 && downY >= 0 && MotionEvent.ACTION_MOVE == event.getAction()) {
                // With slop 16 and a down point of (100, 200) the square spans 92..108 by
                // 192..208; Rect.contains excludes the right and bottom edges, so x 108 already
                // counts as outside.
                dragBounds.left = downX - touchSlop / 2;
                dragBounds.top = downY - touchSlop / 2;
                dragBounds.right = downX + touchSlop / 2;
                dragBounds.bottom = downY + touchSlop / 2;
                if (!dragBounds.contains(x, y)) {
                    // Cleared first so one touch-down triggers at most one drag attempt.
                    downX = Integer.MIN_VALUE;
                    downY = Integer.MIN_VALUE;
                    int position = pointToPosition(x, y);
                    if (position != INVALID_POSITION) {
                        // Reset to the current point so the first drag move is measured from where
                        // the drag began, not from the touch-down.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startDrag(position);
                    }
                }
            }

            // On release without a drag, the recorded point is cleared and endDrag still runs,
            // reporting lastPosition to the drag listener.
            if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
                downX = Integer.MIN_VALUE;
                downY = Integer.MIN_VALUE;
                endDrag();
            }
        }

        // GridView always handles the event afterwards, so its own click and scroll handling stays
        // active.
        return super.onTouchEvent(event);
    }

    /**
     * Starts a drag
     */
    final boolean startDrag(int position) {
        // Returns false only for position -1 or a drag already in progress; for a non-editable
        // channel nothing starts, but it returns true.
        if (position == -1 || dragging) {
            return false;
        }
        if (getAdapter().getChannel(position) != null && getAdapter().getChannel(position).isEditable) {
            this.setEnabled(false);

            initDisplayOrder();
            // The adapter position is used directly as a child index, which holds only while child
            // i shows item i.
            dragView = getChildAt(position);

            pressedPosition = position;
            lastPosition = position;
            targetPosition = position;
            holePosition = position;

            dragging = true;

            cellWidth = dragView.getWidth() + GridSpacing.horizontalSpacing;
            cellHeight = dragView.getHeight() + GridSpacing.verticalSpacing;

            //start drag with scale up 10%
            dragView.animate().scaleX(SCALE_FACTOR).scaleY(SCALE_FACTOR).setDuration(ANIMATION_DURATION).start();
            invalidate();
            // Keeps parents from claiming the gesture while the view is held; onTouchEvent
            // releases this on up or cancel.
            requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            return true;
        }

    }

    /**
     * Called in onTouchEvent when user is moving the view.
     */
    private void moveDragView(float x, float y) {
        if (dragView != null) {
            dragView.setX(x);
            dragView.setY(y);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (dragView.getY() >= (getBottom() - dragView.getHeight()) ||
                    dragView.getY() <= (getTop() + dragView.getHeight())) {
                    invalidate();
                }
            }
        }
    }

    /**
     * Called when a drag is released. Settles the hovering view into place.
     */
    private void settleDraggedView() {
        if (dragView == null || targetPosition == -1) {
            return;
        }

        int[] slot = new int[2];

        // The target cell's left and top go into slot and, with the view's current position and
        // scale, are handed to DragUpdateListener; DropAnimatorListener is attached to the same
        // 400 ms animation.
        computeSlotOffset(slot, targetPosition);
        float currX = dragView.getX();
        float currY = dragView.getY();
        float currScaleX = dragView.getScaleX();
        float currScaleY = dragView.getScaleY();

        ValueAnimator settleAnimator = ValueAnimator.ofFloat(0, 1);
        DragUpdateListener listener = new DragUpdateListener(this, currY, slot, currX, currScaleX, currScaleY);
        settleAnimator.addUpdateListener(listener);
        DropAnimatorListener dropAnimatorListener = new DropAnimatorListener(this);
        settleAnimator.addListener(dropAnimatorListener);
        settleAnimator.setDuration(ANIMATION_DURATION + 100);
        settleAnimator.start();
    }

    /**
     * Called in onTouchEvent when a drag is released.
     */
    final void endDrag() {
        // The listener gets lastPosition, the last hovered slot, or -1 if no drag has started yet.
        dragging = false;
        dropping = false;
        setEnabled(true);

        if (dragListener != null) {
            dragListener.onDragDrop(lastPosition);
        }
    }

    @Override
    public int pointToPosition(int x, int y) {
        // Returns a child index, not an adapter position, testing each child's bounds with
        // inclusive edges.
        int position = INVALID_POSITION;
        if (getChildCount() > 0) {
            int i;
            for (i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int l = v.getLeft();
                int r = v.getRight();
                int t = v.getTop();
                int b = v.getBottom();
                if (x >= l && x <= r && y >= t && y <= b) {
                    position = i;
                    break;
                }
            }

            // i equals the child count only when nothing matched, and only then is v read; during
            // a drag, a point below the last child, or past its top and right of it, maps to the
            // last child.
            View v = getChildAt(i - 1);
            if (i == getChildCount()
                && (y > v.getBottom() || y > v.getTop() && x > v.getRight()) && dragging) {
                position = i - 1;
            }
        }

        return position;
    }

    public boolean isBusy() {
        return dragging || dropping || scrolling || animating || dragDisabled;
    }

    public void setHolePosition(int holePosition) {
        this.holePosition = holePosition;
    }

    private void computeSlotOffset(int[] slot, int position) {
        if (position == -1) return;
        // Example: position 6 is column 2, row 1, so slot becomes (2 * cellWidth, cellHeight);
        // position -1 leaves slot untouched.
        slot[0] = (position % 4) * cellWidth;
        slot[1] = (position / 4) * cellHeight;
    }

    @Override
    public EditableChannelAdapter getAdapter() {
        return (EditableChannelAdapter) super.getAdapter();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height makes GridView measure every row and take its full content
        // height; shifting by 2 keeps the size within MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Will animate the item views dependent upon the target.
     * see {@link #onTouchEvent( android.view.MotionEvent)}
     */
    public void updateDragTarget(int x, int y) {
        // Ignored off the grid, over the slot already handled, or over a non-editable channel, so
        // such slots never take part in a shift.
        final int position = pointToPosition(x, y);
        if (position != INVALID_POSITION) {
            if (position == lastPosition) {
                return;
            }

            if (!getAdapter().getChannel(position).isEditable) {
                return;
            }

            // Must be set before shiftItems, whose animations read both targetPosition and
            // lastPosition.
            targetPosition = position;
            // The shift range is measured from the last hovered position, which then moves to the
            // new target.
            if (position != lastPosition) {
                shiftItems();
            }
            // Updated last, so animateItemShift still saw the previous slot.
            lastPosition = position;
        }
    }

    /**
     *  handle items shift when drag view hover to new position, then change display order of current item view
     */
    private void shiftItems() {
        if (dragListener != null) {
            dragListener.onEditStateChanged(true);
        }

        // Child index of the dragged view, read before its slot is overwritten.
        final int oldPosition = displayOrder[lastPosition];
        // Forward move, each item in between steps back one slot. Example: order [0,1,2,3], last
        // 1, target 3: child 2 goes to slot 1, child 3 to slot 2, and dragged child 1 lands in
        // slot 3, giving [0,2,3,1].
        if (lastPosition < targetPosition) {
            for (int position = lastPosition + 1; position <= targetPosition; position++) {
                displayOrder[position - 1] = displayOrder[position];
                animateItemShift(position);
            }
        } else if (lastPosition > targetPosition) {
            for (int position = lastPosition - 1; position >= targetPosition; position--) {
                displayOrder[position + 1] = displayOrder[position];
                animateItemShift(position);
            }
        }

        displayOrder[targetPosition] = oldPosition;
    }

    /**
     * Will animate, the item view at on screen position, a view that is being bumped
     * out of the way due to the displacement of the dragging View.
     */
    public void animateItemShift(int position) {
        int[] slot = new int[2];
        // Destination is one slot toward lastPosition, matching the direction shiftItems moved the
        // order entry.
        computeSlotOffset(slot, lastPosition < targetPosition ? position - 1 : position + 1);

        // displayOrder[position] still holds the child that sat in this slot, since shiftItems
        // overwrites it only on its next pass.
        View v = getChildAt(displayOrder[position]);
        // Only the last item shifted, the one leaving the target slot, is flagged for
        // ItemSettleListener.
        boolean isSettleView = position == targetPosition;
        ItemSettleListener itemSettleListener = new ItemSettleListener(this, isSettleView);
        
        v.animate().x(slot[0]).y(slot[1]).setDuration(ANIMATION_DURATION + 100).setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(itemSettleListener).start();
    }

    /**
     * item shifted, update the selected index of the adapter
     */
    public void reorderAdapter(int origin, int target) {
        // Keeps the selection on the same item after a move. Example: with 3 selected, an item
        // moved from 5 to 2 lands before it, giving 4; one moved from 1 to 4 passes it, giving 2.
        int currentPlay = getAdapter().getSelectedIndex();

        if (origin == currentPlay) {
            getAdapter().setSelectedIndex(target);
        } else if (origin > currentPlay && target <= currentPlay) {
            getAdapter().setSelectedIndex(currentPlay + 1);
        } else if (origin < currentPlay && target >= currentPlay) {
            getAdapter().setSelectedIndex(currentPlay - 1);
        }
    }

    public boolean isDropping() {
        return dropping;
    }

    public void setDragDisabled(boolean disabled) {
        dragDisabled = disabled;
    }

    public interface OnDragListener {
        /**
         * Notifies the listener that the edit state has changed.
         */
        void onEditStateChanged(boolean isEditState);

        /**
         * Notifies the listener that the drag has ended.
         */
        void onDragDrop(int lastPosition);
    }


    public void animateEditIcons() {
        if (animating) {
            return;
        }
        // Adapter index i is used as a child index; null channels are skipped.
        for (int i = 0; i < getCount(); i++) {
            if (getAdapter().getChannel(i) == null) {
                continue;
            }
            View itemView = getChildAt(i);
            if (!getAdapter().getChannel(i).isEditable) {
                View tvChannel = itemView.findViewById(R.id.tv_channel);
                ObjectAnimator iconFadeOut = null;
                Drawable bg = tvChannel.getBackground();
                // Non-editable cells fade their label background out on entering edit mode and
                // back in on leaving it.
                if (editMode) {
                    int[] alphas = new int[] {255, 0};
                    iconFadeOut = ObjectAnimator.ofInt(bg, "Alpha", alphas);
                } else if (!editMode) {
                    int[] alphas = new int[] {0, 255};
                    iconFadeOut = ObjectAnimator.ofInt(bg, "Alpha", alphas);
                }
                EditIconFadeListener iconFadeListener = new EditIconFadeListener(this);
                iconFadeOut.addListener(iconFadeListener);
                iconFadeOut.setDuration(ANIMATION_DURATION);
                iconFadeOut.start();
            }

            // Editable cells run a 0-to-1 animation that EditIconUpdateListener turns into the
            // icon's scale and alpha for the current mode.
            if (getAdapter().getChannel(i).isEditable) {
                ImageView editIcon = (ImageView) itemView.findViewById(R.id.iv_editing);
                EditIconShowListener iconUpdateListener = new EditIconShowListener(this, editIcon, i);
                ValueAnimator editAnimator = ValueAnimator.ofFloat(0, 1);
                EditIconUpdateListener editIconListener = new EditIconUpdateListener(this, editIcon);
                editAnimator.addUpdateListener(editIconListener);
                editAnimator.addListener(iconUpdateListener);
                editAnimator.setDuration(ANIMATION_DURATION);
                editAnimator.setInterpolator(new AccelerateInterpolator());
                editAnimator.start();
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    private OnEditModeListener editModeListener;

    public interface OnEditModeListener {
        /**
         * Notifies the listener that the edit mode has changed.
         */
        void onEditModeChanged(boolean editMode);
    }

    public void setOnEditModeListener(OnEditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    private OnDragListener dragListener;

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

}
