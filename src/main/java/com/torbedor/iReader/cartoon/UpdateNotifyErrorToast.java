/*
 * Runnable that shows the update-notify-failed toast; posted when the toggle response cannot be
 * parsed as JSON.
 */
package com.torbedor.iReader.cartoon;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class UpdateNotifyErrorToast implements Runnable {
	
	final UpdateNotifyHttpListener owner;

	UpdateNotifyErrorToast(UpdateNotifyHttpListener updateNotifyHttpListener) {
		owner = updateNotifyHttpListener;
	}

	@Override
	public final void run() {
		APP.showToast(R.string.toast_update_notify_failed);		
	}
}
