/*
 * On every window close, restores the reader's system bar state and clears the activity's menu
 * tracking. Window opens are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class WindowStatusListener implements ListenerWindowStatus {

    final ActivityCartoon activity;

    WindowStatusListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        // When the read config hides the system bar, the bar is disabled and the status bar is
        // hidden again.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(activity.systemBarView, false);
            activity.hideSystemStatusBar();
        }
        if (!activity.mControl.isShowing(900000001)) {
            SystemBarUtil.closeNavigationBar(activity);
        }
        // Cleared on every close, whichever window id closed.
        activity.menuShowing = false;
        activity.menuWindow = null;
    }
}
