/*
 * Builds the parameters for logging in through a third-party account: uid, access token, lifetime,
 * provider type, OEM app id and hashed IMEI. Chained setters, each returning this, add sync, extra
 * information and a verification code.
 */
package com.wellatro.account.api.request;

import android.text.TextUtils;

import com.wellatro.account.api.data.LoginIntentConstants;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LocationInfoUtil;

import java.net.URLEncoder;

public class ThirdPartyLoginRequest extends QueryMap {
  public ThirdPartyLoginRequest(String thirdPartyUid, String accessToken, int thirdPartyType,
      String thirdPartyExpries) {
    // Default lifetime is 90 × 24 × 60 × 60 × 1000 = 7,776,000,000 ms. It stays when the expiry
    // string is null or not a valid long, because the parse exception is swallowed.
    long thirdPartyExpire = 7776000000L;
    try {
      thirdPartyExpire = Long.valueOf(thirdPartyExpries);
    } catch (Exception e) {
    }
    // The third-party uid is sent under both sid and unionid, and thirdPartyType under token_from.
    this.putSafety("sid", thirdPartyUid).putSafety("access_token", accessToken)
          .putSafety("expires_in", thirdPartyExpire).putSafety("token_from", thirdPartyType)
          .putSafety("unionid", thirdPartyUid).putSafety("appid", AppInfoUtil.getOEMAppId())
          .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI());

  }

  /**
   * sync account data
   *
   * @param isFromOfflinePop fromOfflinePop
   * @return ThirdPartyLoginRequest
   */
  public ThirdPartyLoginRequest syncAccountData(boolean isFromOfflinePop) {
    // Only true adds sync; false adds nothing.
    if (isFromOfflinePop) {
      putSafety("sync", 1);
    }
    return this;
  }

  /**
   * set thirdPartyExtraInfo
   *
   * @param thirdPartyExtraInfo thirdPartyExtraInfo
   * @return ThirdPartyLoginRequest
   */
  public ThirdPartyLoginRequest setThirdPartyExtraInfo(String thirdPartyExtraInfo) {
    // Non-empty extra info is URL-encoded with the platform default charset. If encoding or the
    // put throws, the exception is swallowed and extra_info is left out.
    if (!TextUtils.isEmpty(thirdPartyExtraInfo)) {
      try {
        putSafety("extra_info", URLEncoder.encode(thirdPartyExtraInfo));
      } catch (Exception e) {
      }
    }
    return this;
  }

  /**
   * set vcode
   *
   * @param vcode vcode
   * @return ThirdPartyLoginRequest
   */
  public ThirdPartyLoginRequest setVcode(String vcode) {
    // A non-empty vcode also adds deviceid and lbs as "longitude,latitude"; an empty or null vcode
    // adds none of the three.
    if (!TextUtils.isEmpty(vcode)) {
      putSafety(LoginIntentConstants.VCODE, vcode).putSafety("deviceid", DeviceInfoUtil.getDeviceId())
            .putSafety("lbs", LocationInfoUtil.getLongitude() + "," +
                  LocationInfoUtil.getLatitude());
    }
    return this;
  }
}
