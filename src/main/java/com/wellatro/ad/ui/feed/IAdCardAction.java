/*
 * Card actions that item holders call back into: send the view report, launch the ad, and get an
 * action helper for a card.
 */
package com.wellatro.ad.ui.feed;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.action.AdActionHelper;

public interface IAdCardAction {
    void doViewNSReport();

    void launchActivity();

    AdActionHelper getActionHelper(AdvertisementCard ad);
}
