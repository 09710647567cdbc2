/*
 * Loads the replies of one comment in one of two modes. A first page also brings the comment, its
 * reply total and its document; a further page is appended to a comment already held. A non-empty
 * last reply id passed to the four-argument setQueryParameters selects paging, and the
 * three-argument overload always selects the first page. getReplyFromNextPage then picks out the
 * replies that come after the last one already seen.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CommentUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetCommentRepliesApi extends BaseAPITask {

    public final static String TAG = GetCommentRepliesApi.class.getSimpleName();

    private Comment mComment;
    String mCommentId;
    private int mReplyTotalCount;
    /**
     * True when the request pages past last_reply_id; it decides which branch parseResponseContent
     * takes.
     */
    private boolean mbFetchNextPage;
    private News mCard;
    private boolean showGifEmotion;

    private String mLastReplyId;

    public GetCommentRepliesApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("contents/comment-replies");

        mApiName = "comment-replies";
    }

    /**
     * Does nothing for a null comment. It keeps the given Comment so that a later page can be
     * merged into it. last_reply_id is sent, and paging turned on, only when that id is non-empty.
     */
    public void setQueryParameters(Comment comment, int count, String last_reply_id,String position) {
        if (comment == null)
            return;

        mComment = comment;
        mCommentId = comment.id;
        mLastReplyId = last_reply_id;

        mApiRequest.addPara("comment_id", mCommentId);
        mApiRequest.addPara("count", count);
        if (!TextUtils.isEmpty(last_reply_id)) {
            mApiRequest.addPara("last_reply_id", last_reply_id);
            mbFetchNextPage = true;
        }
        if (!TextUtils.isEmpty(position)) {
            mApiRequest.addPara("position",position);
        }
    }

    public void setShowGifEmotion(boolean isShowGif) {
        showGifEmotion = isShowGif;
    }

    /**
     * Works from the comment id alone, holds no Comment and clears the paging flag, so the reply
     * itself must supply the comment.
     */
    public void setQueryParameters(String commentId, int count,String position) {

        mCommentId = commentId;
        mApiRequest.addPara("comment_id", mCommentId);
        mApiRequest.addPara("count", count);
        if(!TextUtils.isEmpty(position)) {
            mApiRequest.addPara("position",position);
        }
        mbFetchNextPage = false;
    }

    public Comment getComment() {
        return mComment;
    }

    public Card getCard() {
        return mCard;
    }

    public int getReplyTotalCount() {
        return mReplyTotalCount;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        if (mbFetchNextPage) {
            // In paging mode the returned comment's replies are merged into the held comment, and
            // reply_n and the document are not read.
            mComment.addReplies(json.optJSONObject("comment"));
        } else{
            // optInt gives 0 when reply_n is missing.
            mReplyTotalCount = json.optInt("reply_n");
            mComment = Comment.fromJSON(json.optJSONObject("comment"));
            JSONObject news = json.optJSONObject("document");
            if (news != null) {
                // The gif flag is copied onto the card here, so setShowGifEmotion must be called
                // before the task runs.
                mCard = News.fromJSON(news);
                mCard.showGifEmotion = showGifEmotion;
            }

        }
        // Runs after both branches, so the profile data of the held comment is updated in either
        // mode.
        CommentUtil.replaceProfileInfo(mComment);
    }

    public boolean isFetchNextPage() {
        return mbFetchNextPage;
    }

    /**
     * Walks the replies from the end back to the one whose id equals mLastReplyId, inserting each
     * at the front, so the replies after it come back in their original order. For example,
     * replies a, b, c, d with last id b give [c, d]. When no id matches, the whole list is
     * returned.
     */
    public ArrayList<Comment> getReplyFromNextPage() {
        ArrayList<Comment> list = new ArrayList<Comment>();
        int nMaxSize = mComment.replies.size();
        Comment comment = null;
        for (int i = nMaxSize - 1; i >= 0; i--) {
            comment = mComment.replies.get(i);
            if (comment != null && TextUtils.equals(comment.id, mLastReplyId))
                return list;
            else {
                list.add(0, comment);
            }
        }
        return list;
    }

}
