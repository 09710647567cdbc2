package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;

/**
 * Changes made in the brightness panel. Night and day keep their own brightness and
 * auto-brightness settings; moving the slider turns auto brightness off for the current mode.
 */
class BrightNewChangeListener implements ListenerBright {

    final BookBrowserFragment fragment;

    BrightNewChangeListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchSys(boolean isSysBright) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            fragment.configChanger.enableNeightAutoBrightness(isSysBright);
        } else {
            fragment.configChanger.enableAutoBrightness(isSysBright);
        }
        if (isSysBright) {
            fragment.activity.setBrightnessToSystem();
        } else {
            fragment.activity.setBrightnessToConfig();
        }
    }

    @Override
    public void onSwitchNight(boolean open) {
        fragment.configChanger.enableNightMode(open, true);
        fragment.activity.setBrightnessToConfig();
    }

    @Override
    public void onChangeBright(float bright) {
        // The slider gives a percentage, so 60 becomes 0.6f.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            fragment.configChanger.neightBrightnessTo(bright / 100.0f);
            fragment.configChanger.enableNeightAutoBrightness(false);
        } else {
            fragment.configChanger.brightnessTo(bright / 100.0f);
            fragment.configChanger.enableAutoBrightness(false);
        }
        fragment.activity.setBrightnessToConfig();
    }
}
