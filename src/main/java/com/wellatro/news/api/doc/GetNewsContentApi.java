/*
 * Requests full document content from contents/content and turns each returned document into a
 * Card. Construction prebuilds the request with account, device and web-app version parameters.
 * Fluent setters such as docId, defaultOptions and the related-content switches add further
 * parameters, and execute notes the start time before running the base task. parseResponseContent
 * fills mResultList, saves it to the database unless the prefetch constructor turned that off, and
 * reports per-card API timing when performance data is enabled.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.PrefetchAPI;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskCancelException;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.webapp.WebAppManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsContentApi extends PrefetchAPI {
	private final String TAG = GetNewsContentApi.class.getSimpleName();

	public static int ERROR_CODE_CONTENT_NOT_FOUND = 102;

	/**
	 * Null until a response is parsed; each parse replaces it with a fresh list.
	 */
	ArrayList<Card> mResultList;
	public ArrayList<Card> getResultList() {
		return mResultList;
	}

	private String[] mDocids;
	public String[] getDocids() {return mDocids;}

	private String mTempApiServer;

	/**
	 * Changes the server held statically by APIRequest, so it affects every request built
	 * afterwards. The previous server is kept for resetApiServer.
	 */
	public void useTestApiServer() {
		mTempApiServer = APIRequest.getApiServer();
		APIRequest.setApiServer("http://10.103.16.66:18001/Website/");
	}

	/**
	 * Restores only if useTestApiServer saved a non-empty server first; otherwise the current
	 * server stays.
	 */
	public void resetApiServer() {
		if (!TextUtils.isEmpty(mTempApiServer)) {
			APIRequest.setApiServer(mTempApiServer);
		}
	}

	private long mStartTime;
	@Override
	public void execute() throws TaskExecuteException, TaskCancelException {
		mStartTime = System.currentTimeMillis();
		super.execute();
	}

	public GetNewsContentApi(BaseTaskListener listener) {
		super(listener);
		// With this constructor, parsed cards are always written to the database.
		mUsingPrefetch = false;
		mApiRequest = generateDefaultAPIRequest();
		mApiName = "doc-content";
	}

    private final boolean mUsingPrefetch;
	public GetNewsContentApi(BaseTaskListener listener, boolean usingPrefetch) {
		super(listener,true);
        mUsingPrefetch = usingPrefetch;
        mApiRequest = generateDefaultAPIRequest();
		mApiName = "doc-content";
	}

	private APIRequest generateDefaultAPIRequest(){
        APIRequest apiRequest = new APIRequest("contents/content");
        // Requires GlobalDataCache to hold an active account when the task is constructed.
        apiRequest.addPara("userInfo", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        apiRequest.addPara("deviceId", DeviceInfoUtil.getTbUnionDesIMEI());
        apiRequest.addPara("hid", WebAppManager.getInstance().getVersion());
        return  apiRequest;
    }

	/**
	 * Joins the non-null ids with commas, so {"a", null, "b"} sends docid "a,b", while mDocids
	 * keeps the array as given, nulls included. A null array sets mDocids to null and adds no
	 * docid.
	 */
	public GetNewsContentApi docId(String[] docids){
		mDocids = docids;
		if (docids != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < docids.length; i++) {
				if (docids[i] != null) {
					if (stringBuilder.length() > 0) {
						stringBuilder.append(",");
					}
					stringBuilder.append(docids[i]);
				}
			}
			String strDocidTmp = stringBuilder.toString();
			mApiRequest.addPara("docid", strDocidTmp);
		}
		return  this;
	}

	public GetNewsContentApi defaultOptions() {
        // Turns on bottom channels, related WeMedia, related navigations and vertical cards, and
        // turns off related docs.
        bottomChannels(true).relatedDocs(false).relatedWeMedia(true).relatedNavigations(true).verticalCard(true);
        return this;
    }

	public GetNewsContentApi docId(String docid){
		mApiRequest.addPara("docid", docid);
		mDocids = new String[1];
		mDocids[0] = docid;
		return  this;
	}
	public GetNewsContentApi bottomChannels(boolean enable){
        mApiRequest.addPara("bottom_channels", enable);
        return  this;
    }

	public GetNewsContentApi setFilterForOldContent(){
        mApiRequest.addPara("filter", 0);
		return this;
	}

	public GetNewsContentApi relatedDocs(boolean enable) {
		mApiRequest.addPara("related_docs", enable);
		return this;
	}

    public GetNewsContentApi relatedWeMedia(boolean enable) {
        mApiRequest.addPara("related_wemedia", enable);
        return this;
    }

	public GetNewsContentApi relatedNavigations(boolean enable) {
		mApiRequest.addPara("related_navigations", enable);
		return this;
	}

    public GetNewsContentApi verticalCard(boolean enable) {
        mApiRequest.addPara("vertical_card", enable);
        return this;
    }

	@Deprecated
	public GetNewsContentApi recommendVideo(boolean enable) {
		mApiRequest.addPara("recommend_video", enable);
		return this;
	}

	public GetNewsContentApi recommendAudio(boolean enable) {
		mApiRequest.addPara("recommend_audio", enable);
		return this;
	}

	public GetNewsContentApi fromId(String fromId) {
		mApiRequest.addPara("fromid", fromId);
		return this;
	}

	public GetNewsContentApi epidemic(int epidemic){
		mApiRequest.addPara("epidemic", epidemic);
		return this;
	}

	/**
	 * Does nothing when the request is missing or the key is null or empty.
	 */
	public void setExtraParam(String key, String val) {
		if (mApiRequest == null) {
			return;
		}

		if (!TextUtils.isEmpty(key)) {
			mApiRequest.addPara(key, val);
		}
	}

	public void setParamsForShare(String docId) {
		// Adds fields once per wanted name (docid, title, summary, image) for one document.
		mApiRequest.addPara("docid", docId);
		mApiRequest.addPara("fields", "docid");
		mApiRequest.addPara("fields", "title");
		mApiRequest.addPara("fields", "summary");
		mApiRequest.addPara("fields", "image");
	}

    public void setPrefetchFlag(){
        mApiRequest.addPara("offline_download", true);
    }

	@Override
	protected void parseResponseContent(JSONObject json) {
		if (null == json)
			return;

		// Created before the try block, so the performance loop below still has a list when
		// getJSONArray throws.
		mResultList = new ArrayList<Card>();
		try {
			// A missing documents key throws JSONException into the catch. An empty array returns
			// at once, which skips both the database save and the performance report.
			JSONArray docArray = json.getJSONArray("documents");
			if (null == docArray || docArray.length() < 1) {
				return;
			}

			for (int i = 0; i < docArray.length(); i++) {
				JSONObject doc = docArray.getJSONObject(i);
				// Documents that CardHelper cannot turn into a card are dropped, so mResultList
				// can be shorter than docArray.
				Card item = CardHelper.parseCard(doc);
				if (item != null) {
					mResultList.add(item);
				}
			}

            // Only non-prefetch use writes the parsed cards through HipuDBUtil.saveNewsContents.
            if (!mUsingPrefetch){
                HipuDBUtil.saveNewsContents(mResultList);
            }

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// performance data
		if (PerformanceDataSender.needPerformanceData) {
			// Every card in the batch is reported with the same begin and end time.
			for (Card item : mResultList) {
				PerformanceDataSender.getInstance().addApiInfo(item.id, apiBeginTime, apiEndTime);
			}
		}
	}

}
