/*
 * On dismiss state 1, while the folder's drag view is still shown, it detaches itself from that
 * view and posts a FolderDismissTask to the application handler. Other states are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

import callback.DismissCallback;

class FolderDismissListener implements DismissCallback {
    final ViewGridFolder folder;

	FolderDismissListener(ViewGridFolder viewgridfolder) {
		folder = viewgridfolder;
	}

	@Override
	public void onDismiss(int state) {
		switch (state) {
		default:
			break;

		case 1:
			if (folder.dragView != null && folder.dragView.isShown()) {
				// Once the callback is cleared, this view no longer calls back here, so only one
				// task is posted per shown drag.
				folder.dragView.setDismissCallback((DismissCallback) null);
                IreaderApplication.getInstance().getHandler().post(new FolderDismissTask(this));
			}
			break;
		}
	}
}
