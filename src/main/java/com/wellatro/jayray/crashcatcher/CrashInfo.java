package com.wellatro.jayray.crashcatcher;

import android.os.Build;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builds a plain-text crash report: the stack traces, a separator line, the OS and device fields
 * from Build, then any extra caller text.
 */
public class CrashInfo {

    /**
     * Returns null for a null throwable; otherwise the device section is always present, even if
     * printing the trace fails.
     */
    public static String convertUmeng(Throwable throwable, String extraTrace) {
        if (throwable == null) {
            return null;
        }
        String report = "";
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            // Each cause in the chain also gets a full printStackTrace of its own, on top of the
            // "Caused by" part the top throwable already prints.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            report = report + stringWriter.toString();
            printWriter.close();
            stringWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The separator is added only when a trace was captured, and a trailing newline is ensured
        // first so it starts on its own line.
        if (!TextUtils.isEmpty(report)) {
            if (!report.endsWith("\n")) {
                report += "\n";
            }
            report += "==============================================";
            report += "\n";
        }
        report += "OS: " + System.getProperty("os.version") + "\n";
        report += "API: " + Build.VERSION.SDK_INT + "\n";
        report += "Manufacturer: " + Build.MANUFACTURER + "\n";
        report += "Device: " + Build.DEVICE + "\n";
        report += "Model: " + Build.MODEL + "\n";
        report += "Product: " + Build.PRODUCT + "\n";

        // extraTrace is appended as is, with no newline added before or after it.
        if (!TextUtils.isEmpty(extraTrace)) {
            report += extraTrace;
        }
        return report;
    }

}
