/*
 * Turns a related-document entry into a gallery item by copying the entry's image and title into
 * the base fields. It also keeps the entry and a host card for callers. The entry and its data are
 * dereferenced in the constructor, so neither may be null.
 */
package com.wellatro.news.image.recommendedGallery.recommendedItems;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.CommentViewItem;

public class RecommendedGallery extends RecommendedItemBase {
    private final CommentViewItem<Card> mRelatedDocsEntry;
    private final Card mHostCard;

    public RecommendedGallery(@NonNull  CommentViewItem<Card> relatedDocsEntry, Card hostCard) {
        super(relatedDocsEntry.data.image, relatedDocsEntry.data.title);
        mRelatedDocsEntry = relatedDocsEntry;
        mHostCard = hostCard;
    }

    public CommentViewItem<Card> getRelatedDocsEntry() {
        return mRelatedDocsEntry;
    }

    public Card getHostCard() {
        return mHostCard;
    }
}
