package com.wellatro.news.replugin.export.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.plugexport.IPushCallback;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.xiaomi.Constants;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host side of what the push channels report (callback codes in push.xiaomi.Constants): a token
 * is kept and bound to the account on the server, a message is shown as a notification (through
 * HipuService), a tapped notification opens its page, and each command status is reported.
 */
public class PushCallbackImp extends IPushCallback.Stub {
    private static final String TAG = "PushCallbackImp";
    public static final String KEY_TOKEN = "token";

    private static final SparseArray<String> sTokens = new SparseArray<>();

    /**
     * The token a channel last reported with CALLBCAK_ON_TOKEN; null before.
     */
    public static synchronized String getToken(int platform) {
        return sTokens.get(platform);
    }

    @Override
    public void onPush(int platform, int action, Bundle extras) {
        LogUtils.d(TAG, "onPush platform=" + platform + " action=" + action);
        Context context = ContextUtil.getContext();
        switch (action) {
            case Constants.Push.CALLBCAK_ON_TOKEN:
                if (extras != null && !TextUtils.isEmpty(extras.getString(KEY_TOKEN))) {
                    synchronized (PushCallbackImp.class) {
                        sTokens.put(platform, extras.getString(KEY_TOKEN));
                    }
                    PushHelper.getInstance().rebindPushToken();
                }
                break;
            case Constants.Push.CALLBCAK_ON_CMD:
                // The Xiaomi channel has registered: its id is the token to bind.
                PushHelper.getInstance().setMiPushRegistered(true);
                PushHelper.getInstance().bindMiPushToken();
                break;
            case Constants.Push.CALLBCAK_ON_PUSH_MSG: {
                PushData data = parse(extras);
                if (data != null && (YdPushUtil.isValidRtype(data.rtype) || "ping".equals(data.rtype))
                        && PushHelper.getInstance().isPushEnabled()) {
                    Intent intent = new Intent(context, HipuService.class);
                    intent.putExtra("push_data", data);
                    intent.putExtra(HipuService.SERVICE_TYPE, 10);
                    intent.putExtra("push_platform", platform);
                    HipuService.launchService(context, intent);
                }
                break;
            }
            case Constants.Push.CALLBCAK_ON_NOTIFICATION_CLICK: {
                Intent intent = YdPushUtil.getLaunchIntent(context, parse(extras), platform);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            }
            case Constants.Push.CALLBACK_ON_PUSH_STATUS:
                YdPushUtil.reportResponseToken(IPushDelegate.getInstance().getPushType(),
                        extras == null ? null : extras.getString(Constants.Push.PUSH_STATUS));
                break;
            default:
                break;
        }
    }

    private static PushData parse(Bundle extras) {
        String content = extras == null ? null : extras.getString(Constants.Push.XIAOMI_PUSH_CONTENT);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return PushData.fromJson(new JSONObject(content));
        } catch (JSONException e) {
            LogUtils.e(TAG, "bad push content " + e.getMessage());
            return null;
        }
    }
}
