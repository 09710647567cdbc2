package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

/** The comic reader's the double-tap zoom switch: stores the choice and tracks on or off in the content description. */
class DoubleClickZoomListener implements Preference.OnPreferenceChangeListener {
    final FragmentSettingCartoon fragment;

    DoubleClickZoomListener(FragmentSettingCartoon fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = (boolean) newValue;
        CartoonHelper.setDoubleClickZoom(isChecked);
        Util.setContentDesc(fragment.doubleClickZoomSwitch, isChecked ? "double_click_zoom/on" : "double_click_zoom/off");
        return true;
    }
}
