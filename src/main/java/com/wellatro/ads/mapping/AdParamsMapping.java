package com.wellatro.ads.mapping;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.ads.AdParams;
import com.wellatro.ads.YDAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The accounts of the ad SDKs (app id, name and secret per SDK type) and the mapping of the
 * app's ad positions to each SDK's own position ids. As a parameter object it is the caller's
 * AdParams whose position id reads as the chosen SDK's one.
 */
public class AdParamsMapping extends AdParams {
    static final String PREFS_NAME = "yd_ads_params";

    private static final Map<String, String> sAppIds = new HashMap<>();
    private static final Map<String, String> sAppNames = new HashMap<>();
    private static final Map<String, String> sAppSecrets = new HashMap<>();
    private static final Map<String, String> sPosIds = new HashMap<>();

    public AdParamsMapping(AdParams adParams) {
        copy(adParams);
    }

    /**
     * Once an SDK is chosen (sdk set), the position id is that SDK's one.
     */
    @Override
    public String getPosId() {
        String posId = super.getPosId();
        if (TextUtils.isEmpty(sdk)) {
            return posId;
        }
        String mapped = getPosId(sdk, posId);
        return TextUtils.isEmpty(mapped) ? posId : mapped;
    }

    /**
     * Reads the stored account and position ids of an SDK type.
     */
    public static synchronized void loadAdParamsFromLocal(Context context, String sdkType) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        putIfSet(sAppIds, sdkType, prefs.getString("appId_" + sdkType, null));
        putIfSet(sAppNames, sdkType, prefs.getString("appName_" + sdkType, null));
        putIfSet(sAppSecrets, sdkType, prefs.getString("appSecret_" + sdkType, null));
        String prefix = "posId_" + sdkType + "_";
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                sPosIds.put(sdkType + "_" + entry.getKey().substring(prefix.length()), (String) entry.getValue());
            }
        }
    }

    /**
     * The SDK's app id; without a stored one, the app id of the SDK config.
     */
    public static synchronized String getAppId(String sdkType) {
        String appId = sAppIds.get(sdkType);
        return !TextUtils.isEmpty(appId) ? appId : YDAdSdk.getInstance().getAppId();
    }

    public static synchronized String getAppName(String sdkType) {
        String name = sAppNames.get(sdkType);
        return name == null ? "" : name;
    }

    /**
     * The SDK's secret; without a stored one, the app key of the SDK config.
     */
    public static synchronized String getAppSecret(String sdkType) {
        String secret = sAppSecrets.get(sdkType);
        return !TextUtils.isEmpty(secret) ? secret : YDAdSdk.getInstance().getAppKey();
    }

    /**
     * The SDK's position id for the app's position; without a mapping, the app's id is the SDK's.
     */
    public static synchronized String getPosId(String sdk, String posId) {
        String mapped = sPosIds.get(sdk + "_" + posId);
        return mapped != null ? mapped : posId;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
