/*
 * Sends user feedback to the "proxy/feedback" endpoint as a zipped POST body of key=value pairs.
 * Callers set the feedback text and username, and optionally a document and channel, before the
 * task runs. writePostContent then builds the body from those fields and the active account's user
 * id. When the base task asks to save a pending operation and retry is on, savePendingOperation
 * rebuilds the same body and stores it with the full URL. The response is only logged.
 */
package com.wellatro.news.api.misc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ReportVersionUtil;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SendFeedbackApi extends BaseAPITask {
    String mFeedback;
    String mUsername;
    String mDocid;
    String mChannelId;
    /**
     * Holds the last body built by writePostContent; savePendingOperation builds its own copy
     * rather than reading this.
     */
    String mPostParam ;
    @Override
    protected int writePostContent(OutputStream os) {
        mPostParam = buildPostParams();
        return postZippedContent(os,mPostParam.getBytes());
    }

    public SendFeedbackApi(BaseTaskListener listener) {
		super(listener);
		mApiRequest = new APIRequest("proxy/feedback");
        mApiName = "feedback";

        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mHasContentToPost = true;
        // Set in the constructor, so savePendingOperation stores the request unless something
        // clears this flag later.
        mbNeedRetry = true;
	}
        
    public void setFeedbackParams(String feedback, String username) {
		this.mFeedback = feedback;
		this.mUsername = username;
	}
    
    public void setDocInfo(String docid, String channelId) {
    	this.mDocid = docid;
    	this.mChannelId = channelId;
    }
	
	/**
	 * docid and channel_id are added only when non-empty. With feedback "hi", username "u" and no
	 * doc info, the body is
	 * "feedback=hi&username=u&userid=<id>&source=android<version>&appid=wellatro".
	 */
	private String buildPostParams() {
		StringBuilder sb = new StringBuilder(128);
        sb.append("feedback=");
        sb.append(encodeParam(mFeedback));
        sb.append("&username=");
        // Only the feedback text goes through encodeParam; the username and the doc fields below
        // are appended exactly as given.
        sb.append(mUsername);
        // The user id is read at build time, so a body rebuilt in savePendingOperation carries the
        // account active at that moment.
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        sb.append("&userid=");
        sb.append(acc.userid);

        if(!TextUtils.isEmpty(mDocid)) {
        	sb.append("&docid=");
        	sb.append(mDocid);
        }

        if(!TextUtils.isEmpty(mChannelId)) {
        	sb.append("&channel_id=");
        	sb.append(mChannelId);
        }

        sb.append("&source=android" + ReportVersionUtil.getAppVersion());
        sb.append("&appid=wellatro");
        return sb.toString();
	}

	/**
	 * Turns "hi there" into "hi+there". A null value stays null, which StringBuilder.append writes
	 * as "null". If UTF-8 is unavailable, the raw value is used.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected void parseResponseContent(JSONObject jsonObject) {
		Log.v("feedback", "feedback response:"+jsonObject);
	}
    
    @Override
    protected void savePendingOperation() {
    	// Rebuilds the body instead of using mPostParam, so it works even if writePostContent
    	// never ran.
    	if(mbNeedRetry){
    		HipuDBUtil.savePendingOperation("proxy/feedback", mApiRequest.getFullUrl(),
                    buildPostParams(), false);
    	}
    }
}
