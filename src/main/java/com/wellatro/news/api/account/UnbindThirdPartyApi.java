/*
 * Marked deprecated. Calls user/unbinding-account, sending the id under token_from, the key
 * ThirdPartyLoginApi uses for the category id. The response is ignored.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

@Deprecated
public class UnbindThirdPartyApi extends BaseAPITask {

	public UnbindThirdPartyApi(BaseTaskListener baseTaskListener) {
		super(baseTaskListener);
		mApiRequest = new APIRequest("user/unbinding-account");
        mApiName = "unbinding-account";
	}

	public void setThirdPartyId(int id)
	{
		mApiRequest.addPara("token_from", id);
	}

	@Override 
    protected void parseResponseContent(JSONObject result) {
    	
    }

    
}
