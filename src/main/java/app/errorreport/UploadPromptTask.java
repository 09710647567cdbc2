/*
 * Runs on the handler WarningReporter posts to and shows the upload dialog, whose message is the
 * report's tag plus the default tip; its listener keeps this task so the answer reaches the
 * reporter.
 */
package app.errorreport;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import report.BaseReport;

class UploadPromptTask implements Runnable {

	final WarningReporter owner;
	final BaseReport report;

	UploadPromptTask(WarningReporter owner, BaseReport report) {
		this.owner = owner;
		this.report = report;
	}

	@Override
	public void run() {
		APP.showDialog(APP.getString(R.string.upload_file), report.getTag()
				+ WarningReporter.defaultTip, R.array.upload_error_btn,
				new UploadDialogListener(this), false);
	}
}
