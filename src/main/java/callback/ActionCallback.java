package callback;

/** Told how a book dragged on the shelf was dropped (the action code, e.g. 2 into a folder). */
public interface ActionCallback {
    void onAction(int action);
}
