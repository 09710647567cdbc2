/*
 * Callbacks a feed gives its ad cards: removing a card's view, sharing, exposing an input box, and
 * allowing bad feedback.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;

public interface AdFeedBackListener {
    void removeAd(View view, AdvertisementCard ad);

    void onClickAdCardShare(AdvertisementCard ad);

    void exposeAdInputBox(int position, long id);

    boolean allowBadFeedback();
}
