/*
 * Requests the hot-spot comments of one document from contents/comments-hotspot. Callers add
 * fromid through setFromId if they need it, then call getComments for a first page or
 * getMoreComments with a last hot score for a later page. Both add their parameters and dispatch
 * at once, and the parsed response fills commentList and totalCount.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetHotSpotCommentsApi extends BaseAPITask {
    public String docId;
    public List<Comment> commentList = new ArrayList<>();
    public int totalCount;

	public GetHotSpotCommentsApi(BaseTaskListener listener) {
		super(listener);
        mApiRequest = new APIRequest("contents/comments-hotspot");
		mApiName = "comments-hotspot";
	}

	public void getComments(String docId, int count) {
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("count", count);
        dispatch();
	}

    public void getMoreComments(String docId, String lastHotScore, int count) {
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("count", count);
        mApiRequest.addPara("last_hot_score", lastHotScore);
        dispatch();
    }

    public void setFromId(String from) {
        mApiRequest.addPara("fromid", from);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
		// Parsed comments are only appended here, so a reused instance keeps earlier pages in
		// commentList.
		if (null == json)
			return;

        try {
            JSONArray hotCommentsJson = json.optJSONArray("comments");
            for (int i = 0; hotCommentsJson != null && i < hotCommentsJson.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object. The catch
                // then ends the loop, keeps the comments already added, and totalCount is still
                // read.
                Comment ct = Comment.fromJSON(hotCommentsJson.getJSONObject(i));
                if (ct != null) {
                    commentList.add(ct);
                }
            }
        } catch (JSONException e) {
        }

        // optInt yields 0 when total is missing or not a number.
        totalCount = json.optInt("total");
	}
}
