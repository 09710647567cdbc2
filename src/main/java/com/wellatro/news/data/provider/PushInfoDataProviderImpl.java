package com.wellatro.news.data.provider;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.umeng.message.PushAgent;
import com.wellatro.news.util.ContextUtil;

/**
 * Reads the push tokens from the push SDKs that hand them out on request (Getui's client id,
 * Umeng's registration id). The vendor channels (Xiaomi, Huawei, Oppo, Vivo) deliver theirs only
 * to their receivers, so no token is known for them here.
 */
public class PushInfoDataProviderImpl implements PushInfoDataProvider {

    @Override
    public String getPushToken(String pushType) {
        Context context = ContextUtil.getApplicationContext();
        if (context == null) {
            return null;
        }
        if ("getui".equals(pushType)) {
            return PushManager.getInstance().getClientid(context);
        }
        if ("umeng".equals(pushType)) {
            return PushAgent.getInstance(context).getRegistrationId();
        }
        return null;
    }
}
