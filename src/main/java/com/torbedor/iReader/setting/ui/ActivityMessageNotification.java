package com.torbedor.iReader.setting.ui;

import android.app.Fragment;

import com.chaozh.iReaderFree.R;

/**
 * The message notification settings (FragmentSettingNotice: the push switch), opened from the
 * settings screen.
 */
public class ActivityMessageNotification extends ActivityReaderSetting {

    @Override
    protected int getTitleId() {
        return R.string.setting_message_notification;
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentSettingNotice();
    }
}
