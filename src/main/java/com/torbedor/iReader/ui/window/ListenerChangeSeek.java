package com.torbedor.iReader.ui.window;

import android.view.View;

/** The reading-progress slider of the progress window moved to progress. */
public interface ListenerChangeSeek {
    void onChangeSeek(View view, int progress);
}
