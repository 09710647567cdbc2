/*
 * Parses a single audio album entry: base content fields through ContentCard.fromJSON, then track
 * count, finished state, paid flag, an external id and play count from top-level keys.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "album")
public class XiMaFMAlbumCard extends ContentCard {

    public int includeTrackCount;
    public int isFinished;
    public boolean isPaid;
    public String ec3rdId;
    public int playNumber;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        XiMaFMAlbumCard instance = new XiMaFMAlbumCard();
        ContentCard.fromJSON(instance, jsonCard);
        instance.includeTrackCount = jsonCard.optInt("include_track_count", 0);
        // Defaults to -1 when "is_finished" is absent, whereas the two counts default to 0.
        instance.isFinished = jsonCard.optInt("is_finished", -1);
        // optBoolean yields false when "is_paid" is missing.
        instance.isPaid = jsonCard.optBoolean("is_paid");
        instance.ec3rdId =  jsonCard.optString("ec_3rd_id");
        instance.playNumber =  jsonCard.optInt("play_times", 0);
        return instance;
    }
}
