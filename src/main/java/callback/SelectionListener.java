package callback;

/** The chosen books of a grid changed; position is the book tapped (-100: re-read them all). */
public interface SelectionListener {
    void onSelectionChanged(int position);
}
