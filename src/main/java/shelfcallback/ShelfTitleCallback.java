package shelfcallback;

/** The shelf's title changed to the shown category (folder) name. */
public interface ShelfTitleCallback {
    void onTitleChanged(String className);
}
