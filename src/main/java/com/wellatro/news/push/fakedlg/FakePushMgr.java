package com.wellatro.news.push.fakedlg;

import android.content.Context;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.RomUtil;

public class FakePushMgr {

    public static void init(Context context) {
        if (!RomUtil.isOppo()) {
            ScreenBroadcastReceiver.register(context);
        }
        GlobalConfig.getInstance().setLastFakePushTime(false);
    }

}
