/*
 * Requests, stores and hands out ads for the video-insert slot, position 6 through the factory, in
 * one list. Unlike the other managers, the ad size comes from the request's width and height
 * rather than the screen. updateAdvertisementCardList replaces the list, wires listeners and
 * starts rendering. getAdvertisementCard takes ads from the front and falls back to the card's
 * backup card when the list is empty.
 */
package com.wellatro.ad.thirdad.chuanshanjia.feeds;

import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.base.AbsFeedAdDataManager;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ads.YDNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoVideoInsertAdDataManager extends AbsFeedAdDataManager<ToutiaoFeedAdRequest, TouTiaoFeedAdData> {


    private static volatile ToutiaoVideoInsertAdDataManager sToutiaoVideoInsertAdDataManager;

    /**
     * Ads from the latest load, taken from the front one at a time.
     */
    protected List<TouTiaoFeedAdData> toutiaoFeedAdList = new ArrayList<>();

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static ToutiaoVideoInsertAdDataManager getInstance() {
        if (sToutiaoVideoInsertAdDataManager == null) {
            synchronized (ToutiaoVideoInsertAdDataManager.class) {
                if (sToutiaoVideoInsertAdDataManager == null) {
                    sToutiaoVideoInsertAdDataManager = new ToutiaoVideoInsertAdDataManager();
                }
            }
        }
        return sToutiaoVideoInsertAdDataManager;
    }

    private ToutiaoVideoInsertAdDataManager() {

    }

    @Override
    public void requestFeedAd(ToutiaoFeedAdRequest toutiaoFeedAdRequest) {
        // When isZixunBuild is true nothing is requested and stored ads are kept.
        if (AdvertisementModule.getInstance().isZixunBuild()) {
            return;
        }
        if (!AdExperimentConfig.getInstance().isTtEnable()) {
            // With the experiment switch off the list is emptied, so only backup cards are served.
            toutiaoFeedAdList.clear();
            return;
        }
        // The request is sent only when the video-insert code id is set. The loader then receives the
        // video-insert id and itself drops the request if that id is empty.
        if (!TextUtils.isEmpty(AdExperimentConfig.getInstance().getTtVideoInsertId())) {
            int position = toutiaoFeedAdRequest.position;
            TouTiaoFeedAdLoader touTiaoFeedAdLoader = new TouTiaoFeedAdLoader();

            // One ad is requested at the caller's width and height as given; fields the caller
            // never set are 0. Show type 2 goes to the callback.
            touTiaoFeedAdLoader.loadToutiaoAd(AdExperimentConfig.getInstance().getTtVideoInsertId(), new OnToutiaoFeedAdCallbackImp(position, 2), 1, toutiaoFeedAdRequest.width, toutiaoFeedAdRequest.height);
            // Reported with show type 2, the same as the content slots.
            AdvertisementUtil.reportSdkRequest(getSDKType(), 2, position);
        }
    }

    @Override
    public AdvertisementCard getAdvertisementCard(AdvertisementCard advertisementCard, int position) {
        AdvertisementCard backupAd = advertisementCard.optionalAdsCard;
        // An empty list returns the backup card, or null when the card has none.
        if (toutiaoFeedAdList == null || toutiaoFeedAdList.size() == 0) {
            if (backupAd != null) {
                return backupAd;
            }
            return null;
        }

        // Removing the head hands the single loaded ad out once; the next call falls back until a
        // new load arrives.
        TouTiaoFeedAdData touTiaoFeedAdData = toutiaoFeedAdList.remove(0);
        if (touTiaoFeedAdData == null) {
            if (backupAd != null) {
                return backupAd;
            }
            return null;
        }
        // The card is filled in place with the ad before the base class builds the final card from
        // it.
        advertisementCard.touTiaoAdData = touTiaoFeedAdData;
        return generateAdvertisementCardForToutiao(advertisementCard, touTiaoFeedAdData, position);

    }

    @Override
    public void updateAdvertisementCardList(List<TouTiaoFeedAdData> feedAds, int position) {
        // Cleared before the null check, so an error callback, which passes null, leaves no stale
        // ad.
        toutiaoFeedAdList.clear();
        if (feedAds == null || feedAds.size() == 0) {
            return;
        }
        toutiaoFeedAdList.addAll(feedAds);
        // Each wrapper becomes its ad's listener before render, and download listener only for
        // action type 1.
        for (TouTiaoFeedAdData feedAdData : feedAds) {
            YDNativeExpressAd nativeExpressAd = feedAdData.getFeedAd();
            nativeExpressAd.setListener(feedAdData);
            if (nativeExpressAd.getAdActionType() == 1) {
                nativeExpressAd.setDownloadListener(feedAdData);
            }
            nativeExpressAd.render();
        }
    }

    @Override
    public List<TouTiaoFeedAdData> getFeedAdList(int position) {
        // Returns the stored list itself, so changes made by callers change what
        // getAdvertisementCard hands out.
        return toutiaoFeedAdList;
    }


    @Override
    public int getADTemplate(int position) {
        // Template 176 for every position.
        return 176;
    }

    @Override
    public String getDspName() {
        return "ChuanShanJia";
    }

    @Override
    public int getSDKType() {
        return 1;
    }
}
