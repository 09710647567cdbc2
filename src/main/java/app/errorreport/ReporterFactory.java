/*
 * Maps a log level to a new handler: INFO shows a toast, WARNING asks the user before uploading
 * and ERROR uploads at once. A null level or any other level gives null.
 */
package app.errorreport;

import monitor.LogLevel;

public class ReporterFactory {
	public static Reporter createReporter(LogLevel level) {
		Reporter concrete = null;
		if(null == level){
			return null;
		}
		if (level == LogLevel.INFO) {
			concrete = new InfoReporter();
		} else if (level == LogLevel.WARNING) {
			concrete = new WarningReporter();
		} else if (level == LogLevel.ERROR) {
			concrete = new ErrorReporter();
		}
		return concrete;
	}
}
