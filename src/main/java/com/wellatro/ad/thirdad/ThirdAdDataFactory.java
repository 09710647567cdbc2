/*
 * Builds or updates the network-specific ThirdAdData for a card from click or video parameters.
 * Both overloads reuse the card's existing thirdAdData when present and otherwise create one, then
 * replace only its click or video section. They return the object without storing it on the card;
 * ThirdAdInterceptorFactory does that for clicks.
 */
package com.wellatro.ad.thirdad;

import com.wellatro.ad.data.AdvertisementCard;

public class ThirdAdDataFactory {

    /**
     * adCard must be non-null. Never returns null: cards that are neither Tencent nor 360 get
     * their existing data or a new plain ThirdAdData.
     */
    public static ThirdAdData generateThirdAdData(AdvertisementCard adCard, AllClickParamData allParam) {
        ThirdAdData thirdAdData = adCard.thirdAdData;

        if (ThirdAdData.AD_TENCENT == ThirdAdData.getAdType(adCard)) {
            TencentAdData tencentAdData;
            if (thirdAdData != null) {
                // Assumes that existing data on a Tencent card is a TencentAdData; anything else
                // fails the cast.
                tencentAdData = (TencentAdData) thirdAdData;
            } else {
                tencentAdData = new TencentAdData();
            }

            // A fresh ClickData is built on each call, so values from an earlier click are not
            // kept.
            TencentAdData.ClickData data = new TencentAdData.ClickData()
                    .setDownX(allParam.getDownX())
                    .setDownY(allParam.getDownY())
                    .setUpX(allParam.getUpX())
                    .setUpY(allParam.getUpY())
                    .setWidth(allParam.getWidth())
                    .setHeight(allParam.getHeight());
            tencentAdData.setClickData(data);
            return tencentAdData;
        } else if (ThirdAdData.AD_360 == ThirdAdData.getAdType(adCard)) {
            Ad360Data ad360Data;
            if (thirdAdData != null) {
                ad360Data = (Ad360Data) thirdAdData;
            } else {
                ad360Data = new Ad360Data();
            }

            // 360 click data uses the down coordinates as its offsets, plus start and end times.
            // Up coordinates and size are not used.
            Ad360Data.ClickData clickData = new Ad360Data.ClickData()
                    .setOffsetX(allParam.getDownX())
                    .setOffsetY(allParam.getDownY())
                    .setStartTime(allParam.getStartTime())
                    .setEndTime(allParam.getEndTime());
            ad360Data.setClickData(clickData);
            return ad360Data;
        } else {
            if (thirdAdData == null) {
                return new ThirdAdData();
            }

            return thirdAdData;
        }
    }

    /**
     * Only Tencent cards get video data. A null allParam, or any other card type, returns the
     * card's current thirdAdData unchanged, which may be null.
     */
    public static ThirdAdData generateThirdAdData(AdvertisementCard adCard, AllVideoParamData allParam) {
        ThirdAdData thirdAdData = adCard.thirdAdData;
        if (allParam == null) {
            return thirdAdData;
        }

        allParam.log();

        if (ThirdAdData.AD_TENCENT == ThirdAdData.getAdType(adCard)) {
            TencentAdData tencentAdData;
            if (thirdAdData != null) {
                tencentAdData = (TencentAdData) thirdAdData;
            } else {
                tencentAdData = new TencentAdData();
            }

            TencentAdData.VideoPlayData playData = new TencentAdData.VideoPlayData()
                    .setPlayFirstFrame(allParam.getPlayFirstFrame())
                    .setPlayLastFrame(allParam.getPlayLastFrame())
                    .setVideoTime(allParam.getVideoTime())
                    .setBeginTime(allParam.getBeginTime())
                    .setBehavior(allParam.getBehavior())
                    .setEndTime(allParam.getEndTime())
                    .setScene(allParam.getScene())
                    .setStatus(allParam.getStatus())
                    .setType(allParam.getType());
            tencentAdData.setVideoData(playData);
            return tencentAdData;
        }

        return thirdAdData;
    }
}
