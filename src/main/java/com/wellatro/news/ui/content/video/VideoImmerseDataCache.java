/*
 * Holds a cover list and a full list of cards in static fields, so both are shared process-wide
 * until clear() sets them to null.
 */
package com.wellatro.news.ui.content.video;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;

/**
 * 缓存封面列表和完整列表
 */
public class VideoImmerseDataCache {


    private static ArrayList<Card> sCoverList;
    private static ArrayList<Card> sFullList;

    /**
     * Stores the given reference itself, so later changes to that list are visible through
     * getCoverList.
     */
    public static void cacheCoverList(ArrayList<Card> coverList) {
        sCoverList = coverList;
    }

    public static ArrayList<Card> getCoverList() {
        return sCoverList;
    }

    public static void cacheFullList(ArrayList<Card> fullList) {
        sFullList = fullList;
    }

    public static ArrayList<Card> getFullList() {
        return sFullList;
    }

    public static void clear() {
        sCoverList = null;
        sFullList = null;
    }
}
