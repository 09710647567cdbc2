// Stand-in for WeChat Pay: the payment service is not rebuilt here. Every payment ends unpaid (a
// PayResultEvent with paySuccess false); nothing is charged.
package com.wellatro.news.util.pay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.pay.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

public final class WXPayUtil {

    public static final int PLATFORM_WECHAT = 0;
    private static final int CODE_UNPAID = -1;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXPayUtil() {
    }

    /**
     * Whether WeChat is installed, so that paying with it can start.
     */
    public static boolean resolveWeChat(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getWXPrePayInfo(Activity activity, long userId, String docId, long mediaId, String title,
                                       String nickname, int fee, boolean anonymous, String publishTime) {
        getWXPrePayInfo(activity, userId, docId, mediaId, title, nickname, fee, anonymous, publishTime, true);
    }

    public static void getWXPrePayInfo(Activity activity, long userId, String docId, long mediaId, String title,
                                       String nickname, int fee, boolean anonymous, String publishTime, boolean linkApi) {
        answerUnpaid();
    }

    public static void hangUpWXPayment(Activity activity, String appId, String partnerId, String prepayId,
                                       String packageName, String nonceStr, String timestamp, String sign) {
        answerUnpaid();
    }

    private static void answerUnpaid() {
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PayResultEvent(false, CODE_UNPAID, "wechat pay unavailable", PLATFORM_WECHAT));
            }
        });
    }
}
