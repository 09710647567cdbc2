package shelf;

/** A shelf cover's animation changed state (2: the animation ended). */
public interface BookAnimListener {
    void onStateChanged(int state);
}
