/*
 * Parses a hot event as a news item plus one extra jump docid.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "hotevent")
public class HotEventCard extends News {

    private static final long serialVersionUID = -5127533744321265574L;

    public String specialJumpDocid;

    public HotEventCard() {
        super();
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        // Builds a new card rather than filling this one; the news parser fills the common fields,
        // and special_jump_docid becomes "" when absent.
        HotEventCard card = new HotEventCard();
        News.fromJSON(card, json);
        card.specialJumpDocid = json.optString("special_jump_docid");

        return card;

    }
}
