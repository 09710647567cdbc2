/*
 * String keys shared by login code. VCODE is also used as a request parameter name by
 * CreditsLoginRequest, MobileFastLoginRequest, ThirdPartyLoginRequest and
 * VerifyCodeWhenBindMobileRequest.
 */
package com.wellatro.account.api.data;

public interface LoginIntentConstants {
    String KEY_LAST_MOBILE = "lastMobile";
    String KEY_LIGHT_ACTIVITY_FUNCTION_TYPE = "function_type";
    String KEY_LIGHT_LOGIN_REMIND = "light_login_reminderString";
    String KEY_LIGHT_LOGIN_EXTRA_PARAMS = "light_login_extra_params";
    String KEY_LIGHT_LOGIN_SHOW_TYPE = "light_login_show_type";

    String NEED_REAL_NAME = "need_real_name_when_publish_something";

    String RELOGIN = "relogin";
    String OPERATOR_KEY = "operator_key";

    String VCODE = "vcode";
    String PAYLOAD = "payload";
    String PURPOSE = "purpose";
    String SECURITY_NUMBER = "security_number";
    String REQUEST_POSITION = "request_position";

    String BIND_MOBILE_BY_RICHMAN_RACE_DEEPLINK = "bind_mobile_by_richman_race_deeplink";
}
