package com.wellatro.news.api.push;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.PushInfoUtil;
import com.wellatro.news.util.SettingsUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class PushBindVivoTokenApi extends BasePushBindTokenApi {
    public PushBindVivoTokenApi(BaseTaskListener taskListener) {
        super(taskListener, "vivoPush");
        mbNeedRetry = true;
        mApiRequest = new APIRequest("push/binding-token-for-android");
        mApiName = "binding-token-for-android";

        String newToken = PushInfoUtil.getPushToken("vivo");
        mApiRequest.addPara("new_token", newToken);
        LogUtils.d("VivoPush","newToken:"+newToken);

        String oldToken = SettingsUtil.readString("push_token");
        String  brandOldToken = SettingsUtil.readString("push_vivo_token");
        if(!TextUtils.isEmpty(brandOldToken)){
            oldToken=brandOldToken;
        }
        // Tokens carrying another channel's prefix are rewritten to VIVO so the old binding maps
        // to this channel. Any other prefix is sent unchanged.
        if (!TextUtils.isEmpty(oldToken)) {
            if (oldToken.startsWith("UMPP")) {
                oldToken = oldToken.replace("UMPP", "VIVO");
            } else if (oldToken.startsWith("MMPP")) {
                oldToken = oldToken.replace("MMPP", "VIVO");
            } else if (oldToken.startsWith("OPPO")) {
                oldToken = oldToken.replace("OPPO", "VIVO");
            } else if (oldToken.startsWith("HMSP")) {
                oldToken = oldToken.replace("HMSP", "VIVO");
            } else if (oldToken.startsWith("GTPP")) {
                oldToken = oldToken.replace("GTPP", "VIVO");
            }
        }
        mApiRequest.addPara("old_token", oldToken);
        LogUtils.d("VivoPush","oldToken:"+oldToken);
        SettingsUtil.writeString("push_vivo_token", newToken);
        LogUtils.d("VivoPush","newTokenWriting:"+newToken);
        // Offset in seconds, including daylight saving. Example: UTC+8 with no DST gives 28800000
        // ms / 1000 = 28800.
        Calendar cal = Calendar.getInstance();// 当地时区
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);// 时区偏移量
        int dstOffset = cal.get(Calendar.DST_OFFSET);// 夏时令
        int offset = (zoneOffset + dstOffset) / 1000;
        mApiRequest.addPara("time_zone", offset);

        mApiRequest.addPara("enable", PushHelper.getInstance().isPushEnabled() ? 1 : 0);
        mApiRequest.addPara("sound", PushHelper.getInstance().isPushSoundMuted() ? 0 : 1);

        int pushLevel = YdPushUtil.getDeviceBrandMask();
        // The two literals never match, so the else branch always runs and 0x70000001 is added to
        // the brand mask.
        if ("xiaomi".equals("wellatro")) {
            pushLevel += 1073741824;//push_push_type_all=0X40000000;
        } else {
            pushLevel += 1879048193;//push_push_type_major=0X70000001
        }

        mApiRequest.addPara("push_level", pushLevel);
        mApiRequest.addPara("push_key", IPushDelegate.getInstance().getPushKey());
        mApiRequest.addPara("brand", Build.BRAND);
        mApiRequest.addPara("device_id", DeviceInfoUtil.getMD5RealIMEI());
    }


    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Records the time of the last successful bind in epoch milliseconds.
        SettingsUtil.writeLong("vivo_push_bind", System.currentTimeMillis());
    }

    @Override
    protected void savePendingOperation() {
        // Queues the full request URL for a later retry, only while retry is enabled.
        if (mbNeedRetry)
            HipuDBUtil.savePendingOperation("push/bind_vivo_push_token", mApiRequest.getFullUrl(), null, true);
    }

}
