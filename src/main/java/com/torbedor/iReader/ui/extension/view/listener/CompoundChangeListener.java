package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/** Told when the checked button of a group changes: the button and its value. */
public interface CompoundChangeListener {
    void onCompoundChanged(View view, Object value);
}
