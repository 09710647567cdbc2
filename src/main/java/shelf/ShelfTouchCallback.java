package shelf;

import android.view.MotionEvent;

/** Touches on the shelf grid, with the finger's last y and the time the grid has scrolled. */
public interface ShelfTouchCallback {
    void onTouchEvent(int action, MotionEvent event, float upY, long scrollTime);
}
