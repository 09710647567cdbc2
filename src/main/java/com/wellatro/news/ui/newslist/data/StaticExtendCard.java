/*
 * Parses a static extend card whose display data sits in a nested "cardDisplayInfo" object; the
 * card is kept only when that object yields a non-empty target image URL.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;

import org.json.JSONObject;

@CardFactory(category = "Core",contentType = "static_extend")
public class StaticExtendCard extends Card implements Serializable{

    private static final long serialVersionUID = 1L;
    public String actionType = null;
    public String action = null;
    public String targetImgUrl = null;
    /**
     * Defaults to an empty string; fromJSON overwrites it with optString, which also gives an
     * empty string when the key is absent.
     */
    public String cardSubType = "";

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    public static StaticExtendCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        StaticExtendCard staticExtendCard = new StaticExtendCard();
        Card.fromJson(staticExtendCard, obj);

        staticExtendCard.cardSubType = obj.optString("cardSubType");
        JSONObject cardDisplayInfo  = obj.optJSONObject("cardDisplayInfo");
        // When the nested object is missing, the three action fields stay null, and the image
        // check below then rejects the card.
        if(cardDisplayInfo != null){
            staticExtendCard.actionType = cardDisplayInfo.optString("actionType");
            staticExtendCard.action = cardDisplayInfo.optString("action");
            staticExtendCard.targetImgUrl = cardDisplayInfo.optString("targetImageUrl");
        }

        // The image URL is the one required field: actionType and action may be empty and the card
        // is still returned.
        if(TextUtils.isEmpty(staticExtendCard.targetImgUrl)){
            return null;
        }
        return staticExtendCard;
    }
}
