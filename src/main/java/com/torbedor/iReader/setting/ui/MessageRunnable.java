package com.torbedor.iReader.setting.ui;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;

/** Shows a message of the account safety screen, on the UI thread, while the screen is attached. */
class MessageRunnable implements Runnable {
    final FragmentSettingAccountSafe fragment;
    final String msg;

    MessageRunnable(FragmentSettingAccountSafe fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !TextUtils.isEmpty(msg)) {
            APP.showToast(msg);
        }
    }
}
