/*
 * Parses a "video_album_list" card whose "documents" array holds video albums, turning each entry
 * into a MiGuMovieCard that links back to this list. The card can be shown only when at least one
 * album was parsed.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "video_album_list")
public class MiguMovieListCard extends ComplexListCard<MiGuMovieCard> {

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJson(obj);
    }

    @Nullable
    public static MiguMovieListCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MiguMovieListCard miguMovieListCard = new MiguMovieListCard();
        fromJSON(miguMovieListCard, jsonObject);
        // contentList has to exist before parseContentCards runs, because parseContentCard adds to
        // it.
        miguMovieListCard.contentList = new ArrayList<>();
        miguMovieListCard.contentArray = jsonObject.optJSONArray("documents");
        miguMovieListCard.parseContentCards();
        return miguMovieListCard;
    }

    @Override
    public void parseContentCards() {
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject obj = contentArray.optJSONObject(i);
                if (obj != null) {
                    // Each entry is parsed by the static MiGuMovieCard parser, not through
                    // createFrom.
                    Card c = MiGuMovieCard.parentCard(obj);
                    if (c != null) {
                        // The index handed over is the next free position in the content list.
                        parseContentCard(c, contentList.size());
                        // The back-reference is set after the card is added to the list.
                        c.parentCard = this;
                    }
                }
            }
        }
        // A list with no id from the server gets a generated one.
        if (TextUtils.isEmpty(id)) {
            id = generateId();
        }
    }

    @Override
    public void parseContentCard(Card card, int index) {
        if (card instanceof MiGuMovieCard) {
            // Inserting at the given index puts the card at the end, because the index passed in
            // is the current list size; other card types are dropped.
            contentList.add(index, (MiGuMovieCard) card);
        }
    }

    @Override
    public boolean canShowCard() {
        // Counts the parsed albums, so a list whose entries were all skipped is not shown.
        return size() > 0;
    }
}
