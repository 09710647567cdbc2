/*
 * Deprecated request that reports a switch of the real-estate channel, sending the channel id and
 * from-id given to setParams; the server reply is not parsed.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * {@link SwitchRealEstateApi}已废弃，
 */
@Deprecated
public class SwitchRealEstateApi extends BaseAPITask {

	public SwitchRealEstateApi(BaseTaskListener listener) {
		super(listener);
		mApiRequest = new APIRequest("user/switch-realestate");
		mApiName = "switch-realestate";
	}

	@Override
	protected void parseResponseContent(JSONObject json) {
	}

	/**
	 * Both values are added as given, with none of the empty checks the other request setters use.
	 */
	public void setParams(String channelId, String fromId) {
		mApiRequest.addPara("channel_id", channelId);
		mApiRequest.addPara("fromId", fromId);
	}
}
