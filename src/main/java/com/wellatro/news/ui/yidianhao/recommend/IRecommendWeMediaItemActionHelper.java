/*
 * Declares the per-item actions (open profile, follow, unfollow, query follow state, get channel)
 * that a recommended-item holder triggers.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;

import com.wellatro.news.data.Channel;

public interface IRecommendWeMediaItemActionHelper<T>{
    void launchProfile(Context context, T t);
    void subscribe(T t);
    void unSubscribe(T t);
    void requestFollowState(T t);
    Channel getWemediaChannel(T t);
}
