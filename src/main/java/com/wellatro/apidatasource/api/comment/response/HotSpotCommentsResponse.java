/*
 * Gson target for the comments-hotspot reply, with BaseBean as its base type. The JSON key total
 * maps to totalCount and comments maps to commentList.
 */
package com.wellatro.apidatasource.api.comment.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.Comment;

import java.util.List;

/**
 * 热点评论+我的评论接口
 */
@Keep
public class HotSpotCommentsResponse extends BaseBean {

    @SerializedName("total")
    public int totalCount;
    @SerializedName("comments")
    public List<Comment> commentList;
}
