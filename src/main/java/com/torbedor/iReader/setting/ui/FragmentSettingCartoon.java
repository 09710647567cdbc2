/*
 * Extends the PDF reading settings with three cartoon switches for double-click zoom, the sensor
 * and the network prompt, each driven by its own listener class that holds this fragment.
 */
package com.torbedor.iReader.setting.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

public class FragmentSettingCartoon extends FragmentSettingPDF {

    PreferenceSwitch doubleClickZoomSwitch;
    PreferenceSwitch sensorSwitch;
    PreferenceSwitch networkPromptSwitch;

    @Override
    protected void initPreferences() {
        // The PDF rows are built first, so the three switches are appended after them.
        super.initPreferences();
        doubleClickZoomSwitch = addSwitchPreference
                (getString(R.string.setting_key_double_click_zoom),
                        getString(R.string.cartoon_read_double_click_zoom),
                        new DoubleClickZoomListener(this));
        sensorSwitch = addSwitchPreference
                (getString(R.string.setting_key_cartoon_read_sensor),
                        getString(R.string.cartoon_read_sensor),
                        new ScreenSensorChangeListener(this));
        networkPromptSwitch = addSwitchPreference
                (getString(R.string.setting_key_read_network_prompt),
                        getString(R.string.cartoon_read_network_prompt),
                        new NetworkPromptListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the three values from CartoonHelper, so the switches match changes
        // made elsewhere, and sets content descriptions of the form name/on or name/off; for
        // example, an enabled sensor gives "horiz_screen_sensor/on".
        doubleClickZoomSwitch.setChecked(CartoonHelper.isDoubleClickZoomable());
        sensorSwitch.setChecked(CartoonHelper.isSensorEnable());
        networkPromptSwitch.setChecked(CartoonHelper.isCartoonNetAlert());
        Util.setContentDesc(doubleClickZoomSwitch, CartoonHelper.isDoubleClickZoomable() ? "double_click_zoom/on"
                : "double_click_zoom/off");
        Util.setContentDesc(sensorSwitch, CartoonHelper.isSensorEnable() ? "horiz_screen_sensor/on"
                : "horiz_screen_sensor/off");
        Util.setContentDesc(networkPromptSwitch, CartoonHelper.isCartoonNetAlert() ? "network_read/on"
                : "network_read/off");
    }
}
