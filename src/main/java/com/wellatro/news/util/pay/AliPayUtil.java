// Stand-in for Alipay: the payment service is not rebuilt here. Every payment ends unpaid (a
// PayResultEvent with paySuccess false); nothing is charged.
package com.wellatro.news.util.pay;

import android.app.Activity;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.pay.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

public final class AliPayUtil {

    public static final int PLATFORM_ALIPAY = 1;
    private static final int CODE_UNPAID = -1;

    private AliPayUtil() {
    }

    public static void getPrePayInfo(Activity activity, long userId, String docId, long mediaId, String title,
                                     String nickname, int fee, boolean anonymous, String publishTime) {
        getPrePayInfo(activity, userId, docId, mediaId, title, nickname, fee, anonymous, publishTime, true);
    }

    public static void getPrePayInfo(Activity activity, long userId, String docId, long mediaId, String title,
                                     String nickname, int fee, boolean anonymous, String publishTime, boolean linkApi) {
        answerUnpaid();
    }

    public static void hangUpAliPay(Activity activity, String orderStr) {
        answerUnpaid();
    }

    private static void answerUnpaid() {
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PayResultEvent(false, CODE_UNPAID, "alipay unavailable", PLATFORM_ALIPAY));
            }
        });
    }
}
