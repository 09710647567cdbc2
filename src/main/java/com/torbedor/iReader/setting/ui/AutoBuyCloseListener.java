/*
 * Click listener that finishes the auto-buy settings activity on any click.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class AutoBuyCloseListener implements View.OnClickListener {
    final ActivitySettingAutoBuy activity;

    AutoBuyCloseListener(ActivitySettingAutoBuy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
