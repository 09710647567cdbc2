/*
 * Base for feed ad managers that implement both the helper contract and its list variant.
 * Subclasses supply the template per position, the DSP name and the SDK type, which
 * generateAdvertisementCardForToutiao stamps onto each card it builds.
 */
package com.wellatro.ad.thirdad.chuanshanjia.base;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.base.BaseSDKAdRequest;
import com.wellatro.ad.thirdad.base.BaseSdkAdData;
import com.wellatro.ad.thirdad.base.IFeedAdDataHelper;

/**
 * 穿山甲广告数据的基类
 *
 * @param <T> 穿山甲获取到数据的类
 */
public abstract class AbsFeedAdDataManager<K extends BaseSDKAdRequest, T extends BaseSdkAdData> implements IFeedAdDataHelper<K, T>, IFeedAdDataHelper.IFeedAdListAction<T> {

    /**
     * 构造新的Advertisementcard对象
     */
    protected AdvertisementCard generateAdvertisementCardForToutiao(AdvertisementCard originAdCard,
                                                                    T touTiaoFeedAdData, int position) {
        // A new card is filled from the original through copyContent. Its package name, optional
        // ads and video URL are then cleared so those values from the original are not carried
        // over, and the SDK data and subclass values are attached.
        AdvertisementCard adCard = new AdvertisementCard();
        adCard.copyContent(originAdCard, true);
        adCard.setPackageName("");
        adCard.optionalAdsCard = null;
        adCard.setTemplate(getADTemplate(position));
        adCard.touTiaoAdData = touTiaoFeedAdData;
        adCard.setDspName(getDspName());
        adCard.sdkType = getSDKType();
        adCard.videoUrl = "";
        return adCard;
    }

    /**
     * 获取当前的模板样式
     */
    public abstract int getADTemplate(int position);

    public abstract String getDspName();

    public abstract int getSDKType();
}
