/*
 * Runnable that shows the update-notify-failed toast; posted when the toggle response returns a
 * nonzero code.
 */
package com.torbedor.iReader.cartoon;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class UpdateNotifyFailToast implements Runnable {
	
	final UpdateNotifyHttpListener owner;

	UpdateNotifyFailToast(UpdateNotifyHttpListener updateNotifyHttpListener) {
		owner = updateNotifyHttpListener;
	}

	@Override
	public final void run() {
		APP.showToast(R.string.toast_update_notify_failed);		
	}
}
