package com.torbedor.iReader.setting.ui;

import android.preference.Preference;


/**
 * The push message switch was turned: the setting is stored through the screen's ConfigChanger,
 * and the switch shows it.
 */
class PushSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    final FragmentSettingNotice fragment;
    final PreferenceSwitch pushSwitch;

    PushSwitchChangeListener(FragmentSettingNotice fragment, PreferenceSwitch pushSwitch) {
        this.fragment = fragment;
        this.pushSwitch = pushSwitch;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = Boolean.TRUE.equals(newValue);
        if (fragment.configChanger != null) {
            fragment.configChanger.enablePushSwitch(enable);
        }
        pushSwitch.setChecked(enable);
        return true;
    }
}
