/*
 * Runnable that shows the open_book_drm_no_net toast; posted when the notify toggle request
 * reports type 0.
 */
package com.torbedor.iReader.cartoon;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class DrmNoNetToast implements Runnable {
	
	final UpdateNotifyHttpListener owner;

	DrmNoNetToast(UpdateNotifyHttpListener updateNotifyHttpListener) {
		owner = updateNotifyHttpListener;
	}

	@Override
	public final void run() {
		APP.showToast(R.string.open_book_drm_no_net);
	}
}
