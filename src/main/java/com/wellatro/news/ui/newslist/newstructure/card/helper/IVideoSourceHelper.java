/*
 * Contract for launching destinations reached from a BaseVideoLiveCard, such as its video source
 * or Wemedia channel, with separate report calls for those two launches.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;

public interface IVideoSourceHelper {
    void launchVideoSource(BaseVideoLiveCard bvlc);

    void launchWemediaChannel(BaseVideoLiveCard bvlc);

    void reportLaunchVideoSource(BaseVideoLiveCard bvlc);

    void reportLaunchWemediaChannel(BaseVideoLiveCard bvlc);

    void launchUGCSource(BaseVideoLiveCard bvlc);

    void launchKuaishouThemePage(BaseVideoLiveCard bvlc);
}
