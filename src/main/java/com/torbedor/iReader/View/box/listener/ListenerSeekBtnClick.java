package com.torbedor.iReader.View.box.listener;

import android.view.View;

/** A step button of a Line_SeekBar was pressed; the bar already stands at value. */
public interface ListenerSeekBtnClick {
    void onSeekBtnClick(View view, int value, int step);
}
