package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * A click on a template ad (type 8) whose action the home screen runs once it is up.
 */
public class AdTemplateEvent implements IBaseAdEvent {
    public final AdvertisementCard adCard;
    public final String action;
    public final String actionParams;

    public AdTemplateEvent(AdvertisementCard adCard, String action, String actionParams) {
        this.adCard = adCard;
        this.action = action;
        this.actionParams = actionParams;
    }
}
