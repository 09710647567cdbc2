/*
 * Marked deprecated. Requests user/reset-password with only a username parameter. The HTTP method
 * is left at the APIRequest default, and the response body is ignored.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

@Deprecated
public class ForgetPasswordApi extends BaseAPITask {

	public ForgetPasswordApi(BaseTaskListener baseTaskListener) {
		super(baseTaskListener);
		mApiRequest = new APIRequest("user/reset-password");
        mApiName = "reset-password";
	}

	public void setUserName(String mUserName)
	{
		mApiRequest.addPara("username", mUserName);
	}

    @Override 
    protected void parseResponseContent(JSONObject result) {
    	
    }
    
}
