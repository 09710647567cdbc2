package com.torbedor.iReader.View.box.listener;

import android.view.View;

/** Moves of a Line_SeekBar. */
public interface ListenerSeek {
    /** A change is done: the drag ended (step 0) or a step button was pressed (its step). */
    void onSeek(View view, int value, int step);

    /** The bar stands at value of max, while dragging or after a step. */
    void adjust(View view, int value, int max);
}
