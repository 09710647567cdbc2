package com.wellatro.news.push.fakedlg;

import android.content.Context;
import android.os.Build;

import com.wellatro.news.push.fakedlg.base.FwndLocalConfig;
import com.wellatro.news.push.fakedlg.base.IFWindow;
import com.wellatro.news.push.fakedlg.bean.PushInfo;
import com.wellatro.news.lockscreen.permission.LockScreenOverlayUtil;
import com.wellatro.news.push.fakedlg.imp.FakeFloatPush;
import com.wellatro.news.push.fakedlg.imp.FakeToastPush;
import com.wellatro.news.util.RomUtil;

public class FakePushFactory {

    public static void show(Context context, PushInfo info) {
        IFWindow iFWindow = createWindowView(context, info);
        if (!iFWindow.isShowing()) {
            iFWindow.onCreate(context);
        }
    }

    private static IFWindow createWindowView(Context context, PushInfo info) {
        IFWindow iFWindow;
        if (LockScreenOverlayUtil.canDrawOverlays(context) && FwndLocalConfig.getInstance().checkOverlayPermission()) {
            iFWindow = new FakeFloatPush();
        } else {
            if (RomUtil.isOppo()
                    || (RomUtil.isHuawei() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                    || RomUtil.isSamsung()) {
                iFWindow = new FakeFloatPush();

            } else {
                iFWindow = new FakeToastPush();
            }
        }
        iFWindow.setPushInfo(info);
        iFWindow.setDuration(IFWindow.LENGTH_LONG);
        return iFWindow;
    }
}
