/*
 * Deprecated request that tells the server the user moved a local channel to another location, or
 * chose to keep the current one. Each setter fills the request and also records the switch in
 * CacheUtil at the moment it is called, before any response arrives. parseResponseContent ignores
 * the reply.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CacheUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * {@link SwitchLocationApi} 已废弃
 */
@Deprecated
public class SwitchLocationApi extends BaseAPITask {

	public SwitchLocationApi(BaseTaskListener listener) {
		super(listener);
		mApiRequest = new APIRequest("user/switch-location");
		mApiName = "switch-location";
	}

	@Override
	protected void parseResponseContent(JSONObject json) {
	}

	/**
	 * byDoubleClick adds position=popup. The location name is UTF-8 encoded, and if encoding fails
	 * an empty location is still sent.
	 */
	public void setParam(String oldLocationId, String locationName, String fromid, boolean byDoubleClick) {
		mApiRequest.addPara("channel_id", oldLocationId);
		mApiRequest.addPara("fromid", fromid);
		if (byDoubleClick) {
			mApiRequest.addPara("position", "popup");
		}

		try {
			String encodedLocationName = URLEncoder.encode(locationName, "UTF-8");
            mApiRequest.addPara("location", encodedLocationName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mApiRequest.addPara("location", "");
        }

        // These values are written when the parameters are set, not when the server confirms, so
        // the cache shows the switch even if the request fails.
        CacheUtil.setLocationSwitched(true);
        CacheUtil.setLastLocationSwitchedChannel(oldLocationId);
        CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
	}

    /**
     * Sends freeze=true with the popup position and updates only the last-switch time, leaving the
     * switched flag and the last channel unchanged.
     */
    public void setParamForIgnoreSwitchLocation(String oldLocationId) {
        mApiRequest.addPara("channel_id", oldLocationId);
        mApiRequest.addPara("freeze", true);
        mApiRequest.addPara("position", "popup");

        CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
    }
}
