package callback;

/** A folder's books changed: its view shows them again. */
public interface RefreshCallback {
    void onRefresh();
}
