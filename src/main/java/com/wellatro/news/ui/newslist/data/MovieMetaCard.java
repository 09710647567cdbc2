/*
 * Builds a movie description card from a JSON object. The shared Card fields are filled first.
 * Then each movie field is read with a fallback, and the "category" array is copied into a list.
 * createFrom is registered for the "movie_meta" content type through the annotation and delegates
 * to the static fromJson.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "movie_meta", category = "Core")
public class MovieMetaCard extends Card {
    private static final long serialVersionUID = -3718352687868849794L;
    public long movie_duration;
    public String movie_name;
    public String movie_image;
    public String movie_area;
    public String movie_release_date;
    public String movie_description;
    public double movie_score;
    public String movie_imdbId;
    public List<String> movie_category = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    public static MovieMetaCard fromJson(JSONObject json) {
        MovieMetaCard metaCard = new MovieMetaCard();
        // channelFromId is assigned after the shared parse, so the "from_id" value read here is
        // the one that remains.
        Card.fromJson(metaCard, json);
        metaCard.channelFromId = json.optString("from_id");
        metaCard.movie_imdbId = json.optString("imdb_id", "");
        metaCard.movie_name = json.optString("name", "");
        metaCard.movie_image = json.optString("image", "");
        // A missing duration gives 0, and optString without a default still gives an empty string
        // for a missing "from_id".
        metaCard.movie_duration = json.optLong("duration");
        metaCard.movie_area = json.optString("area", "");
        metaCard.movie_release_date = json.optString("release_date", "");
        metaCard.movie_description = json.optString("description", "");
        // A missing or non-numeric score gives NaN, not 0, so callers can see NaN here.
        metaCard.movie_score = json.optDouble("score");

        // A "category" value that is not an array gives null from optJSONArray. The loop's null
        // check then adds nothing, leaving the list empty. Non-string entries are converted to
        // text by optString.
        if (json.has("category")) {
            final JSONArray array = json.optJSONArray("category");
            for (int i = 0; array != null && i < array.length(); i++) {
                metaCard.movie_category.add(array.optString(i));
            }
        }
        return metaCard;
    }
}
