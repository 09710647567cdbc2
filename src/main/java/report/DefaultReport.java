/*
 * Plain report with no attachments: it always reports ERROR, and collectFiles adds nothing.
 * generate therefore archives only info.json.
 */
package report;

import app.errorreport.ReportType;

import monitor.LogLevel;

import java.util.Map;

/**
 * 最普通的日志上报
 */
public class DefaultReport extends BaseReport {

    public DefaultReport(final ReportType sceneType, Map<String, String> params) {
        super(sceneType, params);
    }

    /**************Overridden Methods************/
    @Override
    public LogLevel getLevel() {
        return LogLevel.ERROR;
    }

    @Override
    public void collectFiles() {

    }
}
