/*
 * Keeps the app's own night mode in step with the system dark theme each time the app comes to the
 * foreground on API 29 and later. It compares the system state with the one saved last time in
 * GlobalConfig. If that state is unchanged, a user choice stored in NightModeConfig for it wins;
 * without one, the app follows the system. If the system state changed, the stored choice for the
 * old state is dropped and the app follows the system. The new system state is saved at the end
 * either way.
 */
package com.wellatro.news.util;

import android.content.res.Configuration;
import android.os.Build;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;

public class DarkModeUtil implements IAppStateListener {
    private static volatile DarkModeUtil instance;

    private DarkModeUtil() {
    }

    public static DarkModeUtil getInstance() {
        if (instance == null) {
            synchronized (DarkModeUtil.class) {
                if (instance == null) {
                    instance = new DarkModeUtil();
                }
            }
        }
        return instance;
    }

    private void _updateNightMode() {
        Configuration configuration = ContextUtil.getContext().getResources().getConfiguration();
        // Values other than yes or no, such as undefined, match no case and change nothing.
        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean current_nightmode_state = NightModeConfig.getInstance().getNightMode();
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
                action(false, current_nightmode_state);
                // 没有开启系统的夜间模式
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                action(true, current_nightmode_state);
                // 开启系统的夜间模式
                break;
        }
    }

    private void action(boolean system_nightmode_state, boolean current_nightmode_state) {
        if (GlobalConfig.getInstance().getSystemNightMode() == system_nightmode_state) {
            int nightmode = NightModeConfig.getInstance().getNightModeInDarkMode(String.valueOf(system_nightmode_state ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO));
            // Judging by the comparisons, 0 means keep day mode, 1 means night mode, and -1 means
            // no choice is stored for this system state.
            if (-1 != nightmode) {
                if ((current_nightmode_state && nightmode == 0)
                        || (!current_nightmode_state && nightmode == 1)) {
                    NightModeUtil.switchNightMode();
                }
            } else {
                if (system_nightmode_state) {
                    if (!current_nightmode_state) {
                        NightModeUtil.switchNightMode();
                    }
                } else {
                    if (current_nightmode_state) {
                        NightModeUtil.switchNightMode();
                    }
                }
            }
        } else {
            // The key comes from the opposite of the current system state, i.e. the previous one.
            NightModeConfig.getInstance().removeNightModeInDarkMode(String.valueOf(!system_nightmode_state ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO));
            if (system_nightmode_state) {
                if (!current_nightmode_state) {
                    NightModeUtil.switchNightMode();
                    showTips();
                }
            } else {
                if (current_nightmode_state) {
                    NightModeUtil.switchNightMode();
                }
            }
        }
        GlobalConfig.getInstance().setSystemNightMode(system_nightmode_state);
    }

    private void showTips() {
        // The tip is shown only when a system change switches the app into night mode, at most
        // twice, counted in GlobalConfig.
        if (GlobalConfig.getInstance().getSystemNightModeTipShowsSize() < 2) {
            CustomizedToastUtil.showPrompt("已自动适配系统深色模式，可在设置中更改为日间模式", false);
            GlobalConfig.getInstance().setSystemNightmodeTipShowsSize();
        }
    }

    @Override
    public void onAppStart() {

    }

    @Override
    public void onAppForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Any exception is logged and swallowed, so coming to the foreground is not
                // interrupted.
                _updateNightMode();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void onAppBackground() {

    }

    public void updateNightMode() {
        // Skipped while in the background; the next onAppForeground does the same work.
        if (!AppStateObservable.getInstance().isBackground()) {
            onAppForeground();
        }
    }
}
