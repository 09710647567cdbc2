/*
 * Applies choices from the reading brightness window to the cartoon activity. Each handler checks
 * night mode first and writes either the night or the day setting through the activity's
 * brightness helper. The night switch callback does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class CartoonBrightListener implements ListenerBright {
    final ActivityCartoon activity;
    final WindowReadBright brightWindow;

    CartoonBrightListener(ActivityCartoon activityCartoon, WindowReadBright windowReadBright) {
        this.activity = activityCartoon;
        this.brightWindow = windowReadBright;
    }

    @Override
    public void onSwitchSys(boolean mIsSysBright) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            activity.brightnessHelper.enableNeightAutoBrightness(mIsSysBright);
        } else {
            activity.brightnessHelper.enableAutoBrightness(mIsSysBright);
        }
        if (mIsSysBright) {
            activity.setBrightnessToSystem();
            return;
        }
        activity.setBrightnessToConfig();
    }

    @Override
    public void onSwitchNight(boolean open) {
    }

    @Override
    public void onChangeBright(float bright) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            activity.brightnessHelper.neightBrightnessTo(bright / 100.0f);
            activity.brightnessHelper.enableNeightAutoBrightness(false);
            brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight);
        } else {
            activity.brightnessHelper.brightnessTo(bright / 100.0f);
            activity.brightnessHelper.enableAutoBrightness(false);
            brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        }
        // The window's system option is disabled, the configured level is applied, and the
        // activity is marked as having had its brightness changed.
        brightWindow.setEnableSysBright(false);
        activity.setBrightnessToConfig();
        activity.brightnessChanged = true;
    }
}
