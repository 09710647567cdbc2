/*
 * Constants for one game advertisement integration: its preferences file name, game-list and
 * register URLs, resource id, request and response parameter names, and the register success code.
 * It also provides a check for whether a URL is the game-list page.
 */
package com.wellatro.ad;

import android.text.TextUtils;

public class AiwanConstants {
    public static final String AIWAN_PREFS_NAME = "aiwan_prefs";


    public static final int REGISTER_RESULT_SUCCESS = 3;

    public static final String AIWAN_AD_GAMELIST_URL_PREFIX =
            "http://h5.games.example/GameList/GameAllList";
    public static final String AIWAN_AD_REGISTER_URL_PREFIX =
            "http://api.games.example";

    public static final String AIWAN_RESOURCE_ID = "10001";

    public static final String PARAM_RESOURCE_ID = "resourceid";
    public static final String PARAM_DATA = "Data";

    public static final String PARAM_IMEI = "IMEI";
    public static final String PARAM_TOKEN = "Token";
    public static final String PARAM_MESSAGE = "Message";
    public static final String PARAM_RESULT_TYPE = "ResultType";

    public static boolean isAiwanAdvertisement(String url) {
        return !TextUtils.isEmpty(url) && url.equalsIgnoreCase(AIWAN_AD_GAMELIST_URL_PREFIX);
    }
}
