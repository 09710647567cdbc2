/*
 * Notification settings page that loads the setting_notice XML, sets the push switch from the
 * general config's mEnablePush and hands its changes to a PushSwitchChangeListener, which gets
 * this fragment and the switch.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 消息提醒设置页面
 */
public class FragmentSettingNotice extends AbsFragmentSetting {

    /**
     * Package-visible, and created only after onCreate has attached the push switch listener.
     */
    ConfigChanger configChanger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.setting_notice);
        initPushSwitch();
        configChanger = new ConfigChanger();
    }

    private void initPushSwitch() {

        PreferenceSwitch pushSwitch = (PreferenceSwitch) findPreference(getString(R.string.setting_key_push_message));
        // The item under the push key must be a PreferenceSwitch for this cast to succeed.
        pushSwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnablePush);
        pushSwitch.setOnPreferenceChangeListener(new PushSwitchChangeListener(this, pushSwitch));
    }
}
