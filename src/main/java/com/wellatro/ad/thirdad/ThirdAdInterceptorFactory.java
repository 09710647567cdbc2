/*
 * Picks the landing-page interceptor for a clicked ad based on its network type.
 */
package com.wellatro.ad.thirdad;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;

public class ThirdAdInterceptorFactory {

    public static IOpenLandingPageInterceptor getThirdAdInterceptor(Context context, AdvertisementCard adCard, AllClickParamData allClickParam) {
        // The click data is built and stored on adCard before any interceptor exists, so
        // interceptors and monitor helpers that read adCard.thirdAdData see this click. Tencent
        // and 360 cards get their own interceptors; all others, including non-third-party ads, get
        // ThirdAdInterceptor.
        ThirdAdData thirdAdData = ThirdAdDataFactory.generateThirdAdData(adCard, allClickParam);
        adCard.thirdAdData = thirdAdData;
        IOpenLandingPageInterceptor interceptor;
        if (ThirdAdData.getAdType(adCard) == ThirdAdData.AD_TENCENT) {
            interceptor = new TencentInterceptor(context, adCard, (TencentAdData) thirdAdData);
        } else if (ThirdAdData.getAdType(adCard) == ThirdAdData.AD_360) {
            interceptor = new Ad360Interceptor(context, adCard, (Ad360Data) thirdAdData);
        } else {
            interceptor = new ThirdAdInterceptor(context, adCard);
        }

        return interceptor;
    }
}
