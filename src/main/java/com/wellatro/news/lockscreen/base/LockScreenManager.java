/*
 * Acts as one shared instance that registers a broadcast receiver for screen off, screen on and
 * user-present events, and answers lock screen capability queries. Each query method first calls
 * checkLockScreenSupport, which picks a brand-specific ILockScreenSupport on first use and keeps
 * it. The call is then forwarded to that object unchanged. Receiver registration is guarded by
 * mLockscreenReceiver, so repeated start calls register once until unRegisterLockReceiver clears
 * it.
 */
package com.wellatro.news.lockscreen.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wellatro.news.lockscreen.control.ILockScreenSupport;
import com.wellatro.news.lockscreen.control.imp.HuaweiLockScreenSupport;
import com.wellatro.news.lockscreen.control.imp.NormalLockScreenSupport;
import com.wellatro.news.lockscreen.control.imp.OppoLockScreenSupport;
import com.wellatro.news.lockscreen.control.imp.VivoLockScreenSupport;
import com.wellatro.news.lockscreen.control.imp.XiaomiLockScreenSupport;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.notchtools.helper.DeviceBrandTools;

public class LockScreenManager implements ILockScreenSupport {

    /**
     * Non-null exactly while a receiver registered by this manager is outstanding. Both register
     * and unregister use it as their guard.
     */
    private BroadcastReceiver mLockscreenReceiver;

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile LockScreenManager sLockScreenManager;

    /**
     * Chosen lazily by checkLockScreenSupport and then reused for the rest of the process. Nothing
     * in this class resets it.
     */
    private ILockScreenSupport lockScreenSupport;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building their own instance.
     */
    public static LockScreenManager getInstance() {
        if (sLockScreenManager == null) {
            synchronized (LockScreenManager.class) {
                if (sLockScreenManager == null) {
                    sLockScreenManager = new LockScreenManager();
                }
            }
        }
        return sLockScreenManager;
    }

    public void startRegisterLockReceiver(Context context) {
        // A second call while already registered returns early, so the same screen events are not
        // delivered to two receivers.
        if (mLockscreenReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mLockscreenReceiver = new LockScreenReceiver();
        BroadcastReceiverUtil.register(context, mLockscreenReceiver, filter);
    }

    public void unRegisterLockReceiver(Context context) {
        if (mLockscreenReceiver != null) {
            BroadcastReceiverUtil.unRegister(context, mLockscreenReceiver);
            // Clearing the field lets a later startRegisterLockReceiver call register a fresh
            // receiver. A repeated unregister call does nothing.
            mLockscreenReceiver = null;
        }
    }

    @Override
    public boolean canShowLockScreenTipDlgInNaviBarHome() {
        checkLockScreenSupport();
        return lockScreenSupport.canShowLockScreenTipDlgInNaviBarHome();
    }


    @Override
    public boolean canShowLockScreenTipDlgInSettingPage(Activity restoreActivity) {
        checkLockScreenSupport();
        return lockScreenSupport.canShowLockScreenTipDlgInSettingPage(restoreActivity);
    }

    @Override
    public boolean lockScreenEnable() {
        checkLockScreenSupport();
        return lockScreenSupport.lockScreenEnable();
    }

    @Override
    public boolean lockScreenSettingUiEnable() {
        checkLockScreenSupport();
        return lockScreenSupport.lockScreenSettingUiEnable();
    }

    @Override
    public boolean canLockScreenSettingShow() {
        checkLockScreenSupport();
        return lockScreenSupport.canLockScreenSettingShow();
    }

    @Override
    public void goToSettingPage(Activity activity) {
        checkLockScreenSupport();
        lockScreenSupport.goToSettingPage(activity);
    }

    /**
     * Brand checks run in a fixed order and the first match wins, so a device that reports more
     * than one brand gets the earlier class. Any unmatched device falls back to
     * NormalLockScreenSupport.
     */
    private void checkLockScreenSupport() {
        if (lockScreenSupport == null) {
            DeviceBrandTools deviceBrandTools = DeviceBrandTools.getInstance();
            if (deviceBrandTools.isHuaWei()) {
                lockScreenSupport = new HuaweiLockScreenSupport();
            } else if (deviceBrandTools.isMiui()) {
                lockScreenSupport = new XiaomiLockScreenSupport();
            } else if (deviceBrandTools.isOppo()) {
                lockScreenSupport = new OppoLockScreenSupport();
            } else if (deviceBrandTools.isVivo()) {
                lockScreenSupport = new VivoLockScreenSupport();
            } else {
                lockScreenSupport = new NormalLockScreenSupport();
            }
        }
    }
}
