/*
 * Answers a request intent by broadcasting to the action named in its HMT_ACTION extra, carrying
 * the given code, message, source and wake-up way plus this app's package name as extras.
 */
package com.jalsavan.analytics.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

    public static void sendResult(Context context,Intent intent,String code,String message,String source,String wakeupWay) {

        String action = intent.getStringExtra("HMT_ACTION");
        String packageCode = intent.getStringExtra("HMT_SOURCE");

        Intent it = new Intent(action);
        //需包装成错误码+回调结果
        it.putExtra("HMT_CODE", code);
        it.putExtra("HMT_CHANNEL", context.getPackageName());//入口包名
        it.putExtra("HMT_MESSAGE", message);
        it.putExtra("HMT_SOURCE",source); //dataSource
        it.putExtra("HMT_WAKEUP_WAY",wakeupWay); //wakeupWay
        context.sendBroadcast(it);
    }

}
