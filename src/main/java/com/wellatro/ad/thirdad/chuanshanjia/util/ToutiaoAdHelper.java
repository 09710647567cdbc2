/*
 * Holds the SDK-type and template codes for ad cards and two helpers. addToutiaoCardYesOrNo picks
 * the card to place at a position, appends it to the result list and reports a preview for it.
 * dontCacheTemplate marks cards that must not be cached: template 74 or a DSP name of ZhongShi.
 */
package com.wellatro.ad.thirdad.chuanshanjia.util;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.feeds.TouTiaoFeedManagerFactory;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.data.card.Card;

import java.util.List;

public class ToutiaoAdHelper {
    public static final int SDKTYPE_TOUTIAO = 1;
    public static final int TEMPLATE_FAKE_TOUTIAO = 74;

    public static final int TEMPLATE_TOUTIAO_CONTENT_BOTTOM = 174;
    public static final int TEMPLATE_TOUTIAO_CONTENT_RELATED = 175;
    public static final int TEMPLATE_TOUTIAO_INSERT_VIDEO = 176;

    public static final int SDKTYPE_ZHONGSHI = 3;
    public static final int TEMPLATE_FAKE_ZHONGSHI77 = 77;
    public static final int TEMPLATE_FAKE_ZHONGSHI79 = 79;
    public static final int TEMPLATE_FAKE_ZHONGSHI78 = 78;

    @Deprecated
    public static final int SDKTYPE_YOUZU = 2;
    @Deprecated
    public static final int TEMPLATE_FAKE_YOUZU = 75;

    public static AdvertisementCard addToutiaoCardYesOrNo(List<Card> resultList, AdvertisementCard
            mAdCard, int position) {
        AdvertisementCard resultAd;
        // SDK type 1 delegates to the feed manager for this position, which may return a different
        // card or null. Type 2 swaps in optionalAdsCard when one is attached. Any other card,
        // including null, passes through unchanged.
        if (mAdCard != null && mAdCard.getSdkType() == SDKTYPE_TOUTIAO) {
            resultAd = TouTiaoFeedManagerFactory.getManager(position).getAdvertisementCard(mAdCard, position);
        } else if (mAdCard != null && mAdCard.getSdkType() == SDKTYPE_YOUZU && mAdCard.optionalAdsCard != null) {
            resultAd = mAdCard.optionalAdsCard;
        } else {
            resultAd = mAdCard;
        }
        // A null result adds nothing and reports nothing; a null list still gets the preview
        // reported.
        if (resultAd != null) {
            if (resultList != null) {
                resultList.add(resultAd);
            }

            AdvertisementUtil.reportAdPreview(resultAd);
        }
        return resultAd;
    }

    public static boolean dontCacheTemplate(AdvertisementCard card) {
        return card.getTemplate() == TEMPLATE_FAKE_TOUTIAO ||
                TextUtils.equals(card.getDspName(), "ZhongShi");
    }
}
