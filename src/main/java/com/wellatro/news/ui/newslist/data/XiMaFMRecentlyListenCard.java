/*
 * Holds a recently-listened and favorites card. createFrom parses the base Card fields, then reads
 * at most one favorite from the "like_history" object. It keeps that favorite only when its docid,
 * title and image are all non-empty. canShow reports the card as showable only when the first
 * track has both a name and a docId.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 喜马拉雅FM 最近收听,收藏 栏目见
 */
@CardFactory(category = "Core", contentType = "recently_listened")
public class XiMaFMRecentlyListenCard extends Card {
    private static final long serialVersionUID = -4999422986858114586L;

    public String docId;
    public String albumImage;
    public String trackName;
    public long albumId;
    public long trackId;
    public String secondDocId;
    public String secondTrackName;
    public String secondAlbumImage;
    public long secondAlbumId;
    public long secondTrackId;
    public int trackOrderNumber;
    public int secondTrackOrderNumber;
    public boolean isPaid;
    public boolean secondIsPaid;
    /**
     * Starts as an empty list, so readers need no null check; createFrom adds at most one entry to
     * it.
     */
    public List<News> mFavoritesCardsList = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        XiMaFMRecentlyListenCard instance = new XiMaFMRecentlyListenCard();
        Card.fromJson(instance, jsonCard);
        //parse收藏
        JSONObject likeObject = jsonCard.optJSONObject("like_history");
        if (likeObject != null) {
            News mFavoritesCard = News.fromJSON(likeObject);

            // The favorite is dropped if News.fromJSON returned null or if any one of docid, title
            // or image is empty.
            if (mFavoritesCard != null &&
                    !TextUtils.isEmpty(mFavoritesCard.docid) &&
                    !TextUtils.isEmpty(mFavoritesCard.title) &&
                    !TextUtils.isEmpty(mFavoritesCard.image)) {
                instance.mFavoritesCardsList.add(mFavoritesCard);
            }
        }
        return instance;
    }

    /**
     * Checks only the first track's name and docId; the second-track fields do not affect the
     * result.
     */
    public boolean canShow() {
        if (TextUtils.isEmpty(trackName) || TextUtils.isEmpty(docId)) {
            return false;
        }

        return true;
    }
}
