/*
 * Turns a stock quote JSON object into a card. fromJson first fills the shared ContentCard fields,
 * then copies the quote values as raw strings. It puts a plus sign on non-negative change values.
 * It also reads an optional jump action from cardDisplayInfo and builds a Channel from the first
 * entry of channels, tagged with the security code. createFrom is the factory entry and simply
 * calls fromJson.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "input_stock")
public class InputStockCard extends ContentCard {
    private static final long serialVersionUID = 4633332729172068786L;

    /**
     * Quote values are kept as the strings the server sent, so no number parsing or rounding
     * happens here.
     */
    public String mSecurityCode;
    public String mUpdateTime;
    public String mSecurityName;
    public String mPreClosePx;
    public String mOpenPx;
    public String mHighPx;
    public String mLowPx;
    public String mLastPx;
    public String mPxChg;
    public String mPxChgRatio;
    public String mTradeVolume;
    public String mTradeValue;
    public boolean mIsHalt;

    public String mChannelName;

    public String mChannelType;

    public Channel mChannel;

    /**
     * 卡片内跳转链接的类别
     */
    public String mActionType;
    /**
     * 卡片内跳转链接
     */
    public String mAction;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static InputStockCard fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        InputStockCard cardInfo = new InputStockCard();
        ContentCard.fromJSON(cardInfo, jsonData);
        cardInfo.mSecurityCode = jsonData.optString("securityCode");
        cardInfo.mUpdateTime = jsonData.optString("updateTime");
        cardInfo.mSecurityName = jsonData.optString("securityName");
        cardInfo.mPreClosePx = jsonData.optString("preClosePx");
        cardInfo.mOpenPx = jsonData.optString("openPx");
        cardInfo.mHighPx = jsonData.optString("highPx");
        cardInfo.mLowPx = jsonData.optString("lowPx");
        cardInfo.mLastPx = jsonData.optString("lastPx");
        cardInfo.mPxChg = jsonData.optString("pxChg");
        cardInfo.mPxChgRatio = jsonData.optString("pxChgRatio");
        cardInfo.mTradeVolume = jsonData.optString("tradeVolume");
        cardInfo.mTradeValue = jsonData.optString("tradeValue");
        // A missing trading_status_halt key reads as false, that is, not halted.
        cardInfo.mIsHalt = jsonData.optBoolean("trading_status_halt");

        // Gives positive changes an explicit sign for display: "1.25" becomes "+1.25", "-0.30"
        // stays as is, and an empty value stays empty rather than becoming "+".
        if (cardInfo.mPxChg != null && !cardInfo.mPxChg.isEmpty() && !cardInfo.mPxChg.startsWith("-")) {
            cardInfo.mPxChg = "+" + cardInfo.mPxChg;
        }
        if (cardInfo.mPxChgRatio != null && !cardInfo.mPxChgRatio.isEmpty() && !cardInfo.mPxChgRatio.startsWith("-")) {
            cardInfo.mPxChgRatio = "+" + cardInfo.mPxChgRatio;
        }

        // Without cardDisplayInfo, mActionType and mAction stay null instead of empty.
        JSONObject cardInfoObj = jsonData.optJSONObject("cardDisplayInfo");
        if (cardInfoObj != null) {
            cardInfo.mActionType = cardInfoObj.optString("actionType");
            cardInfo.mAction = cardInfoObj.optString("action");
        }

        JSONArray channelsArray = jsonData.optJSONArray("channels");
        // Only the first channel is used; any further entries are ignored, and an empty array
        // leaves mChannel null.
        if (channelsArray != null && channelsArray.length() >= 1) {
            // getJSONObject throws if entry 0 is not an object; the exception is caught so the
            // card is still returned, without a channel.
            try {
                JSONObject channelObj = channelsArray.getJSONObject(0);
                cardInfo.mChannel = Channel.fromJSON(channelObj);
                // Ties the channel to this stock by copying the security code parsed above, so the
                // quote fields must be read before this point.
                cardInfo.mChannel.stockCode = cardInfo.mSecurityCode;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return cardInfo;
    }
}
