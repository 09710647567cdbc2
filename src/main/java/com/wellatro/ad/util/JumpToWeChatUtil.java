/*
 * Opens WeChat from ad code through one shared WeChat SDK API object that is created and
 * registered when the class loads. It can launch a mini program, open the WeChat home screen, or
 * report whether the app is installed. When WeChat is missing, both jump methods show a prompt
 * instead.
 */
package com.wellatro.ad.util;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.news.util.CustomizedToastUtil;

public class JumpToWeChatUtil {
    /**
     * Creation here and registerApp in the static block run once at class load, so every method
     * uses an API that is already registered.
     */
    private static IWXAPI WXAPI = WXAPIFactory.createWXAPI(AdvertisementModule.getApplicationContext(), AdvertisementModule.getInstance().getweixinAppId(), true);

    static {
        WXAPI.registerApp(AdvertisementModule.getInstance().getweixinAppId());
    }

    public static void jumpToMiniProgram(String miniProgramId, String miniProcramPath) {
        // An empty mini program id returns without any request or prompt.
        if (TextUtils.isEmpty(miniProgramId)) {
            return;
        }
        if (WXAPI.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramId;
            req.path = miniProcramPath;
            WXAPI.sendReq(req);
        } else {
            CustomizedToastUtil.showPrompt("尚未安裝微信客戶端", false);
        }
    }

    /**
     * 是否安裝了微信
     */
    public static boolean isWeiXinInstalled() {
        return WXAPI.isWXAppInstalled();
    }

    /**
     * 跳轉微信首頁
     */
    public static void jumpToWeChat() {
        if (WXAPI.isWXAppInstalled()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            // The launcher activity is named explicitly, so the intent targets the WeChat app
            // directly.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 如果Intent没有添加FLAG_ACTIVITY_NEW_TASK會報錯
            intent.setComponent(cmp);
            AdvertisementModule.getApplicationContext().startActivity(intent);
        } else {
            CustomizedToastUtil.showPrompt("尚未安裝微信客戶端", false);
        }
    }
}
