package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/** Opens the reading settings of a kind of book: "default" (text), "pdf" or "cartoon". */
public final class ReadSettingLauncher {
    public static final String EXTRA_TYPE = "setting_type";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_CARTOON = "cartoon";

    private ReadSettingLauncher() {
    }

    public static void start(Activity activity, String type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityReaderSetting.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
