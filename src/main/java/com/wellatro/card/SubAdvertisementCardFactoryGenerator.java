/*
 * Returns a card factory object for an item type, creating it on the first request and caching it
 * in a static map. Only "advertisement", matched ignoring case, yields an AdvertisementCard; other
 * types and null return null and are not cached, so they are checked again on each call.
 */
package com.wellatro.card;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.yd_annotations.card.CardFactoryGenerator;

import java.util.HashMap;
import java.util.Map;

@CardFactoryGenerator
public final class SubAdvertisementCardFactoryGenerator {
    private static final Map<String, Object> cardFactoryMap = new HashMap<>();

    public static Object generateFactory(String itemType) {
        Object factory = cardFactoryMap.get(itemType);
        if (factory == null) {
            factory = createFactory(itemType);
            if (factory != null) {
                // The map key is the exact string, so "Advertisement" and "advertisement" each get
                // their own cached instance.
                cardFactoryMap.put(itemType, factory);
            }
        }
        return factory;
    }

    private static Object createFactory(String itemType) {
        if ("advertisement".equalsIgnoreCase(itemType)) {
            return new AdvertisementCard();
        } else {
            return null;
        }
    }
}
