/*
 * Builds an "applist" card from a "groups" JSON object whose keys are app ids and whose values
 * describe each app. Each entry becomes a RecommendedAppsInHorizontalItemCard through that class's
 * fromJSON, which receives the key, this card's pageId and impId, and the entry. Entries it
 * rejects are left out. The card is shown only with a title and at least one item.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "applist")
public class RecommendedAppsInHorizontalCard extends ComplexListCard<RecommendedAppsInHorizontalItemCard> {
    private static final long serialVersionUID = 1L;
    public String title;
    /**
     * transient, so it is not written when the card is serialized.
     */
    private transient JSONObject groupJson;

    public RecommendedAppsInHorizontalCard() {
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static RecommendedAppsInHorizontalCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        } else {
            RecommendedAppsInHorizontalCard card = new RecommendedAppsInHorizontalCard();
            ComplexListCard.fromJson(card, jsonObj);
            card.title = JsonUtil.readStringFromJson(jsonObj, "title");
            card.contentList = new ArrayList<>();
            try {
                // getJSONObject throws when "groups" is missing or not an object; the outer catch
                // then leaves contentList empty, so canShowCard returns false.
                JSONObject appsJson = jsonObj.getJSONObject("groups");
                if (appsJson != null) {
                    Iterator appsJsonIterator = appsJson.keys();
                    while (appsJsonIterator.hasNext()) {
                        // Keys arrive in the JSONObject's own iteration order, which sets the
                        // order of the items.
                        String appKey = (String) appsJsonIterator.next();
                        RecommendedAppsInHorizontalItemCard itemCard = null;
                        try {
                            JSONObject appDetailJson = appsJson.getJSONObject(appKey);
                            // pageId and impId are read after the base parse, so items whose own
                            // JSON lacks them inherit the values left on this card.
                            itemCard = RecommendedAppsInHorizontalItemCard.fromJSON(appKey, card.pageId,
                                    card.impId, appDetailJson);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        if (itemCard != null) {
                            card.contentList.add(itemCard);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            card.parseContentCards();
            return card;
        }
    }

    @Override
    public void parseContentCard(Card card, int i) {

    }

    @Override
    public boolean canShowCard() {
        // For example, two items with an empty title still hide the card.
        if (size() < 1) {
            return false;
        } else {
            return !TextUtils.isEmpty(this.title);
        }
    }
}
