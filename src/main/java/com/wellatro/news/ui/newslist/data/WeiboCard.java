/*
 * Builds a weibo card. Base card fields are parsed first, then id, author, text, date, url and log
 * metadata are read over them from their own keys. The images array is split into a profile image
 * and body images.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "weibo")
public class WeiboCard extends Card {
    private static final long serialVersionUID = 1L;

    public String userName;// user name
    public String profileImage;
    public String content;
    public List<String> imageUrls;

    {
        imageUrls = new ArrayList<>();
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static WeiboCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WeiboCard card = new WeiboCard();
        Card.fromJson(card, jsonObject);
        // Set after Card.fromJson, so these keys replace whatever the base parse put in id, date,
        // url and log_meta.
        card.id = jsonObject.optString("docid");
        card.userName = jsonObject.optString("name");
        card.content = jsonObject.optString("text");
        card.date = jsonObject.optString("date");
        card.url = jsonObject.optString("url");
        card.log_meta = jsonObject.optString("meta");
        // Index 0 becomes the profile image, and only later entries go to imageUrls, with empty
        // strings skipped. For example, [a, b, "", c] gives profile a and images [b, c]. Without
        // images, profileImage stays null and imageUrls stays empty.
        JSONArray jsonImageUrls = jsonObject.optJSONArray("images");
        if (jsonImageUrls != null) {
            if (jsonImageUrls.length() > 0) {
                card.profileImage = jsonImageUrls.optString(0);
            }
            for (int i = 1; i < jsonImageUrls.length(); ++i) {
                String url = jsonImageUrls.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    card.imageUrls.add(url);
                }
            }
        }
        return card;
    }

}
