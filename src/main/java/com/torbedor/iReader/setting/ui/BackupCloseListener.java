/*
 * Click listener that finishes the backup settings activity on any click.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class BackupCloseListener implements View.OnClickListener {
    final ActivitySettingBackup activity;

    BackupCloseListener(ActivitySettingBackup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
