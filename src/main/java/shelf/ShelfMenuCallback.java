package shelf;

/** A shelf menu action with its three arguments (as the shelf's menu passes them). */
public interface ShelfMenuCallback {
    void onMenuAction(int n1, int n2, int n3);
}
