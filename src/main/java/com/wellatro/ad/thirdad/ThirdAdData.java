/*
 * Base class for the per-network ad data attached to a card, plus static helpers that classify a
 * card by its DSP name. getAdType maps the exact, case-sensitive name to one of the AD_ constants,
 * and the is...Ad predicates build on it.
 */
package com.wellatro.ad.thirdad;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;

import java.io.Serializable;

public class ThirdAdData implements Serializable {

    private static final long serialVersionUID = 1l;

    public static final String DSPNAME_TOUTIAO = "ChuanShanJia";

    public static final String DSPNAME_ZHONGSHI = "ZhongShi";

    public static final int AD_DEFAULT = 0;

    public static final int AD_TENCENT = 1;

    public static final int AD_ZHONGMENG = 2;

    public static final int AD_360 = 3;

    public static final int AD_BAIDU = 4;

    public static final int AD_TOUTIAO = 5;

    public static final int AD_ZHONGSHI = 6;


    /**
     * A null card gives -1, and a name matching none of the six known ones gives AD_DEFAULT. For
     * example, "Tengxun" gives AD_TENCENT (1), while "tengxun" gives AD_DEFAULT because
     * TextUtils.equals is case-sensitive.
     */
    public static int getAdType(AdvertisementCard adCard) {
        if (null == adCard) {
            return -1;
        }
        if (TextUtils.equals("Tengxun", adCard.getDspName())) {
            return AD_TENCENT;
        } else if (TextUtils.equals("Zhongmeng", adCard.getDspName())) {
            return AD_ZHONGMENG;
        } else if (TextUtils.equals("360", adCard.getDspName())) {
            return AD_360;
        } else if (TextUtils.equals("BaiDu", adCard.getDspName())) {
            return AD_BAIDU;
        } else if (TextUtils.equals(DSPNAME_TOUTIAO, adCard.getDspName())) {
            return AD_TOUTIAO;
        } else if (TextUtils.equals(DSPNAME_ZHONGSHI, adCard.getDspName())) {
            return AD_ZHONGSHI;
        }

        return AD_DEFAULT;
    }

    /**
     * Same mapping as the card overload but without the -1 case: a null dspName gives AD_DEFAULT.
     * The two overloads hold the same name list, so a change to one must be made to both.
     */
    public static int getAdType(String dspName) {

        if (TextUtils.equals("Tengxun", dspName)) {
            return AD_TENCENT;
        } else if (TextUtils.equals("Zhongmeng", dspName)) {
            return AD_ZHONGMENG;
        } else if (TextUtils.equals("360", dspName)) {
            return AD_360;
        } else if (TextUtils.equals("BaiDu", dspName)) {
            return AD_BAIDU;
        } else if (TextUtils.equals(DSPNAME_TOUTIAO, dspName)) {
            return AD_TOUTIAO;
        } else if (TextUtils.equals(DSPNAME_ZHONGSHI, dspName)) {
            return AD_ZHONGSHI;
        }

        return AD_DEFAULT;
    }

    /**
     * Baidu and default cards do not count as third-party here. A null card yields -1, and so
     * false.
     */
    public static boolean isThirdAd(AdvertisementCard adCard) {
        return getAdType(adCard) == AD_TENCENT || getAdType(adCard) == AD_ZHONGMENG ||
                getAdType(adCard) == AD_360 || getAdType(adCard) == AD_TOUTIAO||
                getAdType(adCard) ==AD_ZHONGSHI;
    }

    public static boolean isTencentAd(AdvertisementCard adCard) {
        return getAdType(adCard) == AD_TENCENT;
    }

    public static boolean isBaiDuAd(AdvertisementCard adCard) {
        return getAdType(adCard) == AD_BAIDU;
    }

    /**
     * The AD_DEFAULT test comes first, so a null card gets -1 and stops before getAdsFrom is
     * called.
     */
    public static boolean isLingXiAd(AdvertisementCard adCard) {
        return getAdType(adCard)==AD_DEFAULT&&TextUtils.equals(adCard.getAdsFrom(),"lingxi");
    }

    public static boolean isZhongshiAd(AdvertisementCard adCard) {
        return getAdType(adCard)==AD_ZHONGSHI;
    }
}
