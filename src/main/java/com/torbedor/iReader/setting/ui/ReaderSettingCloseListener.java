/*
 * Click listener that finishes the reader settings activity on any click.
 */
package com.torbedor.iReader.setting.ui;

import android.view.View;

class ReaderSettingCloseListener implements View.OnClickListener {
    final ActivityReaderSetting activity;

    ReaderSettingCloseListener(ActivityReaderSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
