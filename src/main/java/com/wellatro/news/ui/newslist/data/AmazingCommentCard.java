/*
 * Parses a "god_comment" feed item into a card that holds the underlying news item and one
 * highlighted comment with its author details and optional images. fromJson reads "doc_info" into
 * mNewsCard through News.fromJSON, and reads "amazing_comment" into the amazing_comment_* fields
 * and the ImageInfo list. imageToList flattens those images into their URLs.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "god_comment")
public class AmazingCommentCard extends ContentCard {
    private static final long serialVersionUID = -5166306742152081760L;
    public ContentCard mNewsCard;
    public String amazing_comment_id;
    public String amazing_comment_content;
    public String amazing_comment_userid;
    public String amazing_comment_nickname;
    public String amazing_comment_profile;

    public List<ImageInfo> image_urls;

    /**
     * This delegates to the static fromJson, so it returns a new card rather than filling this
     * instance.
     */
    @Override public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    /**
     * Returns null when json is null or when "amazing_comment" is absent. In the second case
     * doc_info has already been parsed and is thrown away.
     */
    @Nullable
    public static AmazingCommentCard fromJson(JSONObject json) {
        if (json == null)return null;
        AmazingCommentCard card = new AmazingCommentCard();
        JSONObject cardJson = json.optJSONObject("doc_info");
        card.mNewsCard = News.fromJSON(cardJson);
        JSONObject commentJson = json.optJSONObject("amazing_comment");
        if (commentJson == null)return null;
        card.amazing_comment_id = commentJson.optString("comment_id");
        card.amazing_comment_content = commentJson.optString("comment");
        card.amazing_comment_userid = commentJson.optString("userid");
        card.amazing_comment_nickname = commentJson.optString("nickname");
        card.amazing_comment_profile = commentJson.optString("profile");
        // image_urls stays null unless the array exists and has at least one entry, so callers see
        // null rather than an empty list.
        JSONArray urls = commentJson.optJSONArray("image_urls");
        if (urls != null && urls.length() > 0) {
            card.image_urls = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                // An element that is not an object makes getJSONObject throw, and that element is
                // logged and skipped. For example, three entries with one bad string give a list
                // of two. A missing h or w becomes 0.
                try {
                    JSONObject obj = urls.getJSONObject(i);
                    if (obj == null)continue;
                    ImageInfo info = new ImageInfo();
                    info.h = obj.optInt("h");
                    info.w = obj.optInt("w");
                    info.format = obj.optString("format");
                    info.url = obj.optString("url");
                    card.image_urls.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return card;
    }

    /**
     * Gives one URL per ImageInfo in the same order, for example two images give a two-element
     * list. It returns null when image_urls is null.
     */
    @Nullable
    public List<String> imageToList() {
        if (image_urls != null) {
            List<String> urls = new ArrayList<>();
            for (AmazingCommentCard.ImageInfo info : image_urls) {
                urls.add(info.url);
            }
            return urls;
        }
        return null;
    }

    //图片信息
    public static class ImageInfo implements Serializable {
        private static final long serialVersionUID = 8379105629542094621L;
        public int h;
        public int w;
        public String format;
        public String url;
    }
}
