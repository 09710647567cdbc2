/*
 * Wraps a Context so that exceptions from a toast's window additions are logged instead of thrown.
 * getApplicationContext returns a wrapper whose WINDOW_SERVICE is a WindowManagerWrapper. That
 * wrapper forwards every call to the real manager except addView, which catches and logs any
 * Throwable. After an IllegalStateException it also tries to remove the view again.
 */
package toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.torbedor.iReader.tools.LOG;

/**
 * toast 防止系统崩溃：包装 WindowManager，拦截 addView 抛出的异常。
 */
public class ToastContextWrapper extends ContextWrapper {

    private Toast toast;

    ToastContextWrapper(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        // Each call builds a new wrapper around the base context's application context.
        return new WindowContextWrapper(getBaseContext().getApplicationContext());
    }

    private final class WindowContextWrapper extends ContextWrapper {

        private WindowContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; every other service comes straight from the
            // base context.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

    }

    private final class WindowManagerWrapper implements WindowManager {

        private static final String tag = "WindowManagerWrapper";
        private final WindowManager wrapped;

        private WindowManagerWrapper(WindowManager wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Display getDefaultDisplay() {
            return wrapped.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            wrapped.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                LOG.D(tag, "WindowManager's addView(view, params) has been hooked.");
                wrapped.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                LOG.E(tag, e.getMessage());
            } catch (IllegalStateException e) {
                LOG.E(tag, e.getMessage());
                // The removal is guarded separately, so a second failure is also only logged.
                try {
                    removeViewImmediate(view);
                } catch (Exception e2) {
                    LOG.E(tag, e2.getMessage());
                }
            } catch (Throwable t) {
                LOG.E(tag, "[addView]" + t.getMessage());
            }

        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            wrapped.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            wrapped.removeView(view);
        }

        public android.graphics.Region getCurrentImeTouchRegion() {
            return wrapped.getCurrentImeTouchRegion();
        }

        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            wrapped.requestAppKeyboardShortcuts(receiver, deviceId);
        }

    }

}
