package com.wellatro.news.ui.newslist;

/**
 * Callbacks a host uses to refresh a news list and to report ViewPager page movement.
 */
public interface IRefreshableNewsList {
    /**
     * 拿数据
     */
    void refreshData(boolean needFetchRemote);

    /**
     * Start recording
     */
    public void startToRecord();

    /**
     * Get the channel id of this news list
     * 获取当前频道的ID
     */
    String  getCurrentChannelId();

    /**
     * start show content
     */
    void startShowContent();

    /**
     * Set the current ViewPager page moving status
     */
    void setPageMovingStatus(int status);
}
