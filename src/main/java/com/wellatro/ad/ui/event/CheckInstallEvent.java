package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * A downloaded ad app waits to be installed; the home screen offers to install it.
 */
public class CheckInstallEvent implements IBaseAdEvent {
    public final AdvertisementCard adCard;

    public CheckInstallEvent(AdvertisementCard adCard) {
        this.adCard = adCard;
    }
}
