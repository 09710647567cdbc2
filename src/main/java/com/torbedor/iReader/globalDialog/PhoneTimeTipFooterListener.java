/*
 * Footer callback for the time tip dialog. It keeps the activity it was built with so it can open
 * the system date settings and log the choice through PhoneTimeTipDialog.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class PhoneTimeTipFooterListener implements IDefaultFooterListener {
    final Activity activity;

    PhoneTimeTipFooterListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object msg) {
        // EVENT_LEFT only logs "cancel". EVENT_RIGHT opens system date settings, then logs "set_time".
        // Other codes are ignored.
        switch (what) {
            case DefaultView.EVENT_LEFT:
                PhoneTimeTipDialog.logClickEvent("cancel");
                break;
            case DefaultView.EVENT_RIGHT:
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                // The settings screen is launched from the activity passed at construction, and
                // the click is logged after startActivity returns.
                activity.startActivity(intent);
                PhoneTimeTipDialog.logClickEvent("set_time");
                break;
        }
    }
}
