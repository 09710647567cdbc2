package com.wellatro.news.profile.client;

/**
 * 我的->好友活跃 <br> 此页面已经不再使用了
 */
@Deprecated
public class FriendFeedFragment {

}
