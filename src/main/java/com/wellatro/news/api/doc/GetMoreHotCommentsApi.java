/*
 * Builds a request for a further page of popular comments on one document from
 * contents/comments-by-hot, with is_mine false. Each getMoreHotComments overload records docId and
 * the last hot score and adds them as parameters; the second overload also adds a score bucket.
 * Neither overload dispatches, unlike GetHotSpotCommentsApi, so sending is left to the caller.
 * parseResponseContent appends the comments array to hotCommentList and reads total, and
 * IHotCommentApi exposes the list.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CommentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetMoreHotCommentsApi extends BaseAPITask implements IHotCommentApi{
    public List<Comment> hotCommentList = new ArrayList<Comment>();
    public int totalCount;
    public String lastHotScore;
    public String docId;
    public int scoreBucket;

	public GetMoreHotCommentsApi(BaseTaskListener listener) {
		super(listener);
        mApiRequest = new APIRequest("contents/comments-by-hot");
		mApiName = "comments-by-hot";

	}

    public void getMoreHotComments(String docId, String last_hot_score) {
        lastHotScore = last_hot_score;
        this.docId = docId;
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("is_mine", false);
        mApiRequest.addPara("last_hot_score", lastHotScore);
    }

    public void getMoreHotComments(String docId, String last_hot_score, int scoreBucket) {
        lastHotScore = last_hot_score;
        this.docId = docId;
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("is_mine", false);
        mApiRequest.addPara("last_hot_score", lastHotScore);
        mApiRequest.addPara("score_bucket", scoreBucket);
    }

    public void setFromId(String from) {
        mApiRequest.addPara("fromid", from);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
		if (null == json)
			return;

        try {
            JSONArray hotCommentsJson = json.optJSONArray("comments");
            // A non-object element throws JSONException, which stops the loop but keeps the
            // comments already added. totalCount is still read afterwards.
            for (int i = 0; hotCommentsJson != null && i < hotCommentsJson.length(); i++) {
                Comment ct = Comment.fromJSON(hotCommentsJson.getJSONObject(i));
                CommentUtil.replaceProfileInfo(ct);
                if (ct != null)
                    hotCommentList.add(ct);
            }
        } catch (JSONException e) {
        }

        // Set to 0 when total is absent.
        totalCount = json.optInt("total");
	}

    @Override
    public List<Comment> getHotComments() {
        // Returns the live list, so the caller sees every comment appended across parsed
        // responses.
        return hotCommentList;
    }
}
