/*
 * Builds a ticket-booking card from JSON on top of the shared ContentCard fields, adding a logo
 * URL and a list of bottom buttons. Each entry of the "buttons" array becomes a MaoyanButton only
 * if its name, link and id are all non-empty. The whole card is discarded, returned as null, when
 * no button survives.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "maoyan_booking")
public class MaoyanBuyTicketCard extends ContentCard {

    private static final long serialVersionUID = 1717961364719418341L;

    private String mLogoUrl;
    private List<MaoyanButton> mBottomButtons = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return createFromJson(object);
    }

    @Nullable
    private static MaoyanBuyTicketCard createFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MaoyanBuyTicketCard card = new MaoyanBuyTicketCard();
        ContentCard.fromJSON(card, jsonObject);

        card.mLogoUrl = jsonObject.optString("logoUrl");

        if (jsonObject.has("buttons")) {
            JSONArray buttonsArr = jsonObject.optJSONArray("buttons");
            if (buttonsArr != null) {
                for (int i = 0; i < buttonsArr.length(); i++) {
                    JSONObject oneBtn = buttonsArr.optJSONObject(i);
                    // Array entries that are not objects are skipped instead of failing the parse.
                    if (oneBtn == null) {
                        continue;
                    }

                    String oneBtnName = oneBtn.optString("name");
                    String oneBtnLink = oneBtn.optString("link");
                    // The "fakedId" fallback applies when buttonId is absent, so a button without
                    // an id is still kept. An explicitly empty buttonId yields "" and drops the
                    // button.
                    String oneBtnId = oneBtn.optString("buttonId", "fakedId");

                    if (TextUtils.isEmpty(oneBtnName) || TextUtils.isEmpty(oneBtnLink)
                            || TextUtils.isEmpty(oneBtnId)) {
                        continue;
                    }
                    card.mBottomButtons.add(new MaoyanButton(oneBtnId, oneBtnName, oneBtnLink));
                }
            }
        }

        // A missing or all-invalid buttons array ends here with null; for example, two entries
        // that both lack "link" leave the list empty.
        if (card.mBottomButtons.size() == 0) {
            return null;
        }

        return card;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * Returns the card's own list, so additions made by callers change the card.
     */
    public List<MaoyanButton> getBottomButtons() {
        return mBottomButtons;
    }
}
