/*
 * Maps a slot position to the singleton data manager that stores and hands out ads for it.
 */
package com.wellatro.ad.thirdad.chuanshanjia.feeds;

import com.wellatro.ad.thirdad.chuanshanjia.base.AbsFeedAdDataManager;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;

public class TouTiaoFeedManagerFactory {
    public static AbsFeedAdDataManager<ToutiaoFeedAdRequest, TouTiaoFeedAdData> getManager(int position) {
        // Positions 0 and 4 share the content manager, which keeps a separate list per position; 6
        // goes to the video-insert manager; any other position, for example 2, goes to the feed
        // manager's single shared list.
        if (position == 0 || position == 4) {
            return ToutiaoContentAdDataManager.getInstance();
        } else if (position == 6) {
            return ToutiaoVideoInsertAdDataManager.getInstance();
        }
        return ToutiaoFeedAdDataManager.getInstance();
    }
}
