/*
 * Click listener that finishes the settings activity on any click.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class MySettingCloseListener implements View.OnClickListener {
    final ActivityMySetting activity;

    MySettingCloseListener(ActivityMySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
