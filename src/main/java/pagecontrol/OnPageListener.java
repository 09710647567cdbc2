package pagecontrol;

/**
 * Listens to the pages of the book screen.
 */
public interface OnPageListener {
}
