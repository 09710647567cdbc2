/*
 * Static helpers for reports that check storage card readiness, file existence and network
 * reachability. The network check starts an external ping process and waits for its exit code, so
 * it blocks the caller.
 */
package report;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.IOException;

public class ReportUtil {

    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * methods.
     */
    public ReportUtil() {
        throw new AssertionError();
    }

    public static boolean isSdCardReady() {
        return BookPathUtil.isSdCardAvailable();
    }

    public static boolean isFileExist(String fullpath) {
        return FILE.isExist(fullpath);
    }

    private static boolean hasWritePermission(Context ctx) {
        return ctx.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Pings a fixed host twice with a 100-second deadline, and counts the network as reachable
     * only on exit status 0. An IOException or an interrupt yields false. Whenever the process was
     * started, its streams are closed and it is destroyed.
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        Process p = null;

        try {
            final String IP = "www.baidu.com";
            p = Runtime.getRuntime().exec("ping -c 2 -w 100 " + IP);
            result = p.waitFor() == 0;

        } catch (IOException e) {
            LOG.E("log", e.getMessage());
        } catch (InterruptedException e) {
            LOG.E("log", e.getMessage());
        } finally {
            if (p != null) {
                try {
                    p.getOutputStream().close();
                    p.getInputStream().close();
                    p.getErrorStream().close();
                } catch (IOException e) {
                    LOG.E("log", e.getMessage());
                }
                p.destroy();
            }
        }

        return result;
    }
}
