/*
 * Handles INFO level by showing the report's tag as a toast; nothing is uploaded.
 */
package app.errorreport;

import com.torbedor.iReader.app.APP;

import report.BaseReport;

public class InfoReporter implements Reporter {

	@Override
	public void report(BaseReport report) {
		APP.showToast(report.getTag());
	}

}
