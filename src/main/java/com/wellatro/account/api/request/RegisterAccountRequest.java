/*
 * Builds the parameters for registering an account: the user name with case kept or lowered, an
 * encrypted password and the hashed IMEI, plus an optional sync flag.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

public class RegisterAccountRequest extends QueryMap {
  public RegisterAccountRequest(String userName, String password) {
    final String lowercaseUserName;
    if (userName.startsWith("HG_") && !userName.contains("@")) {
      lowercaseUserName = userName;
    } else {
      lowercaseUserName = userName.toLowerCase();
    }
    // Encryption always uses the lowercased name, even when the name sent keeps its case.
    final String encryptPwd = EncryptUtil.encryptCredits(userName.toLowerCase(), password);
    putSafety("username", lowercaseUserName).putSafety("password", encryptPwd)
        .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI());
  }

  /**
   * Sync account data
   */
  public RegisterAccountRequest syncAccountData(boolean isFromOfflinePop) {
    if (isFromOfflinePop) {
      putSafety("sync", 1);
    }
    return this;
  }
}
