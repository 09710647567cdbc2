/*
 * Parses a question-and-answer news card. ContentCard.fromJSON fills the shared content fields,
 * then parseFields reads the question, author, summary, score and display strings from top-level
 * keys, plus an optional Extra block. postProcessing runs last and points coverImages at the image
 * list set by the base parse. parseFields and postProcessing are not private, so code elsewhere in
 * the package can fill an existing WendaCard instance the same way.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wenda")
public class WendaCard extends News {
    private static final long serialVersionUID = 2L;

    /**
     * Each string field starts as an empty string. parseFields overwrites it with optString, which
     * also yields an empty string for an absent key, so none of these fields is null after
     * parsing.
     */
    public String question_id = "";
    public String author = "";
    public String authorImage = "";
    public String authorName = "";
    public String authorTitle = "";
    public String dSource = "";

    public String summary = "";
    /**
     * Up-vote count, which is 0 when "score_up" is absent.
     */
    public int scoreUp;
    public String category = "";
    public String channelImage = "";
    public String label = "";
    /**
     * Optional extra data. parseFields attaches it only when it passes the check there; otherwise
     * the card's extra field stays null.
     */
    public static class Extra implements Serializable{
        private static final long serialVersionUID = -5007167958582732145L;
        public String template = "";
        public String interestId = "";
        public String fromId = "";
    }
    public Extra extra;

    public WendaCard(){}

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return WendaCard.fromJSON(jsonCard);
    }

    @Nullable
    public static WendaCard fromJSON(JSONObject jsonCard) {
        if (jsonCard == null) {
            return null;
        }
        WendaCard data = new WendaCard();
        parseFields(jsonCard, data);
        return data;
    }

    protected static void parseFields(JSONObject jsonCard,WendaCard data) {
        ContentCard.fromJSON(data, jsonCard);

        data.question_id = jsonCard.optString("question_id");
        data.author = jsonCard.optString("author");
        data.dSource = jsonCard.optString("dsource");
        data.summary = jsonCard.optString("summary");
        data.scoreUp = jsonCard.optInt("score_up",0);

        data.authorImage = jsonCard.optString("author_image");
        data.authorName = jsonCard.optString("author_name");
        data.authorTitle = jsonCard.optString("author_title");
        data.category = jsonCard.optString("category");
        data.channelImage = jsonCard.optString("channel_image");
        data.label = jsonCard.optString("label");

        JSONObject extraObj = jsonCard.optJSONObject("extra");
        if (extraObj != null) {
            Extra extra = new Extra();
            extra.fromId = extraObj.optString("from_id");
            extra.template = extraObj.optString("template");
            extra.interestId = extraObj.optString("interest_id");
            // Extra is kept when from_id is set, or when both template and interest_id are set.
            // For example, if only template is set, extra stays null.
            if (!TextUtils.isEmpty(extra.fromId) || ( (!TextUtils.isEmpty(extra.template)) && (!TextUtils.isEmpty(extra.interestId)) ) ) {
                data.extra = extra;
            }
        }
        postProcessing(data);
    }

    static void postProcessing(WendaCard data) {
        // Assigns the same reference, so coverImages and imageUrls refer to one list after
        // parsing.
        data.coverImages = data.imageUrls;
    }
}
