package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of recommended articles under a reason ("more from ..."), shown in a horizontal list that
 * opens once per card.
 */
@CardFactory(category = "Core", contentType = "relatedArticleList")
public class BestArticleRecCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    /** One recommended article; type 0 is the list's leading blank item. */
    public static class RecCardItem extends ContentCard {
        private static final long serialVersionUID = 1L;
        public static final int TYPE_ARTICLE = 1;
        public final int type;

        public RecCardItem(int type) {
            this.type = type;
        }
    }

    public String recommendedReason;
    /** Whether the list has been opened; it opens once per card. */
    public boolean expand;
    private final List<RecCardItem> recCardItems = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static BestArticleRecCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        BestArticleRecCard card = new BestArticleRecCard();
        ContentCard.fromJSON(card, json);
        card.recommendedReason = json.optString("recommended_reason");
        JSONArray documents = json.optJSONArray("documents");
        if (documents != null) {
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.optJSONObject(i);
                if (document != null) {
                    RecCardItem item = new RecCardItem(RecCardItem.TYPE_ARTICLE);
                    ContentCard.fromJSON(item, document);
                    card.recCardItems.add(item);
                }
            }
        }
        return card;
    }

    /**
     * As fromJSON, with the list opened or not to begin with.
     */
    @Nullable
    public static BestArticleRecCard fromJSON(JSONObject json, boolean expand) {
        BestArticleRecCard card = fromJSON(json);
        if (card != null) {
            card.expand = expand;
        }
        return card;
    }

    public List<RecCardItem> getRecCardItems() {
        return recCardItems;
    }
}
