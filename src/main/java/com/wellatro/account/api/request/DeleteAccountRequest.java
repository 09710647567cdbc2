/*
 * Builds the parameters for deleting the current account, signing the user id, OEM app id and
 * Android id into a secret sent with them.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

public class DeleteAccountRequest extends QueryMap {
	public DeleteAccountRequest() {
        // Reads the current account from AccountApiService, so that service must return a non-null
        // account here.
        final HipuAccount hipuAccount = ApiServiceManager.get(AccountApiService.class).getAccount();
        String deviceToken = DeviceInfoUtil.getAndroidId();
		long userID = hipuAccount.userid;
		int platform = 1;
		String appId = AppInfoUtil.getOEMAppId();
		// The leading empty string makes the user id part of plain string concatenation; for
		// example user id 42, app id "a" and device token "t" give "4210at"-style joining as "42"
		// + "a" + "t" = "42at".
		String input = "" + userID + appId + deviceToken;
		// The joined string is hashed with getMD5_32 and the hash is then signed, so any change in
		// any of the three parts changes the secret.
		String secret = EncryptUtil.signWithSignUtil(EncryptUtil.getMD5_32(input));
		putSafety("deviceid", deviceToken).putSafety("platform", platform)
		.putSafety("appid", appId).putSafety("secret", secret);
	}
}
