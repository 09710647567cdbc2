/*
 * Requests, stores and hands out ads for the general feed slot, with one list shared by every
 * position the factory routes here. requestFeedAd asks the loader for two ads with the feed code
 * id. The callback, through the factory, reaches updateAdvertisementCardList, which replaces the
 * list, wires listeners and starts rendering. getAdvertisementCard takes ads from the front and
 * falls back to the card's backup card once the list is empty.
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
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoFeedAdDataManager extends AbsFeedAdDataManager<ToutiaoFeedAdRequest, TouTiaoFeedAdData> {


    private static volatile ToutiaoFeedAdDataManager sToutiaoFeedAdDataManager;

    /**
     * Shared by all positions routed here, so a new result for any of them replaces ads loaded for
     * the others.
     */
    protected List<TouTiaoFeedAdData> toutiaoFeedAdList = new ArrayList<>();

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static ToutiaoFeedAdDataManager getInstance() {
        if (sToutiaoFeedAdDataManager == null) {
            synchronized (ToutiaoFeedAdDataManager.class) {
                if (sToutiaoFeedAdDataManager == null) {
                    sToutiaoFeedAdDataManager = new ToutiaoFeedAdDataManager();
                }
            }
        }
        return sToutiaoFeedAdDataManager;
    }

    private ToutiaoFeedAdDataManager() {

    }

    @Override
    public void requestFeedAd(ToutiaoFeedAdRequest toutiaoFeedAdRequest) {
        if (AdvertisementModule.getInstance().isZixunBuild()) {
            return;
        }
        // With the experiment switch off the list is emptied, so only backup cards are served.
        if (!AdExperimentConfig.getInstance().isTtEnable()) {
            toutiaoFeedAdList.clear();
            return;
        }
        if (!TextUtils.isEmpty(AdExperimentConfig.getInstance().getTtCodeId())) {
            int position = toutiaoFeedAdRequest.position;
            TouTiaoFeedAdLoader touTiaoFeedAdLoader = new TouTiaoFeedAdLoader();

            // Two ads per request, with width from the shorter screen side passed through px2dp
            // and height 0; show type 1 goes to the callback.
            touTiaoFeedAdLoader.loadToutiaoAd(AdExperimentConfig.getInstance().getTtCodeId(), new OnToutiaoFeedAdCallbackImp(position, 1), 2, DensityUtil.px2dp(Math.min(DensityUtil.getRealSize().x, DensityUtil.getRealSize().y)), 0);
            AdvertisementUtil.reportSdkRequest(getSDKType(), 1, position);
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

        // Removing the head hands each ad out once: with two loaded, the first two calls build
        // cards and the third falls back.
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
        // Cleared before the null check, so an error callback, which passes null, empties the
        // list.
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
        // Template 74 for every position.
        return 74;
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
