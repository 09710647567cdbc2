package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/** The reading-progress slider of the reading menu moved to progress. */
public interface CloudTableSchema {
    void onSeekChanged(View view, int progress);
}
