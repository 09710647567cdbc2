/*
 * Deletes a comment or a reply on a document, and ignores the reply body. setParams sends docid,
 * the same id as itemid, and comment_id, and remembers the comment id for getCommentId.
 * setReplyParams sends reply_id in place of comment_id and does not change the remembered id.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

@Deprecated
public class DeleteCommentApi extends BaseAPITask {

    private String mCommentId;

    public DeleteCommentApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("interact/del-comment");
        mApiName = "del-comment";
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setParams(String docid, String commentid) {
        mCommentId = commentid;
        mApiRequest.addPara("docid", docid);
        mApiRequest.addPara("itemid", docid);
        mApiRequest.addPara("comment_id", commentid);
    }

    public void setReplyParams(String docid, String replyid) {
        mApiRequest.addPara("docid", docid);
        mApiRequest.addPara("itemid", docid);
        mApiRequest.addPara("reply_id", replyid);

    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }
}
