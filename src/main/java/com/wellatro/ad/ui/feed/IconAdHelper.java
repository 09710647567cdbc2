/*
 * Manages the single floating (buoy) icon ad through static state. Loading a fresh list marks
 * stored ads that are missing from it as offline and replaces the stored cards. It then records
 * the list for exposure tracking and shows the first ad whose time window covers now, deleting
 * outdated rows either way. The local-load path shows the first available stored card instead.
 * Both paths write the shared mIconAd.
 */
package com.wellatro.ad.ui.feed;

import com.wellatro.ad.buoy.BuoyAdManager;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.db.IconDbORMUtil;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IconAdHelper {
    private static final String TAG = IconAdHelper.class.getSimpleName();
    /**
     * Shared by all callers; each call of either load method may replace it.
     */
    private static AdvertisementCard mIconAd;
    private static AdActionHelper mActionHelper;

    /**
     * 缓存悬浮球广告
     * @param adCards 悬浮球广告
     */
    public static boolean loadIconAd(List<AdvertisementCard> adCards) {
        // Cleared first so that a list with no ad in its time window leaves no icon ad.
        mIconAd = null;
        // 下线不在最新列表中的广告
        List<Object> offLineAds = markOfflineAd(adCards);
        if (offLineAds != null && !offLineAds.isEmpty()) {
            IconDbORMUtil.getInstance().markOfflineAds(offLineAds);
        }

        // 替换数据库悬浮球广告数据
        if (adCards != null && !adCards.isEmpty()) {
            IconDbORMUtil.getInstance().replaceAdCards(adCards);
        }

        // 保存广告信息到广告曝光数据表中
        AdExposeDbUtil.insertAdExposeList(adCards);

        // 获取首个有效广告
        if (adCards != null) {
            for (AdvertisementCard ad : adCards) {
                // Device time is converted to server time before comparing with the ad's window.
                Long curTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
                // Both bounds are strict. For example, with start 100, expire 200 and now 150 the
                // ad is chosen; now equal to 100 or 200 skips it.
                if (ad.getStartTime() < curTime && curTime < ad.getExpireTime()) {
                    mIconAd = ad;
                    break;
                }
            }
        }

        // 下载图片、展示图片
        if (mIconAd != null) {
            AdImageDownloadUtil.downloadHybridAdImage(mIconAd);
            // false marks a fresh download, where the local-load path passes true.
            BuoyAdManager.getInstance().showAd(mIconAd, false);
            // 删除过期广告
            IconDbORMUtil.getInstance().deleteOutdatedData();
            return true;
        }
        // 删除数据库中过期广告
        IconDbORMUtil.getInstance().deleteOutdatedData();
        return false;
    }

    /**
     * 将广告悬浮球组件离线
     * @param data 最新广告列表
     * @return ad_ids
     */
    private static List<Object> markOfflineAd(List<AdvertisementCard> data) {
        // Ids are compared by getAid. A null or empty new list leaves curValidAids empty, so every
        // stored ad is marked offline.
        List<AdvertisementCard> curAds = IconDbORMUtil.getInstance().retrieveAllAdCards();
        List<Object> offlineAids = new ArrayList<>();
        Collection<Long> curValidAids = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (AdvertisementCard ad : data) {
                curValidAids.add(ad.getAid());
            }
        }
        if (curAds != null && !curAds.isEmpty()) {
            for (AdvertisementCard ad : curAds) {
                if (curValidAids.isEmpty() || !curValidAids.contains(ad.getAid())) {
                    offlineAids.add(ad.getAid());
                }
            }
        }
        return offlineAids;
    }

    /**
     * 加载缓存广告悬浮球
     */
    public static void loadLocalIconAd() {
        // The first card returned by the database is shown; no time check is done here.
        List<AdvertisementCard> ads = IconDbORMUtil.getInstance().getAvailableCard();
        if (ads != null && !ads.isEmpty()) {
            mIconAd = ads.get(0);
            BuoyAdManager.getInstance().showAd(mIconAd, true);
        }
    }

    /**
     * 获取跳转控制器
     * @return AdActionHelper
     */
    private static AdActionHelper getActionHelper() {
        // One helper is kept and pointed at the current icon ad, so it follows whatever mIconAd is
        // when asked.
        if (mActionHelper == null) {
            mActionHelper = AdActionHelper.newInstance(mIconAd);
        } else {
            mActionHelper.setAdCard(mIconAd);
        }
        return mActionHelper;
    }
}
