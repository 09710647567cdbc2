/*
 * Applies no API level or overlay permission checks. The feature state is just the saved user
 * switch. The home tip uses the same four conditions as the other brand classes, while the
 * settings-page tip and the settings entry are always allowed. Navigation goes through
 * PermissionSettingUtil.GoToSetting rather than the overlay screen.
 */
package com.wellatro.news.lockscreen.control.imp;

import android.app.Activity;

import com.wellatro.news.lockscreen.control.ILockScreenSupport;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.PopupTipsManager;

public class VivoLockScreenSupport implements ILockScreenSupport {

    @Override
    public boolean canShowLockScreenTipDlgInNaviBarHome() {
        // Example: tip not yet shown, 2 navibar visits today, lock screen off and no privacy
        // dialog gives true; any other visit count gives false.
        return !UserConfig.getInstance().getNavibarLockScreenTipShown()
                && UserConfig.getInstance().getNavibarTimesOneDay() == 2
                && !UserConfig.getInstance().getEnableLockScreen()
                && !PopupTipsManager.getInstance().isPrivacyDialogShowing();
    }

    @Override
    public boolean canShowLockScreenTipDlgInSettingPage(Activity activity) {
        return true;
    }

    @Override
    public boolean lockScreenEnable() {
        return UserConfig.getInstance().getEnableLockScreen();
    }

    @Override
    public boolean lockScreenSettingUiEnable() {
        return UserConfig.getInstance().getEnableLockScreen();
    }

    @Override
    public boolean canLockScreenSettingShow() {
        return true;
    }

    @Override
    public void goToSettingPage(Activity activity) {
        PermissionSettingUtil.GoToSetting(activity);
    }
}
