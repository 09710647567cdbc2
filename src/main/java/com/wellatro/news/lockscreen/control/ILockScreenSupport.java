/*
 * Declares the lock screen queries and the settings navigation that each brand-specific class
 * answers, and that LockScreenManager forwards to.
 */
package com.wellatro.news.lockscreen.control;

import android.app.Activity;

/**
 *
 * 锁屏逻辑接口
 */

public interface ILockScreenSupport {

    boolean canShowLockScreenTipDlgInNaviBarHome();

    boolean canShowLockScreenTipDlgInSettingPage(Activity activity);

    boolean lockScreenEnable();

    boolean lockScreenSettingUiEnable();

    boolean canLockScreenSettingShow();

    void goToSettingPage(Activity activity);
}
