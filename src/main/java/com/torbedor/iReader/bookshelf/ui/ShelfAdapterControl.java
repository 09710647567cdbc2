package com.torbedor.iReader.bookshelf.ui;

/**
 * What the shelf grids ask of their adapters in edit mode: selecting items and which items can
 * be edited. The hidden position is the cell left empty while its item is being dragged; a grid
 * without dragging keeps none (-1).
 */
public interface ShelfAdapterControl {

    void selectItem(int position, boolean isSelected);

    boolean isItemSelected(int position);

    boolean isItemEditable(int position);

    int getItemCount();

    default void setHiddenPosition(int position) {
    }

    default int getHiddenPosition() {
        return -1;
    }
}
