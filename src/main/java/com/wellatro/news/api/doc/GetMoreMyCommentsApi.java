/*
 * Builds a request for a further page of the user's own comments on one document from
 * contents/comments-by-hot, using is_mine true and the last comment id as the cursor.
 * getMoreMyComments records and adds these parameters without dispatching. parseResponseContent
 * appends the my_comments array to myCommentList and reads total, and IMyCommentApi exposes the
 * list.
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
public class GetMoreMyCommentsApi extends BaseAPITask implements IMyCommentApi {
    public List<Comment> myCommentList = new ArrayList<Comment>();
    public int totalCount;
    public String lastMyCommendId;
    public String docId;

	public GetMoreMyCommentsApi(BaseTaskListener listener) {
		super(listener);
        mApiRequest = new APIRequest("contents/comments-by-hot");
		mApiName = "comments-by-hot";

	}

    public void getMoreMyComments(String docId, String lastMyCommendId) {
        this.lastMyCommendId = lastMyCommendId;
        this.docId = docId;
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("is_mine", true);
        mApiRequest.addPara("last_comment_id", lastMyCommendId);
    }

    public void setFromId(String from) {
        mApiRequest.addPara("fromid", from);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
		if (null == json)
			return;

        try {
            // This request reads the user's comments from my_comments, while the hot-comment
            // requests read comments.
            JSONArray hotCommentsJson = json.optJSONArray("my_comments");
            for (int i = 0; hotCommentsJson != null && i < hotCommentsJson.length(); i++) {
                Comment ct = Comment.fromJSON(hotCommentsJson.getJSONObject(i));
                CommentUtil.replaceProfileInfo(ct);
                // Comments accumulate across responses because the list is never cleared.
                if (ct != null)
                    myCommentList.add(ct);
            }
        } catch (JSONException e) {
        }

        // Set to 0 when total is absent.
        totalCount = json.optInt("total");
	}

    @Override
    public List<Comment> getMyComments() {
        return myCommentList;
    }
}
