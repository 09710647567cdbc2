/*
 * Takes the user's answer to the upload prompt and hands it back to the waiting WarningReporter,
 * reached as owner.owner. On upload with a network, it sets uploadRequested and posts an
 * indeterminate progress notification, which the reporter cancels when the upload ends. On decline
 * it clears uploadRequested. Then it wakes the thread blocked on the reporter's lock.
 */
package app.errorreport;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class UploadDialogListener implements IDefaultFooterListener {
	final UploadPromptTask owner;

	UploadDialogListener(UploadPromptTask owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onEvent(int buttonId, Object obj) {
		// EVENT_RIGHT means upload. Any other id declines.
		boolean uploadClicked = buttonId == DefaultView.EVENT_RIGHT;
		if (uploadClicked) {
			if (Device.getNetType() != -1) {
				// Set before the notification is built, so a notification failure below is only
				// logged and the upload still goes ahead.
				owner.owner.uploadRequested = true;
				try {
					owner.owner.notificationManager = (NotificationManager) APP
							.getAppContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					Notification.Builder mBuilder = new Notification.Builder(
							APP.getAppContext());
					mBuilder.setContentTitle(
							APP.getString(R.string.report_error_upload_tip))
							.setSmallIcon(Util.getHostId(R.drawable.upload_to_cloud))
							.setPriority(Notification.PRIORITY_MIN)
							.setProgress(0, 0, true).setAutoCancel(true)
							.setTicker(APP.getString(R.string.report_error_upload_tick));
					owner.owner.notificationManager.notify(WarningReporter.NOTIFICATION_ID,
							mBuilder.build());
				} catch (Exception e) {
					LOG.E("log", e.getMessage());
				}
			} else {
				// uploadRequested is left untouched here, so it keeps its previous value, which is
				// false on a new reporter.
				APP.showToast(APP.getString(R.string.report_upload_no_net));
			}
		} else {
			owner.owner.uploadRequested = false;
		}
		// Wakes up the reporter thread waiting for the user's answer.
		synchronized (owner.owner.lock) {
			owner.owner.lock.notifyAll();
		}
	}
}
