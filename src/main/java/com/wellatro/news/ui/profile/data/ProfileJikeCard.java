/*
 * Jike card that also carries the author's ProfileInfo and takes its review state from it.
 * fromJson parses the card fields, then profile info through ProfileInfoParser, then points feedId
 * at the UGC id. fromJsonPreBCUnion handles the older format by reading ProfileInfo directly and
 * leaves feedId unset.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "duanneirong", createBy = "CardFactoryForJike")
public class ProfileJikeCard extends JikeCard implements IProfileInfo, IReviewState {
    private static final long serialVersionUID = 1;

    public ProfileInfo profileInfo;

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // fromJSON, spelled with uppercase JSON, is not declared in this class, so this call does
        // not reach the fromJson below.
        return fromJSON(jsonObject);
    }

    public static ProfileJikeCard fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileJikeCard jikeCard = new ProfileJikeCard();
        parseCardFields(obj, jikeCard);
        jikeCard.profileInfo = ProfileInfoParser.fromJson(jikeCard, obj);

        if (jikeCard.profileInfo != null) {
            // feedId becomes the UGC id, overriding the card id the parser sets for wemedia
            // profiles.
            jikeCard.profileInfo.feedId = jikeCard.getUgcId();
        }
        return jikeCard;
    }

    /**
     * parse the fields of jikecard from json at first,
     * then parse profile info.
     * This method handles the older json format.
     */
    public static ProfileJikeCard fromJsonPreBCUnion(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileJikeCard jikeCard = new ProfileJikeCard();
        // Card fields come from the inherited fromJSON. ProfileInfo.fromJSON then chooses the
        // nested or top-level author layout by whether author_info is present.
        fromJSON(jikeCard, obj);
        jikeCard.profileInfo = ProfileInfo.fromJSON(obj);
        return jikeCard;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    @Override
    public boolean isUnderReview() {
        // Without profile info the card counts as passed review, not under review and not failed.
        return profileInfo != null && profileInfo.isUnderReview();
    }

    @Override
    public boolean isPassReview() {
        return profileInfo == null || profileInfo.isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        return profileInfo != null && profileInfo.isReviewFailed();
    }

}
