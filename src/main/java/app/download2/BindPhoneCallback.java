/*
 * Handles the result of a phone-binding request. The progress dialog is hidden before the branch,
 * so it closes whatever the outcome.
 */
package app.download2;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.RechargeCallback;

class BindPhoneCallback implements RechargeCallback.ResultListener {
    final AccountSafeHelper owner;

    BindPhoneCallback(final AccountSafeHelper launcher) {
        super();
        this.owner = launcher;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        APP.hideProgressDialog();
        // Only code 1 counts as success and forwards the data as message 13. Any other code,
        // including 0, shows the bind-error toast.
        if (resultCode == 1) {
            APP.sendMessage(13, data);
        } else {
            APP.showToast(R.string.app_bind_phone_num_error);
        }
    }
}
