/*
 * Builds the request that binds the Huawei push token on the server. It sends the new token, the
 * previous token rewritten to the HMSP prefix, the time zone, the push settings, the push level,
 * the push key, the brand and a hashed device id. The new token is saved right away so the next
 * bind uses it as the old token. A parsed response records the bind time, and savePendingOperation
 * stores the full URL for retry.
 */
package com.wellatro.news.api.push;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.PushInfoUtil;
import com.wellatro.news.util.SettingsUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class PushBindHuaweiTokenApi extends BasePushBindTokenApi {

    public PushBindHuaweiTokenApi(BaseTaskListener listener) {
        super(listener, "huaweiPush");
        // Turns on the retry path in savePendingOperation.
        mbNeedRetry = true;
        mApiRequest = new APIRequest("push/binding-token-for-android");
        mApiName = "binding-token-for-android";
        String pushToken = PushInfoUtil.getPushToken("huawei");

        mApiRequest.addPara("new_token", pushToken);

        String oldToken = SettingsUtil.readString("push_token");
        // The Huawei-specific entry, written below under the same key, wins over the generic
        // "push_token".
        String brandOldToken = SettingsUtil.readString("push_huawei_token");
        if (!TextUtils.isEmpty(brandOldToken)) {
            oldToken = brandOldToken;
        }
        // The prefix picks the branch, but replace swaps every occurrence, so "GTPPx" becomes
        // "HMSPx". Tokens already tagged HMSP, or with unknown prefixes, pass through unchanged.
        if (!TextUtils.isEmpty(oldToken)) {
            if (oldToken.startsWith("UMPP")) {
                oldToken = oldToken.replace("UMPP", "HMSP");
            } else if (oldToken.startsWith("MMPP")) {
                oldToken = oldToken.replace("MMPP", "HMSP");
            } else if (oldToken.startsWith("OPPO")) {
                oldToken = oldToken.replace("OPPO", "HMSP");
            } else if (oldToken.startsWith("VIVO")) {
                oldToken = oldToken.replace("VIVO", "HMSP");
            } else if (oldToken.startsWith("GTPP")) {
                oldToken = oldToken.replace("GTPP", "HMSP");
            }
        }

        mApiRequest.addPara("old_token", oldToken);
        // The token is saved before sending, so it becomes the old token for the next bind even if
        // this one fails.
        SettingsUtil.writeString("push_huawei_token", pushToken);
        Log.e("bindHuaweiToken", "Huawei push token:" + pushToken);
        Calendar calendar = Calendar.getInstance();
        int zoneOffSet = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // For example, UTC-5 without daylight saving gives -18,000,000 ms, which is sent as
        // -18000.
        int localTimeOffSet = (zoneOffSet + dstOffset)/1000;  // Convet to seconds
        mApiRequest.addPara("time_zone",localTimeOffSet);
        mApiRequest.addPara("enable", PushHelper.getInstance().isPushEnabled() ? 1 : 0);
        // Sends 1 when sound is on, the reverse of the muted flag.
        mApiRequest.addPara("sound", PushHelper.getInstance().isPushSoundMuted() ? 0 : 1);
        int deviceMask= YdPushUtil.getDeviceBrandMask();
        if ("xiaomi".equals("wellatro")) {
            mApiRequest.addPara("push_level", (1 << 30) + deviceMask);
        } else {
            // The brand mask is added, so a mask of 2 gives 0x70000003.
            mApiRequest.addPara("push_level", 0x70000001 + deviceMask);
        }
        // The key comes from the shared IPushDelegate instance, not from a Huawei-specific
        // delegate.
        mApiRequest.addPara("push_key", IPushDelegate.getInstance().getPushKey());
        mApiRequest.addPara("brand", Build.BRAND);
        mApiRequest.addPara("device_id", DeviceInfoUtil.getMD5RealIMEI());
    }

    @Override
    protected void parseResponseContent(JSONObject jsonRoot) {
        // Stores the time the response was parsed; the content is not read.
        SettingsUtil.writeLong("huawei_push_bind", System.currentTimeMillis());
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry) {
            // Queues the full URL with every parameter, so a retry resends identical values.
            HipuDBUtil.savePendingOperation("push/bind_huawei_push_token", mApiRequest.getFullUrl(), null, true);
        }
    }
}
