/*
 * Builds the query parameters for changing a password: user name, OEM app id, new password, code
 * and rpwd.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;

public class ChangePasswordRequest extends QueryMap {
    public ChangePasswordRequest(String userName, String code, String newPassword,
                                 String rpwd) {
        // Parameters are all set in the constructor; none of the values is checked or transformed
        // here.
        this.putSafety("username", userName)
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("password", newPassword)
                .putSafety("code", code)
                .putSafety("rpwd", rpwd);
    }
}
