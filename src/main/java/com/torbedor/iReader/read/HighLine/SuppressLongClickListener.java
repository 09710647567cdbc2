/*
 * Consumes every long click by returning true, so the view's default long-press handling never
 * runs.
 */
package com.torbedor.iReader.read.HighLine;

import android.view.View;

// 禁止长按
class SuppressLongClickListener implements View.OnLongClickListener {

    final TaggingViewExtended viewer;

    SuppressLongClickListener(TaggingViewExtended viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
