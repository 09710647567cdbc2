/*
 * Extends JikeCard with user-generated content fields: an id, a source, an author value and a
 * review state, read after JikeCard.fromJson fills the base fields. Each review-state query wraps
 * mState in a new ReviewStateDelegate, and getUgcInfo exposes the inherited mAuthorInfo.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "duanneirong", createBy = "CardFactoryForJike")
public class UgcJikeCard extends JikeCard implements IUgcInfo, IReviewState {

    private static final long serialVersionUID = 3L;

    public int mAuthor;
    public String mUgcId;
    public String mFrom;
    private int mState;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static UgcJikeCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        UgcJikeCard card = new UgcJikeCard();
        JikeCard.fromJson(card, json);

        String ugcId = json.optString("id");
        // mUgcId is set only when "id" is non-empty; otherwise it stays null.
        if (!TextUtils.isEmpty(ugcId)) {
            card.mUgcId = ugcId;
        }
        // A missing "state" falls back to ReviewStateDelegate.getDefaultState() rather than 0.
        card.mState = json.optInt("state", ReviewStateDelegate.getDefaultState());
        card.mFrom = json.optString("from");
        card.mAuthor = json.optInt("author");

        return card;
    }

    @Override
    public boolean isUnderReview() {
        // A delegate is built on each call, so the answer follows the current mState.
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
}
