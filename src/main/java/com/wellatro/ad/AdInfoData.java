/*
 * Mutable ad payload implementing IAdInfoData: image URL, display duration, description, media
 * type, the linked Card, and an optional third-party ad view with its provider type. It is the
 * real counterpart of NullableAdInfoData, so isNullable returns false.
 */
package com.wellatro.ad;

import android.view.View;

import com.wellatro.news.data.card.Card;

public class AdInfoData implements IAdInfoData {
    private String description;
    /**
     * Starts as an empty string, not null, until setImageUrl is called.
     */
    private String imgUrl = "";
    /**
     * Seconds. setDuration keeps the value positive, so a duration of 0 only ever comes from the
     * null object.
     */
    private int duration = 6; //默认展示时长为6秒
    private int type;
    private View thirdAdView;

    /**
     * 0 matches none of the provider codes AD_TENCENT (1), AD_BAIDU (4) or AD_TOUTIAO (5), so a
     * fresh instance has no provider.
     */
    private int thirdAdType = 0;

    private Card mCard;

    @Override
    public void setImageUrl(String url) {
        this.imgUrl = url;
    }

    @Override
    public String getImageUrl() {
        return imgUrl;
    }

    @Override
    public void setDuration(int duration) {
        // Non-positive input falls back to the default: setDuration(0) or setDuration(-5) gives 6,
        // while setDuration(10) gives 10.
        this.duration = duration > 0 ? duration : 6;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void setCard(Card card) {
        this.mCard = card;
    }

    @Override
    public Card getCard() {
        return mCard;
    }

    @Override
    public void setDesc(String description) {
        this.description = description;
    }

    @Override
    public String getDesc() {
        return description;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getThirdAdType() {
        return thirdAdType;
    }

    @Override
    public void setThirdAdType(int type) {
        this.thirdAdType = type;
    }

    @Override
    public void setThirdAdView(View view) {
        this.thirdAdView = view;
    }

    @Override
    public View getThirdAdView() {
        return thirdAdView;
    }
}
