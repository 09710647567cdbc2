/*
 * Builds the banner card for content type wemedia_banner from JSON, registered with the card
 * factory under category Core. A card is only produced when it has display info with a header
 * background image; anything else yields null.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wemedia_banner")
public class WeMediaBannerCard extends ContentCard {

    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaBannerCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaBannerCard c = new WeMediaBannerCard();
        ContentCard.fromJSON(c, obj);
        // Example: display info that is present but has an empty headerBgImage gives null, as does
        // no display info at all.
        if (c.mDisplayInfo != null) {
            if (TextUtils.isEmpty(c.mDisplayInfo.headerBgImage)) {
                return null;
            }
        } else {
            return null;
        }

        return c;
    }

}
