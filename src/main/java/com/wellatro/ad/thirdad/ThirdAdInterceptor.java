/*
 * Handles a click on a third-party ad from any network that has no interceptor of its own. It
 * reports the click, tries a deep link, and only if the link opens, reports the card's click URL
 * to the third-party monitors.
 */
package com.wellatro.ad.thirdad;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;

import java.util.UUID;

public class ThirdAdInterceptor implements IOpenLandingPageInterceptor {
    private AdvertisementCard adCard;

    private AdActionHelper helper;

    private Context context;

    public ThirdAdInterceptor(Context context, AdvertisementCard card) {
        this.context = context;
        this.adCard = card;
        helper = getActionHelper(card);
    }

    /**
     * Creates the helper on the first call and rebinds it to card afterwards.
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
        AdvertisementUtil.reportClickEvent(adCard, true, UUID.randomUUID().toString());
        boolean open = helper.openWithDeepLink(context);
        if (!open) {
            return false;
        }

        // Uses the single-argument overload, unlike TencentInterceptor, which passes false.
        ThirdAdMonitorHelper.newInstance(adCard).reportThirdPartyEvents(adCard.getClickUrl());
        return true;
    }
}
