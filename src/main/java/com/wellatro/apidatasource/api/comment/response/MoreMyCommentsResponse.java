/*
 * Gson target for the is_mine=true comments-by-hot reply. Its commentList is filled from the
 * my_comments key, not from comments.
 */
package com.wellatro.apidatasource.api.comment.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.Comment;

import java.util.List;

/**
 * 我的评论更多接口
 */
@Keep
public class MoreMyCommentsResponse extends BaseBean {

    @SerializedName("total")
    public int totalCount;
    @SerializedName("my_comments")
    public List<Comment> commentList;
}
