/*
 * Forwards a click to the grid's item listener with the view and position stored at creation
 * rather than the clicked view. The listener is read at click time, and a null one is ignored.
 */
package com.torbedor.iReader.ui.view.widget;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

    final CustomGridLayout layout;
    final View view;
    final int position;

    GridItemClickListener(CustomGridLayout gridLayout, View v, int i) {
        layout = gridLayout;
        view = v;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (layout.onItemClickListener != null)
            layout.onItemClickListener.onItemClick(view, position);
    }
}
