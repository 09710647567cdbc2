/*
 * Gson target for the comments-by-hot reply sent without is_mine, carrying two lists under one
 * total. my_comments goes to myCommentList and comments goes to commentList.
 */
package com.wellatro.apidatasource.api.comment.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.Comment;

import java.util.List;

/**
 * 我的评论+热点评论更多接口
 */
@Keep
public class MoreMyAndHotCommentsResponse extends BaseBean {

    @SerializedName("total")
    public int totalCount;
    @SerializedName("my_comments")
    public List<Comment> myCommentList;
    @SerializedName("comments")
    public List<Comment> commentList;
}
