/*
 * Asks the user before uploading a report. report posts an UploadPromptTask to the app's current
 * handler and waits on lock until UploadDialogListener notifies it. It then calls the inherited
 * upload only if uploadRequested was set. Registering itself as the listener lets both outcomes
 * cancel the upload notification.
 */
package app.errorreport;

import android.app.NotificationManager;
import android.os.Handler;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import report.BaseReport;

public class WarningReporter extends ErrorReporter implements ErrorReporter.ReportListener {
	static final String defaultTip = APP
			.getString(R.string.report_error_default_tip);
	public static final int NOTIFICATION_ID = 777;
	boolean uploadRequested;
	Object lock = new Object();
	NotificationManager notificationManager;

	// Shows the upload prompt and blocks until the user has answered it.
	@Override
	public void report(BaseReport report) {
		setListener(this);
		Handler handler = APP.getCurrHandler();
		// The calling thread must differ from this handler's thread, since it blocks until the
		// prompt posted there is answered.
		handler.postDelayed(new UploadPromptTask(this, report), 1000);
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				// After an interrupt, the method goes on with whatever uploadRequested currently
				// holds.
				LOG.E("log", e.getMessage());
			}
		}
		if (uploadRequested) {
			upload(report);
		}
	}

	@Override
	public void onSuccess() {
		// notificationManager stays null until the dialog listener has set up the notification.
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	@Override
	public void onFailure() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

}
