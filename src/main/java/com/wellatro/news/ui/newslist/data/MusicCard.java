/*
 * Builds a music list card. Shared Card fields are read, then each object in "documents" becomes a
 * MusicItemCard linked back to this card through parentCard. parseContentCards is replaced so that
 * items are built by MusicItemCard.fromJSON, with this card's pageId and impId as fallbacks.
 * parseContentCard is left empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "music_card")
public class MusicCard extends ComplexListCard<Card> {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static MusicCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        MusicCard musicCard = new MusicCard();
        Card.fromJson(musicCard, jsonObj);
        musicCard.contentList = new ArrayList<>();
        musicCard.contentArray = jsonObj.optJSONArray("documents");
        // pageId and impId must already be set by the shared parse above, since items without
        // their own take these values.
        musicCard.parseContentCards();

        return musicCard;
    }

    @Override
    public void parseContentCard(Card obj, int position) {
    }

    @Override
    public void parseContentCards() {
        JSONObject docu;
        if (contentArray != null) {
            // Non-object entries and items that fail MusicItemCard's checks are skipped, so
            // contentList can be shorter than the array.
            for (int i = 0; i < contentArray.length(); i++) {
                docu = contentArray.optJSONObject(i);
                if (docu != null) {
                    MusicItemCard musicItemCard = MusicItemCard.fromJSON(pageId, impId, docu);
                    if (musicItemCard != null) {
                        musicItemCard.parentCard = this;
                        contentList.add(musicItemCard);
                    }
                }
            }
        }
    }

    @Override
    public boolean canShowCard() {
        // Shown only with a non-empty header name and more than one item. For example, three
        // documents of which two are valid give two items and pass.
        return !TextUtils.isEmpty(this.mDisplayInfo.headerName) && size() > 1;
    }
}
