/*
 * Parses a help card whose content lives in an "extra" object: a background image, a phone
 * background image, a phone number and a link for more information. All four values must be
 * non-empty or no card is made, and the link then becomes the card's display action.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core",contentType = "welfare_suicide")
public class SuicideHelpCard extends Card {

    private static final long serialVersionUID = 2L;
    public String mBgUrl = "";
    public String mPhoneBgUrl = "";
    public String mPhoneNumber = "";

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
	public static SuicideHelpCard fromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		SuicideHelpCard card = new SuicideHelpCard();
		Card.fromJson(card, obj);


        JSONObject extra = obj.optJSONObject("extra");
        if(extra ==null){
            return null;
        }

        card.mBgUrl = extra.optString("bgImgUrl");
        card.mPhoneBgUrl = extra.optString("phonebgUrl");
        card.mPhoneNumber = extra.optString("phoneNumber");
        String url = extra.optString("moreInfoUrl");

        // optString gives an empty string for a missing key, so absent and empty values are both
        // rejected here.
        if(TextUtils.isEmpty(card.mBgUrl) ||TextUtils.isEmpty(card.mPhoneBgUrl)||TextUtils.isEmpty(card.mPhoneNumber)
                ){
            return null;
        }
        if(TextUtils.isEmpty(url)){
            return null;
        }
        // The display info is built here rather than read from JSON and replaces whatever the base
        // parse set, with a fixed footer title and a url action.
        card.mDisplayInfo = new CardDisplayInfo();
        card.mDisplayInfo.action = url;
        card.mDisplayInfo.actionType = "url";
        card.mDisplayInfo.footerTitle = "更多免费咨询";
        return card;
    }
}
