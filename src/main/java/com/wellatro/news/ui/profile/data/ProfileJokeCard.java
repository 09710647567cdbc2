package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "joke", createBy = "CardFactoryForJokeCard")
public class ProfileJokeCard extends JokeCard implements IProfileInfo, IReviewState {

    private static final long serialVersionUID = 1L;

    public ProfileInfo profileInfo;

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // Calls the inherited fromJSON, not this class's fromJson.
        return fromJSON(jsonObject);
    }

    public static ProfileJokeCard fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileJokeCard jokeCard = new ProfileJokeCard();
        fromJSON(jokeCard, obj);
        // Parsed after the card fields so that a wemedia profile gets the card id.
        jokeCard.profileInfo = ProfileInfoParser.fromJson(jokeCard, obj);
        if (jokeCard.profileInfo != null) {
            // The ugc id replaces any card id the parser stored.
            jokeCard.profileInfo.feedId = jokeCard.getUgcId();
        }
        return jokeCard;
    }


    /**
     * parse profile info from json at first,
     * then parse other fields of jokecard,
     * at the end use the card id as feed id of profile info.
     * This method handles the older json format.
     */
    public static ProfileJokeCard fromJsonPreBCUnion(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileJokeCard jokeCard = new ProfileJokeCard();
        // Order does not matter here, because ProfileInfo.fromJSON reads no card fields.
        jokeCard.profileInfo = ProfileInfo.fromJSON(obj);
        fromJSON(jokeCard, obj);

        // Needs id from the fromJSON call above. profileInfo is non-null because obj was checked.
        jokeCard.profileInfo.feedId = jokeCard.id;
        return jokeCard;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    @Override
    public boolean isUnderReview() {
        return profileInfo != null && profileInfo.isUnderReview();
    }

    @Override
    public boolean isPassReview() {
        // Just ignore it if the user info not found.
        return profileInfo == null || profileInfo.isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        return profileInfo != null && profileInfo.isReviewFailed();
    }
}
