package shelfcallback;

/** The shelf asks to be reloaded. */
public interface ShelfRefreshCallback {
    void onShelfRefresh();
}
