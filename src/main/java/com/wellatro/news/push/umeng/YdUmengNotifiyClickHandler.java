package com.wellatro.news.push.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the pushed content when a Umeng notification is tapped: the payload (custom JSON, or the
 * extra map with the text) goes to HipuService, which opens it as the other channels' taps do. A
 * tap on a notification without a payload this app knows starts the app as usual.
 */
public class YdUmengNotifiyClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        open(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        if (!open(context, msg)) {
            super.launchApp(context, msg);
        }
    }

    private static boolean open(Context context, UMessage msg) {
        PushData data = null;
        if (!TextUtils.isEmpty(msg.custom)) {
            try {
                data = PushData.fromJson(new JSONObject(msg.custom));
            } catch (JSONException ignore) {
            }
        } else if (msg.extra != null && !msg.extra.isEmpty()) {
            data = PushData.fromExtra(msg.extra, msg.text);
        }
        if (data == null || !YdPushUtil.isValidRtype(data.rtype)) {
            return false;
        }
        Intent intent = new Intent(context, HipuService.class);
        intent.putExtra("push_data", data);
        intent.putExtra(HipuService.SERVICE_TYPE, 2001);
        intent.putExtra("push_platform", 1);
        HipuService.launchService(context, intent);
        return true;
    }
}
