/*
 * Cancel callback for login that ignores its data and cancels the pending RechargeCallback
 * request.
 */
package app.download2;

import com.torbedor.iReader.app.APP;

class LoginCancelListener implements APP.CancelCallback {
    final AccountSafeHelper owner;

    LoginCancelListener(final AccountSafeHelper launcher) {
        super();
        this.owner = launcher;
    }

    @Override
    public void onCancel(final Object data) {
        com.torbedor.iReader.app.RechargeCallback.cancel();
    }
}
