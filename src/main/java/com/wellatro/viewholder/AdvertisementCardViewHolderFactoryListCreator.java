/*
 * Returns a new, mutable list that holds a single ad card view-holder factory, created fresh on
 * each call.
 */
package com.wellatro.viewholder;

import com.wellatro.ad.ui.feed.AdCardViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public final class AdvertisementCardViewHolderFactoryListCreator {
    public static List<Object> createFactoryList() {
        List<Object> factoryList = new ArrayList<>();

        factoryList.add(new AdCardViewHolderFactory());

        return factoryList;
    }
}
