/*
 * Parses a monitor configuration from JSON into a serializable bean. fromJson returns null for
 * null input. Otherwise it reads second, defaulting to -1, and reads monitor_url as a string array
 * through AdvertisementCard.extractStringArray.
 */
package com.wellatro.ad.bean;

import android.support.annotation.Nullable;

import com.wellatro.ad.data.AdvertisementCard;

import java.io.Serializable;

import org.json.JSONObject;

public class SNMonitorBean implements Serializable {

    private static final long serialVersionUID = -4129368000231699724L;

    private static final String SECOND = "second";

    private static final String MONITOR_URL = "monitor_url";

    /**
     * -1 means no usable second value was found, because optInt falls back to it when the key is
     * missing or not numeric.
     */
    public int second = -1;

    public String[] monitorUrls = new String[0];

    @Nullable
    public static SNMonitorBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SNMonitorBean bean = new SNMonitorBean();
        bean.second = jsonObject.optInt(SECOND, -1);
        bean.monitorUrls = AdvertisementCard.extractStringArray(jsonObject, MONITOR_URL, true);
        return bean;
    }
}
