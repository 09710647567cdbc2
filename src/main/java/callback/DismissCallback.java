package callback;

/** Told when the dragged book's view has settled (state 1: dropped and gone). */
public interface DismissCallback {
    void onDismiss(int state);
}
