/*
 * Sends a like for one comment to interact/like-comment and reads back its like count. setParams
 * stores the comment id and adds comment_id, plus reply_root_id only when it is non-empty. The
 * parsed like value is returned by getLikeCount, with 0 passed as the default.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class LikeCommentApi extends BaseAPITask {

    /**
     * Stays 0 until a response is parsed.
     */
    private int mLikeCount = 0;

    /**
     * Kept so the listener can tell which comment this like result belongs to.
     */
    private String mCommentId;

    public LikeCommentApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/like-comment");
        mApiName = "like-comment";
    }

    public String getCommentId() {
        return mCommentId;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public void setParams(String commentId, String replyRootId) {
        mCommentId = commentId;

        mApiRequest.addPara("comment_id", commentId);
        if (!TextUtils.isEmpty(replyRootId)) {
            mApiRequest.addPara("reply_root_id", replyRootId);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        mLikeCount = JsonUtil.readIntFromJson(json, "like", 0);
    }
}
