/*
 * Requests, stores and hands out ads for the content slots at positions 0 and 4, keeping one list
 * per position in a map. requestFeedAd picks the code id by position and asks the loader for one
 * ad. The callback reaches updateAdvertisementCardList through the factory, which replaces that
 * position's list, wires each ad's listeners and starts rendering. getAdvertisementCard later
 * takes ads from the front of the list, falling back to the card's optional backup card when none
 * is left.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToutiaoContentAdDataManager extends AbsFeedAdDataManager<ToutiaoFeedAdRequest, TouTiaoFeedAdData> {


    private static volatile ToutiaoContentAdDataManager sToutiaoContentAdDataManager;

    /**
     * Keyed by slot position; a key is added the first time a non-empty result arrives for it.
     */
    protected Map<Integer, List<TouTiaoFeedAdData>> toutiaoContentAdMap = new HashMap<>();

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static ToutiaoContentAdDataManager getInstance() {
        if (sToutiaoContentAdDataManager == null) {
            synchronized (ToutiaoContentAdDataManager.class) {
                if (sToutiaoContentAdDataManager == null) {
                    sToutiaoContentAdDataManager = new ToutiaoContentAdDataManager();
                }
            }
        }
        return sToutiaoContentAdDataManager;
    }

    private ToutiaoContentAdDataManager() {

    }

    @Override
    public void requestFeedAd(ToutiaoFeedAdRequest toutiaoFeedAdRequest) {
        int position = toutiaoFeedAdRequest.position;
        // When isZixunBuild is true nothing is requested and stored ads are kept.
        if (AdvertisementModule.getInstance().isZixunBuild()) {
            return;
        }
        // With the experiment switch off, the ads stored for this position are cleared so none of
        // them is shown later.
        if (!AdExperimentConfig.getInstance().isTtEnable()) {
            if (toutiaoContentAdMap.containsKey(position)) {
                toutiaoContentAdMap.get(position).clear();
            }
            return;
        }
        String codeId;
        // Position 0 uses the bottom id; any other position, in practice 4 through the factory,
        // uses the related id.
        if (position == 0) {
            codeId = AdExperimentConfig.getInstance().getTtContentBottomId();
        } else {
            codeId = AdExperimentConfig.getInstance().getTtContentRelatedId();
        }
        if (!TextUtils.isEmpty(codeId)) {
            TouTiaoFeedAdLoader touTiaoFeedAdLoader = new TouTiaoFeedAdLoader();

            // One ad is requested, with width from the shorter screen side passed through px2dp
            // and height 0; show type 2 goes to the callback for its response report.
            touTiaoFeedAdLoader.loadToutiaoAd(codeId, new OnToutiaoFeedAdCallbackImp(position, 2), 1, DensityUtil.px2dp(Math.min(DensityUtil.getRealSize().x, DensityUtil.getRealSize().y)), 0);
            // Reported only when a request was actually sent, since an empty code id skips both.
            AdvertisementUtil.reportSdkRequest(getSDKType(), 2, position);
        }
    }

    @Override
    public AdvertisementCard getAdvertisementCard(AdvertisementCard advertisementCard, int position) {
        // The backup card, if any, is what the caller gets whenever no ad can be taken; without
        // one the result is null.
        AdvertisementCard backupAd = advertisementCard.optionalAdsCard;
        List<TouTiaoFeedAdData> toutiaoFeedAdList = toutiaoContentAdMap.get(position);
        if (toutiaoFeedAdList == null || toutiaoFeedAdList.size() == 0) {
            if (backupAd != null) {
                return backupAd;
            }
            return null;
        }

        // Removing the head hands each ad out once: with one ad loaded, the first call builds a
        // card and the second falls back.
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
        // The old list is cleared even when the new result is null or empty, so a failed load
        // leaves no stale ads for this position.
        List<TouTiaoFeedAdData> toutiaoFeedAdList = toutiaoContentAdMap.get(position);
        if (toutiaoFeedAdList != null) {
            toutiaoFeedAdList.clear();
        }
        if (feedAds == null || feedAds.size() == 0) {
            return;
        }

        // A new list is created only for a position seen for the first time, and put in the map
        // below.
        if (toutiaoFeedAdList == null) {
            toutiaoFeedAdList = new ArrayList<>();
        }

        toutiaoFeedAdList.addAll(feedAds);
        toutiaoContentAdMap.put(position, toutiaoFeedAdList);
        // Each ad gets its wrapper as listener before render, so render success or failure lands
        // in the wrapper; only action type 1 ads also get a download listener.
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
        return toutiaoContentAdMap.get(position);
    }


    @Override
    public int getADTemplate(int position) {
        // Position 4 uses template 175; position 0, and any other, uses 174.
        if (position == 4) {
            return 175;
        } else {
            return 174;
        }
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
