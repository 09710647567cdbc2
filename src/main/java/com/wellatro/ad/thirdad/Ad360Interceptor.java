/*
 * Handles a click that opens a 360 ad. It rewrites the card's click URL with the click data,
 * reports the click, and then tries a deep link. Third-party click monitoring fires only if the
 * deep link opens.
 */
package com.wellatro.ad.thirdad;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;

import java.util.UUID;

public class Ad360Interceptor implements IOpenLandingPageInterceptor {
    private AdActionHelper helper;
    private Context context;
    private AdvertisementCard adCard;
    private Ad360Data ad360Data;

    public Ad360Interceptor(Context context, AdvertisementCard card, Ad360Data data) {
        this.context = context;
        adCard = card;
        ad360Data = data;
        // The helper field is still null here, so getActionHelper creates a new helper bound to
        // the card.
        helper = getActionHelper(adCard);
    }

    /**
     * Keeps a single helper per interceptor; a later call with another card rebinds it through
     * setAdCard instead of creating a new one.
     */
    public AdActionHelper getActionHelper(AdvertisementCard card) {
        if (helper == null) {
            helper = AdActionHelper.newInstance(card);
        } else {
            helper.setAdCard(card);
        }
        return helper;
    }

    @Override
    public boolean doSomeThing() {
        // The rewritten URL is stored on the card first, so the monitoring call below reads the
        // filled-in URL back through getClickUrl.
        adCard.setClickUrl(ThirdAdMonitorHelper.newInstance(adCard).updateThirdPartyClickUrl(adCard.thirdAdClickUrl, ad360Data));
        // Sent before the deep link is tried, so it goes out whether or not the link opens; each
        // call gets a fresh random UUID.
        AdvertisementUtil.report360AdClickEvent(adCard, true, UUID.randomUUID().toString(), ad360Data.getClickData());
        if (helper.openWithDeepLink(context)) {
            ThirdAdMonitorHelper.newInstance(adCard).reportThirdPartyEvents(adCard.getClickUrl());
            return true;
        }
        return false;
    }
}
