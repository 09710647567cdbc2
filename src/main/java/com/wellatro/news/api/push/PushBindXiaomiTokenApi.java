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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小米push绑定用户id与绑定的topics
 *
 */
public class PushBindXiaomiTokenApi extends BasePushBindTokenApi {
    /**
     * Null until a response with a topics array has been parsed.
     */
    private String[] mTopics;

    public PushBindXiaomiTokenApi(BaseTaskListener taskListener) {
        super(taskListener, "xiaomiPush");
        mbNeedRetry = true;
        mApiRequest = new APIRequest("push/binding-token-for-android");
        mApiName = "binding-token-for-android";

        String newToken = PushInfoUtil.getPushToken("xiaomi");
        mApiRequest.addPara("new_token", newToken);

        String oldToken = SettingsUtil.readString("push_token");
        String  brandOldToken = SettingsUtil.readString("push_xiaomi_token");
        if(!TextUtils.isEmpty(brandOldToken)){
            oldToken=brandOldToken;
        }
        // Prefixes of other channels become MMPP. Tokens with any other prefix are sent unchanged.
        if (!TextUtils.isEmpty(oldToken)) {
            if (oldToken.startsWith("UMPP")) {
                oldToken = oldToken.replace("UMPP", "MMPP");
            } else if (oldToken.startsWith("HMSP")) {
                oldToken = oldToken.replace("HMSP", "MMPP");
            } else if (oldToken.startsWith("OPPO")) {
                oldToken = oldToken.replace("OPPO", "MMPP");
            }else if (oldToken.startsWith("GTPP")) {
                oldToken = oldToken.replace("GTPP", "MMPP");
            }
        }
        mApiRequest.addPara("old_token", oldToken);
        SettingsUtil.writeString("push_xiaomi_token", newToken);

        Log.e("bindXiaomiToken", "Xiaomi push token:"+newToken);

        // Seconds east of UTC including DST. Example: UTC+8 gives 28800.
        Calendar cal = Calendar.getInstance();// 当地时区
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);// 时区偏移量
        int dstOffset = cal.get(Calendar.DST_OFFSET);// 夏时令
        int offset = (zoneOffset + dstOffset) / 1000;
        mApiRequest.addPara("time_zone", offset);

        mApiRequest.addPara("enable", PushHelper.getInstance().isPushEnabled() ? 1 : 0);
        mApiRequest.addPara("sound", PushHelper.getInstance().isPushSoundMuted() ? 0 : 1);

        int pushLevel = YdPushUtil.getDeviceBrandMask();
        // The literals never match, so 0x70000001 is always added.
        if ("xiaomi".equals("wellatro")) {
            pushLevel += 1073741824;//push_push_type_all=0X40000000;
        } else {
            pushLevel += 1879048193;//push_push_type_major=0X70000001
        }
        mApiRequest.addPara("push_level", pushLevel);

        String curPushKey = IPushDelegate.getInstance().getPushKey();
        // An empty key is not sent at all. Otherwise it is URL-encoded as UTF-8, a charset every
        // Java platform must support, so the catch is not expected to run.
        if (!TextUtils.isEmpty(curPushKey)) {
            try {
                mApiRequest.addPara("push_key", URLEncoder.encode(curPushKey,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        mApiRequest.addPara("brand", Build.BRAND);
        mApiRequest.addPara("device_id", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * Returns null when no topics have been received.
     */
    public String[] getTopicList() {
        return mTopics;
    }


    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // The bind time is recorded even when the response body is null.
        SettingsUtil.writeLong("xiaomi_push_bind", System.currentTimeMillis());
        if (jsonObject == null) {
            return;
        }
        // The whole response is cached, even when it has no topics array.
        SettingsUtil.writeString("push_topic_list", jsonObject.toString());

        JSONArray jsonArray = jsonObject.optJSONArray("topics");
        if (jsonArray != null) {
            // Each response with topics replaces the array rather than appending to it.
            mTopics = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                mTopics[i] = jsonArray.optString(i);
            }
        }
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry)
            HipuDBUtil.savePendingOperation("push/bind_xiaomi_push_token", mApiRequest.getFullUrl(), null, true);
    }

}
