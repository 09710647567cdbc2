package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

/**
 * The run-time permissions the reader needs to read and keep books on the device storage. A
 * request goes to the screen in front; the screen hands the answer to its PermissionCallback.
 */
public final class PermissionHelper {

    public static final String[] PERMISSION_REQUIRED = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int DEFAULT_TYPE = 0;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the screen in front for permissions; the answer comes to its onRequestPermissionsResult. */
    public static void requestPermissions(String[] permissions, int flags, int requestCode) {
        Activity activity = APP.getCurrActivity();
        if (activity != null && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** Runs onGranted at once when the permissions are held, else asks for them first. */
    public static void requestPermissions(String[] permissions, Runnable onGranted) {
        Activity activity = APP.getCurrActivity();
        if (hasPermission(activity, permissions)) {
            if (onGranted != null) {
                onGranted.run();
            }
        } else {
            requestPermissions(permissions, 0, 0);
        }
    }

    /** Whether every answer of a permission request is a grant. */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getTip(int type) {
        return APP.getString(R.string.permission_storage_tip);
    }

    public static void showTip(String tip) {
        APP.showToast(tip);
    }
}
