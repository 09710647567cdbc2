// Stand-in for the anti-fraud device SDK's error record (see FMAgent: the SDK is not rebuilt).
// The collectors report what failed here; the errors are kept in memory, newest last.
package cn.zenbedex.android.shell.common;

import java.util.ArrayList;
import java.util.List;

public final class CollectorError {

    public enum TYPE {
        ERROR_SDCARD_FILE
    }

    private static final List<String> errors = new ArrayList<String>();

    private CollectorError() {
    }

    public static synchronized void catchErr(Throwable e) {
        errors.add(String.valueOf(e));
    }

    public static synchronized void addError(TYPE type, String message) {
        errors.add(type + ": " + message);
    }
}
