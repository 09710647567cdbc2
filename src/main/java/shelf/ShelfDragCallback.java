package shelf;

import android.view.MotionEvent;

/** The shelf grid's drag gesture: action is the MotionEvent action of the dragged item. */
public interface ShelfDragCallback {
    void onDragEvent(int action, MotionEvent event);
}
