/*
 * Holds the channel, its group and a list of PTRConfig entries for one refresh header, plus the
 * timings that decide how long the header lingers after a refresh. startRefresh stamps the start
 * time, finishRefresh stores the elapsed milliseconds, and setShowDuration records a show
 * duration. delayDuration combines these values. The presenter also stores here which PTRConfig is
 * currently displayed.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import com.wellatro.ad.data.PTRConfig;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.util.GroupUtil;

import java.util.List;

public class AdChannelRefreshModel {

    /**
     * -1 means unknown. startRefresh resets it and finishRefresh sets it.
     */
    private int mRefreshDuration = -1;
    private int mShowDuration = -1;
    private long mRefreshStartTime = -1;
    private static final int DEFAULT_DELAY_DURATION = 1500;
    private final Channel channel;
    private final Group group;
    private final List<PTRConfig> ptrConfigList;
    private PTRConfig currentPtrConfig;

    private AdChannelRefreshModel(Channel channel, Group group, List<PTRConfig> ptrConfigList) {
        this.channel = channel;
        this.group = group;
        this.ptrConfigList = ptrConfigList;
    }

    public void startRefresh() {
        mRefreshStartTime = System.currentTimeMillis();
        mRefreshDuration = -1;
    }

    public void finishRefresh() {
        // Elapsed milliseconds since the last startRefresh, cast to int.
        mRefreshDuration = (int) (System.currentTimeMillis() - mRefreshStartTime);
    }

    public int refreshDuration() {
        return mRefreshDuration;
    }

    public int showDuration() {
        return mShowDuration;
    }

    /**
     * Never returns less than 1500. When both durations are known and the show duration exceeds
     * the refresh time plus 1500, the difference is added on top. Example: show 5000 and refresh
     * 2000 gives 5000 + 1500 - 2000 = 4500. Show 3000 and refresh 2000 is not above 3500, so the
     * result is 1500.
     */
    public int delayDuration() {
        if (mShowDuration == -1 || mRefreshDuration == -1) {
            return DEFAULT_DELAY_DURATION;
        } else if (mShowDuration > mRefreshDuration + DEFAULT_DELAY_DURATION) {
            return mShowDuration + DEFAULT_DELAY_DURATION - mRefreshDuration;
        } else {
            return DEFAULT_DELAY_DURATION;
        }
    }

    public void setShowDuration(int showDuration) {
        mShowDuration = showDuration;
    }

    public void resetShowDuration() {
        mShowDuration = -1;
    }

    public Group group() {
        return group;
    }

    public Channel channel() {
        return channel;
    }

    public List<PTRConfig> ptrConfigList() {
        return ptrConfigList;
    }

    public boolean isPtrConfigListEmpty() {
        return ptrConfigList == null || ptrConfigList.isEmpty();
    }

    public PTRConfig currentPtrConfig() {
        return currentPtrConfig;
    }

    public void setCurrentConfig(PTRConfig ptrConfig) {
        currentPtrConfig = ptrConfig;
    }

    public int groupBackgroundColor() {
        return GroupUtil.getBackgroundColorFrom(group);
    }

    public static AdChannelRefreshModel createFromChannelData(ChannelData channelData, List<PTRConfig> ptrConfigList) {
        // The group is found by the id stored in the channel data, not taken from the channel
        // itself.
        Group group = GroupDataManager.getInstance().findGroup(channelData.groupFromId);
        return new AdChannelRefreshModel(channelData.channel, group, ptrConfigList);
    }
}
