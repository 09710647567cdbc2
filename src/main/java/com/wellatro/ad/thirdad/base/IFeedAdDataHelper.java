/*
 * Contract for an SDK-specific feed ad helper: requestFeedAd starts a request with SDK parameters,
 * and getAdvertisementCard builds the app's own card for a position. The nested interfaces give
 * either single-result or list access per position, each with an update method for new results.
 */
package com.wellatro.ad.thirdad.base;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.List;

/**
 * 请求广告、返回广告、绑定广告的接口
 */
public interface IFeedAdDataHelper<ADRequest extends BaseSDKAdRequest, ADResult extends BaseSdkAdData> {

    void requestFeedAd(ADRequest adRequest);

    /***
     * 从adResult中获取我们自己的广告数据
     */
    AdvertisementCard getAdvertisementCard(AdvertisementCard adCard, int position);


    interface IFeedAdSingleAction<ADResult extends BaseSdkAdData> {
        ADResult getSingleFeedAdResult(int position);

        /**
         * 更新结果
         */
        void updateAdvertisementCard(ADResult adCard, int position);
    }

    interface IFeedAdListAction<ADResult extends BaseSdkAdData> {

        List<ADResult> getFeedAdList(int position);

        /**
         * 更新结果
         */
        void updateAdvertisementCardList(List<ADResult> adResults, int position);
    }
}
