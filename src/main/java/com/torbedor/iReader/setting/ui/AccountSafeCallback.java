/*
 * Reacts to a user-info request for the account-safety fragment. It shows a progress dialog when
 * the request starts. When the result arrives, it records on the fragment whether a phone number
 * is bound. A bound number is shown as a message; otherwise the fragment's login view is
 * refreshed.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.UserInfoCallback2;
import com.torbedor.iReader.app.APP;

class AccountSafeCallback implements UserInfoCallback2 {
    final FragmentSettingAccountSafe safe;

    AccountSafeCallback(FragmentSettingAccountSafe safe) {
        this.safe = safe;
    }

    @Override
    public void onStart() {
        APP.showProgressDialog(APP.getString(R.string.progressing));
    }

    @Override
    public void onResult(boolean success, Bundle data) {
        APP.hideProgressDialog();
        String msg;
        if (success) {
            msg = data.getString("phone");
            // An empty or missing "phone" entry counts as not bound, the same as a failed request.
            if (!TextUtils.isEmpty(msg)) {
                safe.phoneBound = true;
            } else {
                safe.phoneBound = false;
                msg = APP.getString(R.string.setting_bind_phone_tip);
            }
        } else {
            safe.phoneBound = false;
            msg = APP.getString(R.string.setting_bind_phone_tip);
        }
        if (safe.phoneBound) {
            safe.showMessage(msg);
        } else {
            safe.updateLoginView();
        }
    }
}
