package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

/** The comic reader's the mobile-network reading prompt switch: stores the choice and tracks on or off in the content description. */
class NetworkPromptListener implements Preference.OnPreferenceChangeListener {
    final FragmentSettingCartoon fragment;

    NetworkPromptListener(FragmentSettingCartoon fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = (boolean) newValue;
        CartoonHelper.setCartoonNetAlert(isChecked);
        Util.setContentDesc(fragment.networkPromptSwitch, isChecked ? "network_read/on" : "network_read/off");
        return true;
    }
}
