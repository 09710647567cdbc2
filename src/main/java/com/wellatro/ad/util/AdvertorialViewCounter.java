package com.wellatro.ad.util;

import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.News;

import java.util.HashSet;
import java.util.Set;

/**
 * Ad Tool for advertorial impression statistics of viewing, managed by a HashSet.
 * 记录一个页面里所有的广告文章，以及上报初次进入广告的事件。
 */
public class AdvertorialViewCounter {
    private final Set<News> newsSet = new HashSet<News>(10);

    /**
     * @param news advertorial which disappeared.
     */
    public void removeArticle(News news) {
        newsSet.remove(news);
    }

    /**
     * @param news advertorial which showed up.
     */
    public void insertArticle(@NonNull News news) {
        if (newsSet.contains(news))
            return;
        // Only businesssType 1 is tracked. Other news items are never added and never reported.
        if (news.businesssType != 1)
            return;
        // Third-party view monitors are reported once while the article stays in the set. After
        // removeArticle, the next insert reports again. Membership follows News equals and
        // hashCode.
        if (newsSet.add(news)) {
            String[] urls = AdvertisementCard.convertStringArray(news.viewMonitorStrs);
            AdMonitorHelper.reportThirdPartyEvents(urls, news.id, true);
        }
    }

    /**
     * Clear the list to avoid large memory cost.
     */
    public void clearList() {
        newsSet.clear();
    }
}
