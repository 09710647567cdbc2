/*
 * Parses a "videolist" card whose "documents" array becomes VideoLiveCard items. The card is kept
 * only when at least two items survive. parseContentCard receives the parsed entries. It keeps
 * only VideoLiveCard instances and marks them to hide feedback and play inside the content.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(contentType = "videolist", category = "Core")
public class MoviePreviewCard extends ComplexListCard<VideoLiveCard> {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static MoviePreviewCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        MoviePreviewCard previewCard = new MoviePreviewCard();
        ComplexListCard.fromJSON(previewCard, json);

        // contentList must exist and contentArray must be set before parseContentCards runs,
        // because parseContentCard appends to contentList.
        previewCard.contentList = new ArrayList<>();
        previewCard.contentArray = json.optJSONArray("documents");
        previewCard.parseContentCards();

        // A null list or fewer than two items gives null. For example, a single playable video
        // yields no card at all.
        if (previewCard.contentList != null) {
            if (previewCard.contentList.size() < 2) {
                return null;
            }
        } else {
            return null;
        }

        return previewCard;
    }

    @Override
    public void parseContentCard(Card obj, int position) {
        // Entries of any other type are dropped without notice, so the list can be shorter than
        // "documents".
        if (obj instanceof VideoLiveCard) {
            final VideoLiveCard contentCard = ((VideoLiveCard) obj);
            contentCard.isHideFeedback = true;
            contentCard.mPlayInContent = true;
            contentList.add(contentCard);
        }
    }

    @Override
    public boolean canShowCard() {
        return size() > 0;
    }
}
