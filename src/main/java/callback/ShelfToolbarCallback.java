package callback;

/** A button of the shelf's bottom tool bar was tapped; type names it. */
public interface ShelfToolbarCallback {
    void onClick(int type);
}
