/*
 * Gson target for the comments-by-hot reply when is_mine is false. The key total maps to
 * totalCount and comments maps to commentList.
 */
package com.wellatro.apidatasource.api.comment.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.Comment;

import java.util.List;

/**
 * 热点评论更多接口
 */
@Keep
public class MoreHotCommentsResponse extends BaseBean {

    @SerializedName("total")
    public int totalCount;
    @SerializedName("comments")
    public List<Comment> commentList;
}
