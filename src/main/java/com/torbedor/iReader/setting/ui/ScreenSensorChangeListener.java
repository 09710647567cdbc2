/*
 * Handles the cartoon screen-sensor switch: it turns the sensor on or off and updates the switch's
 * content description to match.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

class ScreenSensorChangeListener implements Preference.OnPreferenceChangeListener {
    final FragmentSettingCartoon fragment;

    ScreenSensorChangeListener(FragmentSettingCartoon fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean; returning true lets the preference store the new value.
        boolean isChecked = (boolean) newValue;
        CartoonHelper.setSensorEnable(isChecked);
        Util.setContentDesc(fragment.sensorSwitch, isChecked ? "horiz_screen_sensor/on" : "horiz_screen_sensor/off");
        return true;
    }
}
