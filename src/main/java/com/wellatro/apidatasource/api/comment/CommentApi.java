/*
 * Declares Retrofit endpoints for comments on a document: adding, deleting, liking and reporting
 * comments or replies, fetching expression lists, and paging hot comments and the user's own
 * comments. Most calls emit a raw JSONObject, the two report calls emit EmptyBean, and the hotspot
 * and by-hot listings are parsed into typed response beans. Delete and report each have two
 * methods on one path, which differ only in sending comment_id or reply_id.
 */
package com.wellatro.apidatasource.api.comment;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.comment.response.HotSpotCommentsResponse;
import com.wellatro.apidatasource.api.comment.response.MoreHotCommentsResponse;
import com.wellatro.apidatasource.api.comment.response.MoreMyAndHotCommentsResponse;
import com.wellatro.apidatasource.api.comment.response.MoreMyCommentsResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentApi {
    @GET("interact/add-comment")
    Observable<JSONObject> addComment();

    @GET("interact/del-comment")
    Observable<JSONObject> deleteComment(@Query("docid") String docId, @Query("itemid") String itemId,
                                         @Query("comment_id") String commentId);

    @GET("interact/del-comment")
    Observable<JSONObject> deleteCommentReply(@Query("docid") String docId, @Query("itemid") String itemId,
                                              @Query("reply_id") String replyId);

    /**
     * replyId goes out as reply_root_id, not as reply_id as in the delete and report reply calls,
     * and opAction is sent as op.
     */
    @GET("interact/like-comment")
    Observable<JSONObject> likeComment(@Query("comment_id") String commentId, @Query("reply_root_id") String replyId,
                                       @Query("op") String opAction);

    @GET("interact/report-comment")
    Observable<EmptyBean> accuseComment(@Query("docid") String docId, @Query("comment_id") String commentId,
                                        @Query("reason") String reason);

    @GET("interact/report-comment")
    Observable<EmptyBean> accuseCommentReply(@Query("docid") String docId, @Query("reply_id") String replyId,
                                             @Query("reason") String reason);

    @GET("contents/comments-expression")
    Observable<JSONObject> getGifEmotions();

    /**
     * Shares its path with getGifEmotions and differs only by the type query taken from newsType.
     */
    @GET("contents/comments-expression")
    Observable<JSONObject> getTemplateComments(@Query("type") String newsType);

    @GET("contents/comments")
    Observable<JSONObject> getDocComments();

    @GET("contents/comment-replies")
    Observable<JSONObject> getCommentReply();

    /**
     * count is filled from limit, and fromid is sent as given. The reply's total maps to
     * totalCount and its comments to commentList.
     */
    @GET("contents/comments-hotspot")
    Observable<HotSpotCommentsResponse> getHotSpotComment(
            @Query("docid") String docId,
            @Query("count") int limit,
            @Query("fromid") String from);

    /**
     * Same path as getHotSpotComment, plus last_hot_score. Because it reuses
     * HotSpotCommentsResponse, no my_comments list is read, unlike MoreMyAndHotCommentsResponse.
     */
    @GET("contents/comments-hotspot")
    Observable<HotSpotCommentsResponse> getMyAndHotSpotComment(
            @Query("docid") String docId,
            @Query("last_hot_score") String lastHotScore,
            @Query("count") int limit,
            @Query("fromid") String from);

    /**
     * is_mine=true is fixed in the path, while getMoreHotComment fixes it to false. Both send the
     * same three queries.
     */
    @GET("contents/comments-by-hot?is_mine=true")
    Observable<MoreMyCommentsResponse> getMoreMyComment(
            @Query("docid") String docId,
            @Query("last_hot_score") String lastHotScore,
            @Query("fromid") String from);

    @GET("contents/comments-by-hot?is_mine=false")
    Observable<MoreHotCommentsResponse> getMoreHotComment(
            @Query("docid") String docId,
            @Query("last_hot_score") String lastHotScore,
            @Query("fromid") String from);

    /**
     * Sends neither is_mine nor last_hot_score, and its reply is read into both a my_comments list
     * and a comments list.
     */
    @GET("contents/comments-by-hot")
    Observable<MoreMyAndHotCommentsResponse> getMoreMyAndHotComment(
            @Query("docid") String docId,
            @Query("fromid") String from);
}
