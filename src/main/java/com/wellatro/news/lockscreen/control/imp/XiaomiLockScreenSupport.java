/*
 * Never offers either lock screen tip, always shows the settings entry, and reports both enabled
 * states straight from the saved user switch. Its settings navigation goes through
 * PermissionSettingUtil.GoToSetting instead of the overlay permission screen.
 */
package com.wellatro.news.lockscreen.control.imp;

import android.app.Activity;

import com.wellatro.news.lockscreen.control.ILockScreenSupport;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.UserConfig;

public class XiaomiLockScreenSupport implements ILockScreenSupport {

    @Override
    public boolean canShowLockScreenTipDlgInNaviBarHome() {
        return false;
    }

    @Override
    public boolean canShowLockScreenTipDlgInSettingPage(Activity activity) {
        return false;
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
