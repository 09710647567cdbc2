/*
 * Parses a search-list card whose items are channel cards taken from the "channels" array.
 * fromJSON creates contentList, runs the shared list parser, and reads the description, search-bar
 * flag and hint. It then replaces contentArray with channels and parses it. The card shows only
 * when at least one channel was parsed.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "searchlist")
public class HotSearchListCard extends ComplexListCard<RecommendChannelCard> {

    private static final long serialVersionUID = 1L;

    public boolean bShowSearch;

    public String description;

    public String searchHint;

    /*
     * For serialize
     */
    public HotSearchListCard() {
        super();
    }

    @Override
    public Card createFrom(@NonNull JSONObject doc) {
        return fromJSON(doc);
    }

    @Nullable
    public static HotSearchListCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        HotSearchListCard ret = new HotSearchListCard();

        ret.contentList = new ArrayList<>();

        ComplexListCard.fromJSON(ret, jsonObj);

        ret.description = jsonObj.optString("description", "");
        ret.bShowSearch = jsonObj.optBoolean("show_search_bar", false);
        ret.searchHint = jsonObj.optString("show_search_hint");

        // Assigned after the shared parser runs, so the channels array is what parseContentCards
        // reads; a missing channels key leaves it null and the list empty.
        ret.contentArray = jsonObj.optJSONArray("channels");
        ret.parseContentCards();

        return ret;
    }


    @Override
    public void parseContentCards() {
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); ++i) {
                JSONObject docJson = contentArray.optJSONObject(i);
                if (docJson != null) {
                    RecommendChannelCard recommendChannelCard = RecommendChannelCard.fromJSON(docJson);
                    if (recommendChannelCard != null) {
                        recommendChannelCard.parentCard = this;
                        contentList.add(recommendChannelCard);
                    }
                }
            }
        }
    }

    @Override
    public void parseContentCard(Card subCard, int pos) {
        // JUST NOT USE
    }

    @Override
    public boolean canShowCard() {
        return size() > 0;
    }
}
