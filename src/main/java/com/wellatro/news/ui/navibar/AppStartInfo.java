/*
 * Turns a launch Intent into the bottom tab to open and, for one action, a channel to jump to,
 * logging which shortcut was clicked.
 */
package com.wellatro.news.ui.navibar;

import android.content.Intent;

import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.report.ReportProxy;

public class AppStartInfo {
    private BottomTabType mBottomTabType = BottomTabType.NONE;
    private String mJumpChannel;

    /**
     * Matches the action case-insensitively against three shortcut actions; the hot action opens
     * THEME or REBOOT depending on BottomTabDataProvider's third-tab setting. A null intent gives
     * null. Any other action gives an instance whose tab stays NONE and whose jump channel is
     * null.
     */
    public static AppStartInfo readFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        AppStartInfo appStartInfo = new AppStartInfo();
        BottomTabType bottomTabType = BottomTabType.NONE;
        String action = intent.getAction();
        if ("wellatro.shortcut.action_hot".equalsIgnoreCase(action)) {
            boolean isThirdTabTheme = BottomTabDataProvider.getInstance().thirdTabIsTheme();
            bottomTabType = isThirdTabTheme ? BottomTabType.THEME : BottomTabType.REBOOT;
            ReportProxy.logEvent(null, "shortcutClick", "thirdTab");
        } else if ("wellatro.shortcut.action_hot_v".equalsIgnoreCase(action)) {
            bottomTabType = BottomTabType.SHORT_VIDEO;
            ReportProxy.logEvent(null, "shortcutClick", "shortVideo");
        } else if ("wellatro.shortcut.action_today".equalsIgnoreCase(action)) {
            bottomTabType = BottomTabType.HOME_PAGE;
            appStartInfo.mJumpChannel = "-998";
            ReportProxy.logEvent(null, "shortcutClick", "hotChannel");
        }

        appStartInfo.mBottomTabType = bottomTabType;

        return appStartInfo;
    }

    /**
     * True only when readFromIntent matched a known shortcut action, so the tab is not NONE.
     */
    public boolean isDeterminated() {
        return mBottomTabType != BottomTabType.NONE;
    }

    public BottomTabType getBottomTabType() {
        return mBottomTabType;
    }

    public String getJumpChannel() {
        return mJumpChannel;
    }
}
