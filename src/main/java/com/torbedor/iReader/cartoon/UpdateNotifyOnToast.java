/*
 * Runnable that shows the on or off toast, depending on the owning view's notifyEnabled at the
 * moment it runs.
 */
package com.torbedor.iReader.cartoon;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class UpdateNotifyOnToast implements Runnable{
	
	final UpdateNotifyHttpListener owner;

	UpdateNotifyOnToast(UpdateNotifyHttpListener updateNotifyHttpListener) {
		owner = updateNotifyHttpListener;
	}

	@Override
	public final void run() {
		APP.showToast(owner.owner.notifyEnabled ? R.string.toast_update_notify_on : R.string.toast_update_notify_off);		
	}
}
