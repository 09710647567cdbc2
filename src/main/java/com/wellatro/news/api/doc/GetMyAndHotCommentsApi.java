/*
 * Fetches both the user's own comments and the popular comments of one document in a single
 * contents/comments-by-hot request, which is why it serves both IHotCommentApi and IMyCommentApi.
 * setDocId, plus setFromId when wanted, add the parameters. parseResponseContent fills one list
 * from my_comments and the other from comments, and stores total in totalCount.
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

public class GetMyAndHotCommentsApi extends BaseAPITask implements IHotCommentApi, IMyCommentApi{

    public List<Comment> myCommentList = new ArrayList<Comment>();
    public List<Comment> hotCommentList = new ArrayList<Comment>();

    public String docId;
    /**
     * Private with a getter, unlike the public counts of the other comment requests. It stays 0
     * until a response carrying total is parsed.
     */
    private int totalCount;


    public GetMyAndHotCommentsApi(BaseTaskListener listener){
        super(listener);
        mApiRequest = new APIRequest("contents/comments-by-hot");
        mApiName = "comments-by-hot";
    }

    public void setDocId(String docId) {
        this.docId = docId;
        mApiRequest.addPara("docid", docId);
    }

    public void setFromId(String from) {
        mApiRequest.addPara("fromid", from);
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (null == json)
            return;

        // Both arrays share one try block. A JSONException while reading my_comments therefore
        // skips the comments array entirely and leaves hotCommentList unchanged, though totalCount
        // is still read.
        try {
            JSONArray myCommentsJson = json.optJSONArray("my_comments");
            for (int i = 0; myCommentsJson != null && i < myCommentsJson.length(); i++) {
                Comment ct = Comment.fromJSON(myCommentsJson.getJSONObject(i));
                CommentUtil.replaceProfileInfo(ct);
                if (ct != null)
                    myCommentList.add(ct);
            }

            // Hot comments go to a separate list, so the same comment can appear in both lists if
            // the server returns it twice.
            JSONArray hotCommentsJson = json.optJSONArray("comments");
            for (int i = 0; hotCommentsJson != null && i < hotCommentsJson.length(); i++) {
                Comment ct = Comment.fromJSON(hotCommentsJson.getJSONObject(i));
                CommentUtil.replaceProfileInfo(ct);
                if (ct != null)
                    hotCommentList.add(ct);
            }

        } catch (JSONException e) {
        }

        totalCount = json.optInt("total");
    }

    @Override
    public List<Comment> getHotComments() {
        return hotCommentList;
    }

    @Override
    public List<Comment> getMyComments() {
        return myCommentList;
    }
}
