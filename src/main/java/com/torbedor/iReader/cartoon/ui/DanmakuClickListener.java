/*
 * Handles a tap on the danmaku button. Taps caught by the 800L quick-click check are ignored, and
 * a read event is logged when the book item exists. The tap then opens the input panel, starts
 * login, or opens the danmaku setting.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

class DanmakuClickListener implements View.OnClickListener {
    final ActivityCartoon activity;

    DanmakuClickListener(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public void onClick(View view) {
        if (Util.inQuickClick(800L)) {
            return;
        }
        if (activity.book != null && activity.book.getBookItem() != null) {
            // The logged action follows the same flag as the branch below: danmaku_edit when
            // danmaku is on, danmaku_open when it is off.
            activity.reportReadEvent("reading", activity.book.getBookItem().mName, activity.book.getBookId(), activity.danmakuEnabled ? "danmaku_edit" : "danmaku_open", null);
        }
        if (activity.danmakuEnabled) {
            // With danmaku on, a logged-in user gets the input panel and the navigation bar, and
            // anyone else is sent to login.
            if (PluginRely.isLoginSuccess()) {
                activity.danmakuPanel.setVisibility(View.VISIBLE);
                SystemBarUtil.openNavigationBar(activity);
                return;
            }
            LoginHelper.startLogin(activity);
            return;
        }
        activity.openDanmakuSetting();
    }
}
