/*
 * Common entry point for the INFO, WARNING and ERROR handlers built by ReporterFactory.
 */
package app.errorreport;

import report.BaseReport;

public interface Reporter {
	void report(BaseReport job);
}
