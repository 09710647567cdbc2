/*
 * Parses one video album document from JSON into a content card, and is used both through
 * createFrom and directly by MiguMovieListCard. Rating and year data come from a nested
 * "video_album_meta" object, and the other fields come from the top level.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import org.json.JSONObject;

public class MiGuMovieCard extends ContentCard implements IFavorite {

    /**
     * Values for videoPlayType; a document that has no "video_play_type" gets PLAY_TYPE_H5.
     */
    public static final int PLAY_TYPE_H5 = 1;
    public static final int PLAY_TYPE_SDK = 2;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return parentCard(obj);
    }

    public double score;
    public String cover;
    public String docid;
    public String title;
    public String videoType;
    public String videoAlbumCategory;
    public int year;
    public String country;
    public String category;
    public String description;
    public boolean removed;
    public int videoPlayType;

    /**
     * The base fromJson runs before the null check, so a null input still returns an empty card
     * rather than null.
     */
    public static Card parentCard(JSONObject jsonObject) {
        MiGuMovieCard miGuMovieCard = new MiGuMovieCard();
        fromJson(miGuMovieCard, jsonObject);
        if (jsonObject == null) {
            return miGuMovieCard;
        }
        // value items
        JSONObject value = jsonObject.optJSONObject("video_album_meta");
        // A missing meta object is replaced with an empty one, so the reads below fall back to
        // their defaults (0, empty string).
        if (value == null) {
            value = new JSONObject();
        }
        double doubanScore = value.optDouble("douban_score", 0);
        double mTimeScore = value.optDouble("mtime_score", 0);
        double imdbScore = value.optDouble("imdb_score", 0);
        double score = value.optDouble("score", 0);
        // Takes the highest of the four scores. For example, douban 7.9, mtime 7.5, imdb missing
        // (0) and score 0 gives 7.9, and a document with no scores at all gives 0.
        miGuMovieCard.score = Math.max(Math.max(doubanScore, mTimeScore), Math.max(imdbScore, score));
        miGuMovieCard.cover = jsonObject.optString("image");
        miGuMovieCard.docid = jsonObject.optString("docid");
        miGuMovieCard.title = jsonObject.optString("title");
        miGuMovieCard.videoType = jsonObject.optString("video_type");
        miGuMovieCard.videoAlbumCategory = jsonObject.optString("video_album_category");
        miGuMovieCard.year = value.optInt("year");
        miGuMovieCard.country = value.optString("country");
        miGuMovieCard.category = jsonObject.optString("vsct");
        // The favorite key comes from "uid" and is returned by getFavoriteId.
        miGuMovieCard.favoriteId = jsonObject.optString("uid");
        miGuMovieCard.removed = jsonObject.optBoolean("removed");
        miGuMovieCard.videoPlayType = jsonObject.optInt("video_play_type", PLAY_TYPE_H5);
        miGuMovieCard.url = jsonObject.optString("url");
        return miGuMovieCard;
    }

    @Override
    public String getFavoriteId() {
        return favoriteId;
    }

}
