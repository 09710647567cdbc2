/*
 * Keeps the folder grid scrolling while a dragged item is held near its top or bottom edge. It
 * re-posts itself on the folder every 10 ms until the drag view is gone or hidden, the touch
 * leaves the edge zone, or the list reaches its end. It reads the folder's dragView, touchY and
 * topScrollBound, and it sets autoScrolling to show whether a step was taken.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderAutoScrollTask implements Runnable {

    final ViewGridFolder folder;

	FolderAutoScrollTask(ViewGridFolder viewgridfolder) {
		folder = viewgridfolder;
	}

	@Override
	public void run() {
		// scroll down while the dragged item is near the bottom edge
		if (folder.dragView != null && folder.dragView.isShown() && folder.touchY > folder.getHeight() - BookImageView.VIEW_HEIGHT / 2 && (folder.getLastVisiblePosition() != folder.getCount() - 1 || folder.getChildAt(folder.getLastVisiblePosition() - folder.getFirstVisiblePosition()).getTop() + BookImageFolderView.VIEW_HEIGHT > folder.getHeight())) {
			folder.autoScrolling = true;
			int i = AbsViewGridBookShelf.SCROLL_STEP;
			folder.smoothScrollBy(i, 10);
			folder.postDelayed(folder.autoScrollTask, 10L);
		// scroll up while the dragged item is near the top edge
		} else if (folder.dragView != null && folder.dragView.isShown() && folder.touchY < folder.topScrollBound && (folder.getFirstVisiblePosition() != 0 || folder.getChildAt(0).getTop() < 0)) {
			folder.autoScrolling = true;
			int j = -AbsViewGridBookShelf.SCROLL_STEP;
			// When the first row sits partly above the padding and less than a full step remains,
			// the step becomes that child's top offset. The last scroll then moves only by what
			// remains.
			if (folder.getFirstVisiblePosition() == 0 && folder.getChildAt(0).getTop() < folder.getPaddingTop() && folder.getChildAt(0).getTop() > j)
				j = folder.getChildAt(0).getTop();
			folder.smoothScrollBy(j, 10);
			folder.postDelayed(folder.autoScrollTask, 10L);
		} else {
			// Clearing the flag is the only way the loop stops, because this branch does not post
			// again.
			folder.autoScrolling = false;
		}
	}
}
