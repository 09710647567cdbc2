/*
 * Builds the request that binds the GeTui push token on the server. It sends the new token, the
 * previous token rewritten to the GTPP prefix, the time zone, the push settings, the push level,
 * the brand, a hashed device id and the push key. The new token is saved at construction so the
 * next bind uses it as the old token. A parsed response records the bind time, and
 * savePendingOperation stores the full URL for a later retry.
 */
package com.wellatro.news.api.push;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.getui.GeTuiPushDelegate;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.PushInfoUtil;
import com.wellatro.news.util.SettingsUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class PushBindGeTuiTokenApi extends BasePushBindTokenApi {

    public PushBindGeTuiTokenApi(BaseTaskListener listener) {
        super(listener, "getuiPush");
        // Turns on the retry path in savePendingOperation.
        mbNeedRetry = true;
        mApiRequest = new APIRequest("push/binding-token-for-android");
        mApiName = "binding-token-for-android";
        String pushToken = PushInfoUtil.getPushToken("getui");

        mApiRequest.addPara("new_token", pushToken);

        String oldToken = SettingsUtil.readString("push_token");
        // The GeTui-specific entry wins over the generic "push_token". It is written below under
        // the same key, so the key spelling must stay identical in both places.
        String brandOldToken = SettingsUtil.readString("push_getui_toekn");
        if (!TextUtils.isEmpty(brandOldToken)) {
            oldToken = brandOldToken;
        }
        // The leading vendor tag picks the branch, but replace swaps every occurrence of that tag.
        // For example, "HMSPx" becomes "GTPPx". Tokens with any other prefix pass through
        // unchanged.
        if (!TextUtils.isEmpty(oldToken)) {
            if (oldToken.startsWith("MMPP")) {
                oldToken = oldToken.replace("MMPP", "GTPP");
            } else if (oldToken.startsWith("HMSP")) {
                oldToken = oldToken.replace("HMSP", "GTPP");
            } else if (oldToken.startsWith("OPPO")) {
                oldToken = oldToken.replace("OPPO", "GTPP");
            } else if (oldToken.startsWith("VIVO")) {
                oldToken = oldToken.replace("VIVO", "GTPP");
            } else if (oldToken.startsWith("UMPP")) {
                oldToken = oldToken.replace("UMPP", "GTPP");
            }
        }

        mApiRequest.addPara("old_token", oldToken);
        // The token is saved before the request is sent, so the next construction treats it as the
        // old token even if this bind fails.
        SettingsUtil.writeString("push_getui_toekn", pushToken);
        Log.e("bindGeTuiToken", "GeTui push token:" + pushToken);
        Calendar calendar = Calendar.getInstance();
        int zoneOffSet = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // For example, UTC+8 without daylight saving gives 28,800,000 ms, which is sent as 28800.
        int localTimeOffSet = (zoneOffSet + dstOffset)/1000;  // Convet to seconds
        mApiRequest.addPara("time_zone",localTimeOffSet);
        mApiRequest.addPara("enable", PushHelper.getInstance().isPushEnabled() ? 1 : 0);
        // Sends 1 when sound is on, the reverse of the muted flag.
        mApiRequest.addPara("sound", PushHelper.getInstance().isPushSoundMuted() ? 0 : 1);
        int deviceMask= YdPushUtil.getDeviceBrandMask();
        if ("xiaomi".equals("wellatro")) {
            mApiRequest.addPara("push_level", (1 << 30) + deviceMask);
        } else {
            // The brand mask is added rather than OR-ed, so a mask of 4 gives 0x70000005.
            mApiRequest.addPara("push_level", 0x70000001 + deviceMask);
        }
        mApiRequest.addPara("brand", Build.BRAND);
        mApiRequest.addPara("device_id", DeviceInfoUtil.getMD5RealIMEI());
        mApiRequest.addPara("push_key", GeTuiPushDelegate.getInstance(ContextUtil.getContext()).getPushKey());

    }

    @Override
    protected void parseResponseContent(JSONObject jsonRoot) {
        // Stores the time the response was parsed; the response content is not read.
        SettingsUtil.writeLong("getui_push_bind", System.currentTimeMillis());
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry) {
            // The full URL carries every parameter, so a retry resends the same tokens and
            // settings.
            HipuDBUtil.savePendingOperation("push/bind_getui_push_token", mApiRequest.getFullUrl(), null, true);
        }
    }
}
