package report;

import com.torbedor.iReader.app.AppConfig;

import java.util.Map;

import app.errorreport.ReportType;

/**
 * Where error reports go (the log server), and sending one.
 */
public class ServerConfig {

    /** The log server: the store's server (the custom host setting), ending with '/'. */
    public static String getHost() {
        return AppConfig.getServer() + "/";
    }

    public static String getBaseUrl() {
        return getHost();
    }

    /** Sends an error report (see {@link ErrorReporter#report}). */
    public static void report(ReportType type, Map<String, String> params) {
        ErrorReporter.report(type, params);
    }
}
