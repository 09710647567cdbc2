package callback;

import android.view.MotionEvent;

/** A touch on a folder's grid, with the state the grid was in. */
public interface TouchCallback {
    void onTouch(int state, MotionEvent event);
}
