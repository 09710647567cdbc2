/*
 * Mirrors the split used by HuaweiLockScreenSupport, but at API level 29 instead of 28. Below 29,
 * the experiment switch plus the saved setting decide; from 29 up, the overlay permission plus the
 * saved setting decide. Unlike HuaweiLockScreenSupport, it never offers the tip on the settings
 * page.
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

public class OppoLockScreenSupport implements ILockScreenSupport {

    /**
     * From API 29 up, the tip needs four things: not shown before, exactly 2 navibar visits today,
     * lock screen off, and no privacy dialog showing. On API 28, for example, it returns false at
     * once.
     */
    @Override
    public boolean canShowLockScreenTipDlgInNaviBarHome() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 29) {
            return false;
        } else {
            return !UserConfig.getInstance().getNavibarLockScreenTipShown()
                    && UserConfig.getInstance().getNavibarTimesOneDay() == 2
                    && !UserConfig.getInstance().getEnableLockScreen()
                    && !PopupTipsManager.getInstance().isPrivacyDialogShowing();
        }
    }

    @Override
    public boolean canShowLockScreenTipDlgInSettingPage(Activity activity) {
        return false;
    }

    /**
     * Below 29, both the experiment and the saved switch must be true. From 29 up, the overlay
     * permission must be granted and the switch must be on.
     */
    @Override
    public boolean lockScreenEnable() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 29) {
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
     * The API 29+ branch checks only the saved switch, so the UI can show as enabled while the
     * overlay permission is missing.
     */
    @Override
    public boolean lockScreenSettingUiEnable() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 29) {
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
     * Returns false only below API 29 with the experiment closed.
     */
    @Override
    public boolean canLockScreenSettingShow() {
        return Build.VERSION.SDK_INT >= 29
                || ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).openLockScreen();
    }

    @Override
    public void goToSettingPage(Activity activity) {
        LockScreenOverlayUtil.manageDrawOverlays(activity);
    }
}
