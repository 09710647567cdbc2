package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

/**
 * Changes in the brightness window go to the setting of the current mode (night and day keep their
 * own brightness and system switch) and are applied to the screen at once.
 */
class BrightChangeListener implements ListenerBright {
    final BookBrowserFragment fragment;
    final WindowReadBright window;

    BrightChangeListener(BookBrowserFragment fragment, WindowReadBright window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onSwitchSys(boolean isSysBright) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            fragment.configChanger.enableNeightAutoBrightness(isSysBright);
        } else {
            fragment.configChanger.enableAutoBrightness(isSysBright);
        }
        fragment.activity.setBrightnessToConfig();
    }

    @Override
    public void onSwitchNight(boolean open) {
        fragment.configChanger.enableNightMode(open, true);
        fragment.activity.setBrightnessToConfig();
        fragment.bookView.requestRender();
    }

    @Override
    public void onChangeBright(float bright) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            fragment.configChanger.neightBrightnessTo(bright / 100f);
        } else {
            fragment.configChanger.brightnessTo(bright / 100f);
        }
        fragment.activity.setBrightnessToConfig();
    }
}
