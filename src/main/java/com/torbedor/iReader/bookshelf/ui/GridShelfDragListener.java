/*
 * Clears the shelf's drag state when a drag ends. The drag view goes back to state 0, the drag
 * source and view references are dropped, and the mode listener is switched to Edit_Normal.
 */
package com.torbedor.iReader.bookshelf.ui;

class GridShelfDragListener implements BookDragView.DragCallback
{

	final ViewGridBookShelf shelf;

    GridShelfDragListener(ViewGridBookShelf viewgridbookshelf)
    {
		shelf = viewgridbookshelf;
	}

    @Override
    public void onDragEnd()
    {
		if (shelf.dragView != null)
        {
			shelf.dragView.setState(0);
		}
		shelf.dragSource = null;
		shelf.dragView = null;
		if (shelf.modeListener != null)
        {
			// This converts the adapter position to a child index. The child is null when the
			// selected book is scrolled off screen.
			BookImageView bookimageview = (BookImageView)shelf.getChildAt(shelf.selectedPosition - shelf.getFirstVisiblePosition());
			shelf.modeListener.onModeChanged(BookShelfFragment.DisplayMode.Edit_Normal, bookimageview, null);
		}
	}

}
