/*
 * Receives SDK load results for one slot position, hands them to the manager
 * TouTiaoFeedManagerFactory returns for that position, and reports the SDK response with the show
 * type given at construction.
 */
package com.wellatro.ad.thirdad.chuanshanjia.feeds;

import com.wellatro.ad.thirdad.chuanshanjia.base.OnTouTiaoAdCallback;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;

import java.util.List;

public class OnToutiaoFeedAdCallbackImp implements OnTouTiaoAdCallback<TouTiaoFeedAdData> {
    private static final String TAG = OnToutiaoFeedAdCallbackImp.class.getSimpleName();
    private int position;
    private int showType;

    public OnToutiaoFeedAdCallbackImp(int position, int backTemplate) {
        this.position = position;
        this.showType = backTemplate;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d(TAG, "onError code =" + code + "message =" + message);
        // A failed load passes null, so the manager clears the ads it holds for this position and
        // nothing stale is shown.
        TouTiaoFeedManagerFactory.getManager(position).updateAdvertisementCardList(null, position);
        // The error code from the SDK is reported with an ad count of 0.
        AdvertisementUtil.reportSdkResponse(1,
                showType, code, position, 0);
    }

    @Override
    public void onTouTiaoAdLoad(TouTiaoFeedAdData data) {

    }

    @Override
    public void onTouTiaoAdListLoad(List<TouTiaoFeedAdData> data) {
        LogUtils.d(TAG, "onTouTiaoFeedAdLoad :" + ((data == null) ? "null" : data.toString()));
        // The list goes to the manager whole; its updateAdvertisementCardList replaces stored ads
        // and starts rendering them.
        TouTiaoFeedManagerFactory.getManager(position).updateAdvertisementCardList(data, position);
        // 20000 is passed as the code on success, and the count is the number of ads received, or
        // 0 when the list is null.
        AdvertisementUtil.reportSdkResponse(1,
                showType, 20000, position,
                (data != null) ? data.size() : 0);
    }


}
