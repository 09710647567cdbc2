/*
 * Sends a GET to user/delete carrying the Android ID, platform 1, the app id and a signed secret.
 * The secret is the 32-character MD5 of active userid + app id + Android ID, signed by SignUtil.
 * If any step throws, for example with no active account, the error is printed and the request
 * goes out without the secret. The response is ignored.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.sign.SignUtil;

import org.json.JSONObject;

public class ClearAccountApi extends BaseAPITask {

	public ClearAccountApi(BaseTaskListener baseTaskListener) {
		super(baseTaskListener);
		mApiRequest = new APIRequest("user/delete");
        mApiName = "user_delete";
		mApiRequest.setMethod("GET");

        mApiRequest.addPara("deviceid", DeviceInfoUtil.getAndroidId());
        mApiRequest.addPara("platform", 1);
        mApiRequest.addPara("appid", "YOUR_APP_ID");

        try {
            String secretStr = EncryptUtil.getMD5_32(GlobalDataCache.getInstance().getActiveAccount().userid + "YOUR_APP_ID" + DeviceInfoUtil.getAndroidId());
            String secret = SignUtil.sign(ContextUtil.getContext(), secretStr);
            mApiRequest.addPara("secret", secret);
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override 
	protected void parseResponseContent(JSONObject result) {
		
	}
	

}
