/*
 * Answers lock screen queries with behaviour split at API level 28, SYSTEM_VERSION_P. Below 28,
 * the feature needs the LockScreenYouhuaExperiment switch to be open plus the saved user setting.
 * From 28 up, it needs the overlay permission reported by LockScreenOverlayUtil plus the saved
 * setting, and the settings entry is always shown. Settings navigation opens the overlay
 * permission screen.
 */
package com.wellatro.news.lockscreen.control.imp;

import android.app.Activity;
import android.os.Build;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.LockScreenYouhuaExperiment;
import com.wellatro.news.lockscreen.control.ILockScreenSupport;
import com.wellatro.news.lockscreen.permission.LockScreenOverlayUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.PopupTipsManager;

public class HuaweiLockScreenSupport implements ILockScreenSupport {

    private static final int SYSTEM_VERSION_P = 28;

    /**
     * From API 28 up, the tip shows only if it has not been shown before, today's navibar count is
     * exactly 2, lock screen is off and no privacy dialog is showing. For example, a count of 3
     * returns false.
     */
    @Override
    public boolean canShowLockScreenTipDlgInNaviBarHome() {
        if (Build.VERSION.SDK_INT < SYSTEM_VERSION_P) {
            return false;
        } else {
            return !UserConfig.getInstance().getNavibarLockScreenTipShown()
                    && UserConfig.getInstance().getNavibarTimesOneDay() == 2
                    && !UserConfig.getInstance().getEnableLockScreen()
                    && !PopupTipsManager.getInstance().isPrivacyDialogShowing();
        }
    }

    /**
     * The tip is offered only from API 28 up, and only while overlay drawing is not yet allowed,
     * because that is the permission lockScreenEnable checks there.
     */
    @Override
    public boolean canShowLockScreenTipDlgInSettingPage(Activity activity) {
        return Build.VERSION.SDK_INT >= SYSTEM_VERSION_P && !LockScreenOverlayUtil.canDrawOverlays(activity);
    }

    /**
     * Both branches require the saved user switch. Below 28 the experiment must also be open; from
     * 28 up the overlay permission must also be granted.
     */
    @Override
    public boolean lockScreenEnable() {
        if (Build.VERSION.SDK_INT < SYSTEM_VERSION_P) {
            if (ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).openLockScreen()
                    && UserConfig.getInstance().getEnableLockScreen()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (LockScreenOverlayUtil.canDrawOverlays(ContextUtil.getContext()) && UserConfig.getInstance().getEnableLockScreen()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Unlike lockScreenEnable, the API 28+ branch ignores the overlay permission. So the switch
     * can show as on while lockScreenEnable returns false.
     */
    @Override
    public boolean lockScreenSettingUiEnable() {
        if (Build.VERSION.SDK_INT < SYSTEM_VERSION_P) {
            if (ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).openLockScreen()) {
                return UserConfig.getInstance().getEnableLockScreen();
            } else {
                return false;
            }
        } else {
            if (UserConfig.getInstance().getEnableLockScreen()) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * Returns false only below API 28 with the experiment closed.
     */
    @Override
    public boolean canLockScreenSettingShow() {
        return Build.VERSION.SDK_INT >= SYSTEM_VERSION_P
                || ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).openLockScreen();
    }

    @Override
    public void goToSettingPage(Activity activity) {
        LockScreenOverlayUtil.manageDrawOverlays(activity);
    }
}
