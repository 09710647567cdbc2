/*
 * News card that carries the author's ProfileInfo: fromJson parses the news fields, then profile
 * info through ProfileInfoParser.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "news", createBy = "CardFactoryForNormalNews")
public class ProfileNewsCard extends News implements IProfileInfo {
    public ProfileInfo profileInfo;

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static ProfileNewsCard fromJson(JSONObject object) {
        ProfileNewsCard newsCard = new ProfileNewsCard();
        News.parseNewsFields(object, newsCard);
        // feedId is not reassigned here, so it holds the card id only for wemedia profiles.
        newsCard.profileInfo = ProfileInfoParser.fromJson(newsCard, object);
        return newsCard;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
