/*
 * Turns the exposure state of list items into ad view reports. The two maps are handed out live,
 * not copied, so what the scroll listener's ItemExposeUtil pass leaves in them is what
 * doScrollReport reads. Visible items get reports scheduled, sent or cancelled on the
 * ViewReportManager tagged on their view, and disappeared items get all of them cancelled. One
 * flag limits third-party monitoring of advertorial News tags to a single report until such an
 * item disappears.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.util.ItemExposeUtil;

import java.util.TreeMap;

public class AdvertisementScrollReporter {
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems = new TreeMap<>();
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> disappearItems = new TreeMap<>();
    /**
     * True once an advertorial's monitor URLs have been reported; shared by every advertorial
     * item, so while it is set no other visible advertorial is reported.
     */
    private boolean hasReportAdvertiorial;

    public TreeMap<Integer, ItemExposeUtil.ItemInfo> getDisappearItems() {
        return disappearItems;
    }

    public TreeMap<Integer, ItemExposeUtil.ItemInfo> getVisibleItems() {
        return visibleItems;
    }

    public void doScrollReport() {
        for (ItemExposeUtil.ItemInfo itemInfo : visibleItems.values()) {
            if (itemInfo == null || itemInfo.view == null) {
                continue;
            }
            Object obj = itemInfo.view.getTag(R.id.ad_view_report);
            if (obj instanceof ViewReportManager) {
                Object tag = itemInfo.view.getTag(R.id.ad_feed_scale);
                // When the view carries an ad_feed_scale tag, the item is skipped entirely,
                // advertorial check included, until ScaleViewUtil reports the animation has ended.
                if (tag != null) {
                    if (!ScaleViewUtil.newInstance().isAnimationEnd()) {
                        continue;
                    }
                }
                ViewReportManager viewReportManager = (ViewReportManager) obj;
                // The configured expose time is in seconds and is scaled to milliseconds, so a
                // configured 2 becomes a 2000 ms delay.
                viewReportManager.doViewDelayReport(AdExperimentConfig.getInstance().getViewExposeTime() * 1000);
                // Above half visible, a second delayed report is scheduled after 1000 ms; at 50 or
                // below it is cancelled, so an item at 30 gets the general delayed report and an
                // immediate view event but no second report.
                if (itemInfo.visiblePercentage > 50) {
                    viewReportManager.doTencentViewDelayReport(1000);
                } else {
                    viewReportManager.cancelTencentViewDelayReport();
                }
                if (itemInfo.visiblePercentage > 0) {
                    viewReportManager.reportAdViewEvent();
                    viewReportManager.reportThirdAdViewEvent();
                } else {
                    viewReportManager.cancelAdViewEvent();
                }
            }
            Object advertorialTag = itemInfo.view.getTag(R.id.ad_advertiorial_report);
            if (advertorialTag instanceof News) {
                if (!hasReportAdvertiorial) {
                    News news = (News) advertorialTag;
                    String[] monitorUrls = AdvertisementCard.convertStringArray(news.viewMonitorStrs);
                    AdMonitorHelper.reportThirdPartyEvents(monitorUrls, news.id, true);
                    hasReportAdvertiorial = true;
                    continue;
                }
            }
        }

        for (ItemExposeUtil.ItemInfo itemInfo : disappearItems.values()) {
            if (itemInfo == null || itemInfo.view == null) {
                continue;
            }
            Object obj = itemInfo.view.getTag(R.id.ad_view_report);
            if (obj instanceof ViewReportManager) {
                ViewReportManager viewReportManager = (ViewReportManager) obj;
                viewReportManager.cancelAllAdViewEvent();
            }
            Object advertorialTag = itemInfo.view.getTag(R.id.ad_advertiorial_report);
            if (advertorialTag instanceof News) {
                // Any disappeared advertorial clears the flag, letting the next visible
                // advertorial be reported again.
                if (hasReportAdvertiorial)
                    hasReportAdvertiorial = false;
            }
        }
    }
}
