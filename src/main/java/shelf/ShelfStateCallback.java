package shelf;

/** The shelf grid's state changed (for example scrolling started or stopped). */
public interface ShelfStateCallback {
    void onStateChanged(int state);
}
