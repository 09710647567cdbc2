package com.wellatro.news.push.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.PushInfoUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportProxy;

import org.json.JSONObject;

/**
 * Receives GeTui SDK callbacks. It is registered in GeTuiPushDelegate.init().
 */
public class GeTuiPushMessageService extends GTIntentService {

    private static final String TAG = "GeTuiPushMessageService";

    public GeTuiPushMessageService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d(TAG, "onReceiveServicePid:" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.d(TAG, "onReceiveClientId:" + clientId);
        // Empty client ids are ignored. The alias bound is the app's stored getui token, not this
        // client id.
        if (!TextUtils.isEmpty(clientId)) {
            final String getuiToken = PushInfoUtil.getPushToken("getui");
            GeTuiPushDelegate.getInstance(context).setAlias(getuiToken);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        //成功受到消息之后的回调
        if (gtTransmitMessage == null) {
            LogUtils.d(TAG, "onReceiveMessageData gtTransmitMessage is null ");
            return;
        }

        byte[] payloadByte = gtTransmitMessage.getPayload();
        if (payloadByte == null) {
            LogUtils.d(TAG, "onReceiveMessageData payloadByte is null ");
            return;
        }

        // Decoded with the platform default charset.
        final String payload = new String(payloadByte);
        LogUtils.d(TAG, "onReceiveMessageData:" + payload);
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(payload);
            PushData pushData = PushData.fromJson(json);
            // Pass-through payloads go to HipuService for display. Others open their target page
            // directly.
            if (pushData.pass_through) {
                showNotification(context, pushData);
            } else {
                // 直接打开指定页面
                clickNotificationAction(context, pushData);
            }
        } catch (Exception ex) {
            // Any parse or handling error is only logged, and the message is dropped.
            LogUtils.d(TAG, "PushData Parse Error:" + ex.getMessage());
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d(TAG, "onReceiveOnlineState:" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        if (gtCmdMessage == null) {
            return;
        }
        LogUtils.d(TAG, "onReceiveCommandResult:" + gtCmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival is only counted and logged.
        if (gtNotificationMessage == null) {
            return;
        }

        ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                "GeTuiNotificationArrived");

        LogUtils.d(TAG, "onNotificationMessageArrived:" + gtNotificationMessage.getTitle());
        LogUtils.d(TAG, "onNotificationMessageArrived:" + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // The click event is reported only when the content is non-empty.
        if (gtNotificationMessage != null
                && !TextUtils.isEmpty(gtNotificationMessage.getContent())) {

            ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                    "GeTuiNotificationClicked");

            LogUtils.d(TAG, "onNotificationMessageClicked:" + gtNotificationMessage.getTitle());
            LogUtils.d(TAG, "onNotificationMessageClicked:" + gtNotificationMessage.getContent());
        } else {
            LogUtils.d(TAG, "onNotificationMessageClicked: null");
        }
    }

    private void showNotification(Context context, PushData pushData) {
        if (pushData == null) {
            return;
        }

        // Only valid rtypes or "ping" are forwarded. Anything else is dropped silently.
        if (YdPushUtil.isValidRtype(pushData.rtype) || "ping".equals(pushData.rtype)) {
            LogUtils.d(TAG, "showNotification:" + pushData.toString());

            Intent intent = new Intent(context, HipuService.class);
            intent.putExtra("push_data", pushData);
            intent.putExtra("service_type", 10);
            intent.putExtra("push_platform", 9);
            HipuService.launchService(context, intent);

            // News sets the new-push flag. Topic reports action 3028 with the push meta.
            if ("news".equals(pushData.rtype)) {
                GlobalDataCache.getInstance().mbHasNewPush = true;
            } else if ("topic".equals(pushData.rtype)) {
                // add idl report for topic push
                YdReportHelper.reportSimpleActionWithPushMeta(3028, pushData.meta,
                        TimeUtil.getCurrentTimeForLog(), null);
                ReportProxy.logEvent(null, "receivePushList");
            }
        }
    }

    /**
     * 推送消息的点击处理
     *
     * @param pushData 推送消息数据
     */
    private void clickNotificationAction(Context context, PushData pushData) {
        // With push disabled in the app, nothing is opened.
        if (!PushHelper.getInstance().isPushEnabled()) {
            return;
        }
        Intent intent = YdPushUtil.getLaunchIntent(context, pushData, 1);
        // NEW_TASK is required because this context is a service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtils.d("YdPushUtil", intent.getAction());
        LogUtils.d("YdPushUtil", intent.getDataString());

        // Same bookkeeping as in showNotification.
        if ("news".equals(pushData.rtype)) {
            GlobalDataCache.getInstance().mbHasNewPush = true;
        } else if ("topic".equals(pushData.rtype)) {
            YdReportHelper.reportSimpleActionWithPushMeta(3028, pushData.meta,
                    TimeUtil.getCurrentTimeForLog(), null);
            ReportProxy.logEvent(null, "receivePushList");
        }
    }
}
