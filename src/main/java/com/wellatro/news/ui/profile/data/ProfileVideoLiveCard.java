/*
 * Video live card carrying the author's ProfileInfo. It parses the new and older JSON formats,
 * falling back to cover_image when no cover picture was parsed. Review state comes from the
 * profile, and the profile is exposed either as UGC info or as a wemedia channel depending on
 * whether it is a WemediaProfileInfo. copyContent moves the profile across only for update builds.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "video_live", createBy = "CardFactoryForVideoLive")
public class ProfileVideoLiveCard extends VideoLiveCard implements IProfileInfo {
    private static final long serialVersionUID = 1L;

    public ProfileInfo profileInfo;

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // fromJSON here is not this class's fromJson, so the parse below is not used by
        // createFrom.
        return fromJSON(jsonObject);
    }

    public static ProfileVideoLiveCard fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileVideoLiveCard profileVideoLiveCard = new ProfileVideoLiveCard();
        VideoLiveCard.parseCardFields(obj, profileVideoLiveCard);
        // Uses cover_image only when parseCardFields left the cover picture empty.
        if (TextUtils.isEmpty(profileVideoLiveCard.mCoverPicture)) {
            profileVideoLiveCard.mCoverPicture = obj.optString("cover_image");
        }
        profileVideoLiveCard.profileInfo = ProfileInfoParser.fromJson(profileVideoLiveCard, obj);
        if (profileVideoLiveCard.profileInfo != null) {
            // feedId takes the card id, which parseCardFields filled above.
            profileVideoLiveCard.profileInfo.feedId = profileVideoLiveCard.id;
        }

        return profileVideoLiveCard;
    }

    /**
     * parse profile info from json at first,
     * then parse other fields of video live card.
     * This method handles the older json format.
     */
    public static ProfileVideoLiveCard fromJsonPreBCUnion(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ProfileVideoLiveCard profileVideoLiveCard = new ProfileVideoLiveCard();
        // Profile info is parsed before the card fields. feedId is assigned only after
        // parseCardFields fills id, and the dereference relies on ProfileInfo.fromJSON returning
        // non-null for a non-null object.
        profileVideoLiveCard.profileInfo = ProfileInfo.fromJSON(obj);
        VideoLiveCard.parseCardFields(obj, profileVideoLiveCard);
        if (TextUtils.isEmpty(profileVideoLiveCard.mCoverPicture)) {
            profileVideoLiveCard.mCoverPicture = obj.optString("cover_image");
        }
        profileVideoLiveCard.profileInfo.feedId = profileVideoLiveCard.id;
        return profileVideoLiveCard;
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
        // A missing profile counts as passed review.
        return profileInfo == null || profileInfo.isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        return profileInfo != null && profileInfo.isReviewFailed();
    }

    @Override
    public UgcInfo getUgcInfo() {
        // Plain profiles are their own UgcInfo because ProfileInfo extends UgcInfo; wemedia
        // profiles yield null here and surface through getWeMediaChannel instead.
        return profileInfo instanceof WemediaProfileInfo ? null : profileInfo;
    }

    @Override
    public Channel getWeMediaChannel() {
        return profileInfo instanceof WemediaProfileInfo ? ((WemediaProfileInfo) profileInfo).mWemediaInfo : null;
    }

    @Override
    public void copyContent(Card source, boolean isUpdateBuild) {
        super.copyContent(source, isUpdateBuild);
        // The cast requires the source to be a ProfileVideoLiveCard. On update builds this card
        // then shares the source's ProfileInfo object.
        ProfileVideoLiveCard profileVideoLiveCard = (ProfileVideoLiveCard) source;
        if (isUpdateBuild) {
            this.profileInfo = profileVideoLiveCard.profileInfo;
        }
    }
}
