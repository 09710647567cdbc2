/*
 * Holds one process-wide Context for the share module and checks whether QQ or QZone, WeChat or
 * Moments, or DingTalk is installed. For each check it builds that platform's SDK object from the
 * app id or key in YdShare's configuration. setContext has to run before getString or
 * isSocialMediaAvailable, because both read the static context.
 */
package com.wellatro.share2.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;

public class YdShareUtil {
    private static Context context;
    // 新浪微博是否已经被绑定过
    public static boolean isWeiboBinded = false;

    /**
     * 保存上下文类
     *
     * @param context 上下文
     */
    public static void setContext(Context context) {
        // Only a call that finds the field still null stores its argument, so the first non-null
        // context stays for the life of the process and later calls are ignored.
        if (YdShareUtil.context == null) {
            YdShareUtil.context = context;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * 检测某社交媒体平台是否安装
     *
     * @param socialMedia 要检测的社交媒体平台
     * @return true：已安装；false：未安装
     */
    public static boolean isSocialMediaAvailable(@NonNull YdSocialMedia socialMedia) {
        // Platforms that reach the default branch count as available, so the method returns false
        // only for the three checked families.
        boolean result = true;
        switch (socialMedia) {
            case QQ:
            case QZONE:
                Tencent mTencent = Tencent.createInstance(YdShare.getInstance().getConfiguration().getQQAppId(), context);
                if (!mTencent.isQQInstalled(context)) {
                    result = false;
                }
                break;
            case WEIXIN:
            case PENGYOUQUAN:
                IWXAPI api = WXAPIFactory.createWXAPI(context, YdShare.getInstance().getConfiguration().getWechatAppId(), true);
                if (!api.isWXAppInstalled()) {
                    result = false;
                }
                break;
            case DINGDING:
                IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(context, (YdShare.getInstance().getConfiguration().getDingdingAppKey()),
                        true);
                // DingTalk counts as unavailable when it is installed but its share API is not
                // supported.
                if (!iddShareApi.isDDAppInstalled() || !iddShareApi.isDDSupportAPI()) {
                    result = false;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 微信小程序分享时控制半透文字封面图的图片大小
     *
     * @return 图片有效大小
     */
    public static int getMaxLengthFormMiniProgramThumb() {
        // 128 * 1024 = 131072 bytes.
        return 128 * 1024;
    }
}
