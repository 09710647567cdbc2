/*
 * Sets the account-safety fragment's bind-phone preference summary to the bind-phone tip string
 * each time it runs.
 */
package com.torbedor.iReader.setting.ui;

import android.annotation.SuppressLint;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class BindPhoneSummaryRunnable implements Runnable {
    final FragmentSettingAccountSafe safe;

    BindPhoneSummaryRunnable(FragmentSettingAccountSafe safe) {
        this.safe = safe;
    }



    @SuppressLint("RtlHardcoded")
    @Override
    public void run() {
        safe.bindPhonePref.setSummary(APP.getString(R.string.setting_bind_phone_tip));
    }
}
