package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CommentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a doc's comments: the latest ones, a page at a time after the last comment seen, and
 * with the first page also the hot ones and the total count.
 */
public class GetDocCommentListApi extends BaseAPITask {

    private final List<Comment> mCommentList = new ArrayList<>();
    private final List<Comment> mHotCommentList = new ArrayList<>();
    private int mTotalCount;

    public GetDocCommentListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("contents/comments");
        mApiName = "comments";
    }

    /**
     * @param lastCommentId the last comment already shown; null or empty asks for the first page
     */
    public void setQueryParameters(String docId, String lastCommentId, int count) {
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("count", count);
        if (!TextUtils.isEmpty(lastCommentId)) {
            mApiRequest.addPara("last_comment_id", lastCommentId);
        }
    }

    public void setFromId(String from) {
        mApiRequest.addPara("fromid", from);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        parseComments(json.optJSONArray("comments"), mCommentList);
        parseComments(json.optJSONArray("hot_comments"), mHotCommentList);
        mTotalCount = json.optInt("total");
    }

    private static void parseComments(JSONArray array, List<Comment> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Comment comment = Comment.fromJSON(array.optJSONObject(i));
            if (comment != null) {
                CommentUtil.replaceProfileInfo(comment);
                into.add(comment);
            }
        }
    }

    /** Never null; empty when the answer held no comments. */
    public List<Comment> getCommentList() {
        return mCommentList;
    }

    public List<Comment> getHotCommentList() {
        return mHotCommentList;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
