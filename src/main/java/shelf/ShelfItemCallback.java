package shelf;

/** A shelf item reports an action (1: its cover has been drawn after a press). */
public interface ShelfItemCallback {
    void onItemAction(int action);
}
