/*
 * Delayed task that removes the night-mode bar from its WindowManager; it must run at most once,
 * since the same view cannot be removed twice.
 */
package app.reader;

import android.view.WindowManager;
import android.widget.RelativeLayout;

final class SnackbarDismisser implements Runnable {
    final WindowManager windowManager;
    final RelativeLayout layout;

    SnackbarDismisser(WindowManager windowManager, RelativeLayout layout) {
        this.windowManager = windowManager;
        this.layout = layout;
    }

    @Override
    public void run() {
        windowManager.removeView(layout);
    }
}
