package com.torbedor.iReader.ui.view.booklibrary;

import android.view.View;
import android.widget.AdapterView;

/** A long press outside edit mode turns edit mode on and picks the pressed channel up. */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DraggableGridView grid;

    ItemLongClickListener(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.isBusy()) {
            return false;
        }
        grid.setEditMode(true);
        return grid.startDrag(position);
    }
}
