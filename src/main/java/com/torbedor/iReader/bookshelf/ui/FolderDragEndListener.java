/*
 * Resets the folder's drag state when a drag ends. It returns the drag view to state 0, drops the
 * drag source and view references, and switches the mode listener back to Edit_Normal with the
 * selected child.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderDragEndListener implements BookDragView.DragCallback {
    final ViewGridFolder folder;

	FolderDragEndListener(ViewGridFolder viewgridfolder) {
		folder = viewgridfolder;
	}

	@Override
	public void onDragEnd() {
		if (folder.dragView != null)
			folder.dragView.setState(0);
		folder.dragSource = null;
		folder.dragView = null;
		if (folder.modeListener != null) {
			// selectedPosition is an adapter index, so subtracting the first visible position
			// gives the child index. The child is null when it is off screen.
			BookImageFolderView bookimagefolderview = (BookImageFolderView) folder.getChildAt(folder.selectedPosition - folder.getFirstVisiblePosition());
			folder.modeListener.onModeChanged(BookShelfFragment.DisplayMode.Edit_Normal, bookimagefolderview, null);
		}
	}
}
