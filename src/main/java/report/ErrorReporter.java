package report;

import com.torbedor.iReader.tools.LOG;

import java.util.Map;

import app.errorreport.ReportType;
import app.errorreport.Reporter;
import app.errorreport.ReporterFactory;
import executor.BackgroundExecutor;

/**
 * Sends an error report: the report of the type's class is built from the parameters and handed,
 * off the caller's thread, to the reporter its level asks for (a toast, a prompt, an upload).
 */
public class ErrorReporter {

    public static void report(final ReportType type, final Map<String, String> params) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseReport report = type.getReportClass().getConstructor(ReportType.class, Map.class)
                            .newInstance(type, params);
                    Reporter reporter = ReporterFactory.createReporter(report.getLevel());
                    if (reporter != null) {
                        reporter.report(report);
                    }
                } catch (ReflectiveOperationException e) {
                    LOG.e(e);
                }
            }
        });
    }
}
