/*
 * Parses a quick-news item with a fixed-length timestamp, summary, share count, action and
 * tappable labels, and compares items by day. createFrom rejects items without a 19-character date
 * or a summary. Instances it builds therefore always have a date whose first ten characters hold
 * the day.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * article for quick news
 */
@CardFactory(contentType = "quick_news", category = "Core")
public class QuickNewsCard extends Card {

    /**
     * the yyyy-MM-dd HH:mm:ss
     */
    public String date;
    public String summary;
    public int shareCount;
    public String action;
    public String actionParams;
    /**
     * Starts empty and is cleared before filling, so it is never null.
     */
    public ArrayList<Label> labels = new ArrayList<>();
    public String textColor;

    /**
     * @return which is decided whether has date header view.
     */
    public boolean isToday() {
        // Compares the first ten characters of date with the current day formatted by %tF in the
        // default locale and time zone. date must be non-null and at least ten characters long,
        // which createFrom guarantees.
        Date today = new Date();
        String current_date = String.format("%tF", today);//yyyy-mm-dd
        if (TextUtils.equals(date.substring(0, 10), current_date)) {
            return true;
        }
        return false;
    }

    /**
     * @param quickNewsCard compare which
     * @return <code>true</code>, same; otherwise, false.
     */
    public boolean isSameDay(QuickNewsCard quickNewsCard) {
        // Any missing or non-19-character date on either side counts as the same day, so only two
        // well-formed dates can differ; the other card must not be null.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(quickNewsCard.date)) {
            return true;
        }
        if (date.length() != 19) {
            return true;
        }
        if (quickNewsCard.date.length() != 19) {
            return true;
        }
        return TextUtils.equals(date.substring(0, 10), quickNewsCard.date.substring(0, 10));
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        if (json == null) {
            return null;
        }
        QuickNewsCard quickNewsCard = new QuickNewsCard();
        Card.fromJson(quickNewsCard, json);
        quickNewsCard.date = json.optString("date");
        // A date of any length other than 19 drops the item, as does an empty summary below; an
        // absent date gives an empty string and fails here.
        if (quickNewsCard.date.length() != 19) {
            return null;
        }
        quickNewsCard.summary = json.optString("summary");
        if (TextUtils.isEmpty(quickNewsCard.summary)) {
            return null;
        }
        quickNewsCard.shareCount = json.optInt("share_count");
        quickNewsCard.action = json.optString("action");
        // actionParams is kept as its JSON text, and stays null when absent or not an object.
        final JSONObject actionParams = json.optJSONObject("actionParams");
        if (actionParams != null) {
            quickNewsCard.actionParams = actionParams.toString();
        }
        quickNewsCard.textColor = json.optString("quick_news_text_color");
        final JSONArray labelsJsonArray = json.optJSONArray("quick_news_action_label");
        if (labelsJsonArray != null) {
            quickNewsCard.labels.clear();
            final int labelLen = labelsJsonArray.length();
            // Labels without label_text, and entries that are not objects, are dropped while the
            // rest keep their order.
            for (int i = 0; i < labelLen; i++) {
                final Label label = Label.fromJson(labelsJsonArray.optJSONObject(i));
                if (label != null) {
                    quickNewsCard.labels.add(label);
                }
            }
        }
        return quickNewsCard;
    }

    public static class Label {
        public String text;
        public String action;
        public String actionParams;
        public String bgColor;
        public String boardColor;
        public String textColor;

        /**
         * Returns null for null input or an empty label_text; the color fields are kept as raw
         * strings, empty when absent.
         */
        public static Label fromJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                Label label = new Label();
                label.text = jsonObject.optString("label_text");
                if (TextUtils.isEmpty(label.text)) {
                    return null;
                }
                label.action = jsonObject.optString("action");
                JSONObject actionParamsJson = jsonObject.optJSONObject("actionParams");
                if (actionParamsJson != null) {
                    label.actionParams = actionParamsJson.toString();
                }
                label.bgColor = jsonObject.optString("label_background_color");
                label.boardColor = jsonObject.optString("label_board_color");
                label.textColor = jsonObject.optString("label_text_color");
                return label;
            }
            return null;
        }
    }
}
