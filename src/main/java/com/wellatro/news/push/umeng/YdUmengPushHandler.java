/*
 * Handles incoming Umeng messages on two paths. Custom messages are parsed on the given looper
 * and, if their rtype is accepted, sent to HipuService as PushData. For notification messages,
 * builder id 1 is drawn by YdPushUtil, with sound chosen by time of day and template; any other
 * builder id gets Umeng's default notification. On both paths a message is recorded as dismissed
 * through UTrack when push is turned off or no accepted PushData can be built.
 */
package com.wellatro.news.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.wellatro.news.HipuService;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportProxy;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class YdUmengPushHandler extends UmengMessageHandler {
    private static final String TAG = "YdUmengPushHandler";
    /**
     * The looper that custom-message work is posted to; UmengPushDelegate passes the main looper.
     */
    Looper mLooper;

    public YdUmengPushHandler(Looper looper) {
        mLooper = looper;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // With push turned off, the custom message is only recorded as dismissed.
        if (!PushHelper.getInstance().isPushEnabled()) {
            UTrack.getInstance(context).trackMsgDismissed(msg);
            return;
        }

        PushAgent agent = PushAgent.getInstance(context);
        // This sound setting lives on the shared agent, so it stays in force until getNotification
        // sets it to 1 or 2 for a later notification.
        agent.setNotificationPlaySound(1);

        // 处理自定义消息
        Handler handler = new Handler(mLooper);
        // Parsing and dispatch run later on mLooper's thread, so this method returns before the
        // message is handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushData data = null;
                try {
                    // Malformed JSON is swallowed and leaves data null, which sends the message to
                    // the dismissed branch.
                    JSONObject jsonObject = new JSONObject(msg.custom);
                    data = PushData.fromJson(jsonObject);
                } catch (JSONException ignore) {
                }
                // "ping" is accepted here even when isValidRtype rejects it; getNotification has
                // no such exception.
                if (data != null && (YdPushUtil.isValidRtype(data.rtype) || "ping".equals(data.rtype))) {
                    Intent intent = new Intent(context, HipuService.class);
                    intent.putExtra("push_data", data);
                    intent.putExtra("service_type", 10);
                    intent.putExtra("push_platform", 1);
                    HipuService.launchService(context, intent);

                    // Accepted custom messages are recorded as clicked even though no notification
                    // is shown.
                    UTrack.getInstance(context).trackMsgClick(msg);
                    if ("news".equals(data.rtype)) {
                        GlobalDataCache.getInstance().mbHasNewPush = true;
                    } else if ("topic".equals(data.rtype)) {
                        // Only "news" and "topic" have follow-up work; other accepted rtypes just
                        // reach HipuService.
                        YdReportHelper.reportSimpleActionWithPushMeta(3028, data.meta, TimeUtil.getCurrentTimeForLog(), null);
                        ReportProxy.logEvent(null, "receivePushList");
                    }
                } else {
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        if (!PushHelper.getInstance().isPushEnabled()) {
            UTrack.getInstance(context).trackMsgDismissed(msg);
            return super.getNotification(context, msg);
        }

        // 处理后台推送的消息
        PushData data = null;
        // With an empty custom field, PushData is built from the extra map and message text, but
        // only if that map is non-empty. Otherwise the custom JSON is parsed, and a parse error
        // leaves data null.
        if (TextUtils.isEmpty(msg.custom)) {
            if (msg.extra != null && !msg.extra.isEmpty()) {
                data = PushData.fromExtra(msg.extra, msg.text);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msg.custom);
                data = PushData.fromJson(jsonObject);
            } catch (JSONException ignore) {
            }
        }

        if (data != null && YdPushUtil.isValidRtype(data.rtype)) {
            if (msg.builder_id == 1) {//服务端配置自定义样式
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);

                // Sound setting 1 needs four things: sound not muted, data.hasSound, an hour from
                // 7 to 22 inclusive, and a template that is neither keep-on nor screen-off. Every
                // other case sets 2. For example, 06:40 gives hour 6 and 23:10 gives hour 23, so
                // both set 2, while 22:59 can set 1.
                if (!PushHelper.getInstance().isPushSoundMuted() && data.hasSound && hour < 23 && hour > 6) {
                    if (!YdPushUtil.isKeepOnTemplate(data.template) && !YdPushUtil.isScreenOffTemplate(data.template)) {
                        PushAgent agent = PushAgent.getInstance(context);
                        agent.setNotificationPlaySound(1);
                    } else {
                        PushAgent agent = PushAgent.getInstance(context);
                        agent.setNotificationPlaySound(2);
                    }
                } else {
                    PushAgent agent = PushAgent.getInstance(context);
                    agent.setNotificationPlaySound(2);
                }

                // 清空图片的url.
                if (!TextUtils.isEmpty(data.img_url)) {
                    data.img_url = "";
                }

                // The app draws the notification itself from the PushData and message text instead
                // of using Umeng's default builder.
                return YdPushUtil.getNotification(context, data, msg.text);
            } else {
                // A valid message with any other builder id gets Umeng's default notification and
                // no dismissal record.
                return super.getNotification(context, msg);
            }
        } else {
            // An unparsable or rejected message still gets Umeng's default notification, but is
            // also recorded as dismissed.
            UTrack.getInstance(context).trackMsgDismissed(msg);
            return super.getNotification(context, msg);
        }
    }
}
