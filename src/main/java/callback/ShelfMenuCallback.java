package callback;

/** An event of the shelf's folder menu: what happened, and two values of it. */
public interface ShelfMenuCallback {
    void onMenuEvent(int event, int menuId, int extra);
}
