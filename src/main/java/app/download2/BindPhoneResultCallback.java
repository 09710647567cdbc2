/*
 * Forwards a binding result to the app message loop with no user feedback. Unlike
 * BindPhoneCallback, it leaves the progress dialog alone.
 */
package app.download2;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.RechargeCallback;

class BindPhoneResultCallback implements RechargeCallback.ResultListener {
    final AccountSafeHelper owner;

    BindPhoneResultCallback(final AccountSafeHelper launcher) {
        super();
        this.owner = launcher;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        // Code 1 sends message 16 carrying the data. Any other code sends the empty message 19.
        if (resultCode == 1) {
            APP.sendMessage(16, data);
        } else {
            APP.sendEmptyMessage(19);
        }
    }
}
