/*
 * Extends JokeCard with user-generated content fields, parsed after JokeCard.fromJSON: an id, a
 * source, an author value, a review state and whether to show a follow button. Review queries go
 * through a ReviewStateDelegate built from mState on each call, and equality also requires
 * matching UGC ids.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "joke", createBy = "CardFactoryForJokeCard")
public class UgcJokeCard extends JokeCard implements IUgcInfo, IReviewState {
    private static final long serialVersionUID = 2L;

    public int mAuthor;
    public String mUgcId;
    public String mFrom;
    private int mState;
    public boolean needToShowFollowBtn;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static UgcJokeCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        UgcJokeCard card = new UgcJokeCard();
        JokeCard.fromJSON(card, json);

        String ugcId = json.optString("id");
        // Stays null when "id" is empty. Two cards without ids therefore still compare equal in
        // equals if their base cards are equal.
        if (!TextUtils.isEmpty(ugcId)) {
            card.mUgcId = ugcId;
        }
        // A missing "state" uses ReviewStateDelegate.getDefaultState() instead of 0.
        card.mState = json.optInt("state", ReviewStateDelegate.getDefaultState());
        card.mFrom = json.optString("from");
        card.mAuthor = json.optInt("author");
        // Only a display_flag of exactly 1 shows the follow button; a missing key defaults to 0,
        // which gives false.
        card.needToShowFollowBtn = json.optInt("display_flag", 0) == 1;

        return card;
    }

    @Override
    public boolean isUnderReview() {
        ReviewStateDelegate delegate = new ReviewStateDelegate(mState);
        return delegate.isUnderReview();
    }

    @Override
    public boolean isPassReview() {
        ReviewStateDelegate delegate = new ReviewStateDelegate(mState);
        return delegate.isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        ReviewStateDelegate delegate = new ReviewStateDelegate(mState);
        return delegate.isReviewFailed();
    }

    @Override
    public UgcInfo getUgcInfo() {
        return mAuthorInfo;
    }

    // Equal only when the base card is equal and the UGC ids match
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof UgcJokeCard && TextUtils.equals(this.mUgcId, ((UgcJokeCard) o).mUgcId);
    }
}
