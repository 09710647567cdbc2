/*
 * Click listener that finishes the account-safety activity it was built with, on any click.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class AccountSafetyCloseListener implements View.OnClickListener {
    final ActivitySettingAccountSafety activity;

    AccountSafetyCloseListener(ActivitySettingAccountSafety activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
