/*
 * Declares click, close and display notifications for a floating ad card.
 */
package com.wellatro.ad.buoy;

import com.wellatro.ad.data.AdvertisementCard;

public interface IBuoyAdStatusListener {
    void clickBuyoAd(AdvertisementCard card);
    void closeBuyoAd(AdvertisementCard card);
    void displayBuyoAd(AdvertisementCard card);
}
