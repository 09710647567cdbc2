/*
 * Builds the query parameters for binding a WeChat account: user confirmation flag, bind type,
 * tokens, openid and a token lifetime.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;

public class BindWeChatRequest extends QueryMap {
    private static final long serialVersionUID = -8055194156286023230L;
    /**
     * Millisecond units: SECOND is 1000, MINUTE is 60000, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    public String extraInfo;

    public BindWeChatRequest(boolean userConfrim, int bindType, String refreshToken, String accessToken, String expries, String openid) {
        // Default of 90 days in milliseconds, 7,776,000,000. It stays only when expries is null or
        // not a valid long, because Long.valueOf throws and the exception is swallowed; otherwise
        // the parsed number is sent as given, with no unit conversion.
        long expire_in = 90 * 24 * 60 * 60 * SECOND;//默认3个月
        try {
            expire_in = Long.valueOf(expries);
        } catch (Exception e) {
        }
        // refreshToken is sent under both sid and unionid.
        this.putSafety("user_confirm", userConfrim).putSafety("bind_type", bindType)
                .putSafety("sid", refreshToken).putSafety("openid", openid)
                .putSafety("unionid", refreshToken).putSafety("access_token", accessToken)
                .putSafety("expires_in", expire_in);
    }
}
