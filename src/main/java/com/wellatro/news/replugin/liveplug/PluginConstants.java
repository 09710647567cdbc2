/*
 * Holds the live plugin's package name, the two plugin_type strings and the fully qualified names
 * of activities inside that plugin. PluginRouterActivity switches on the type strings and launches
 * two of these activities, so values here must match the plugin exactly.
 */
package com.wellatro.news.replugin.liveplug;

public interface PluginConstants {

    String PACKAGE_PLUGIN_LIVE = "com.wellatro.news.zhiboplug";

    //直播分为图文直播和视频直播，pluginType分别为zhibo_imagetext和zhibo_video
    String NEWS_ZHIBO = "zhibo_video";
    String TUWEN2_ZHIBO = "zhibo_imagetext";

    String ACTIVITY_PLUGIN_LIVE_NEWS = "com.wellatro.news.zhiboplug.activity.live.LiveDisplayActivity";
    String ACTIVITY_PLUGIN_LIVE_TUWEN = "com.wellatro.news.zhiboplug.activity.worldcup.WorldCupDisplayActivity";
    String ACTIVITY_PLUGIN_LIVE_TUWEN2 = "com.wellatro.news.zhiboplug.activity.imgtxt.ImageTextActivity";
    String ACTIVITY_PLUGIN_MIGU_TVLIVE = "com.wellatro.news.zhiboplug.tvlive.activity.tvdetail.MiguTvLiveDetailActivity";
    String ACTIVITY_PLUGIN_MIGU_MOVIE = "com.wellatro.news.zhiboplug.tvlive.activity.dramamovie.MiguMovieDetailActivity";
}
