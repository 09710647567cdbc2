/*
 * Classifies a card as real content or as a fixed functional card by looking up its cType in a
 * fixed set of names.
 */
package com.wellatro.news.data.card;

import java.util.HashSet;
import java.util.Set;

class CardFixAttributeHelper {

    /**
     * Holds the cType names of fixed functional cards, matched exactly and case-sensitively.
     */
    private static final Set<String> fixedContentMap = new HashSet<>(32);

    static {
        fixedContentMap.add("individualstock");
        fixedContentMap.add("individualstock2");
        fixedContentMap.add("card58");
        fixedContentMap.add("refresh_position");
        fixedContentMap.add("refresh_signpost");
        fixedContentMap.add("interest_navigation");
        fixedContentMap.add("recommend_channellist");
        fixedContentMap.add("weather");
        fixedContentMap.add("stockindex");
        fixedContentMap.add("reminder");
        fixedContentMap.add("small_weather");
        fixedContentMap.add("editor_hotnews");
        fixedContentMap.add("joke_navigation");
        fixedContentMap.add("weather_push");
        fixedContentMap.add("wemedia_navigation");
        fixedContentMap.add("wemedia_banner");
        fixedContentMap.add("world_cup_match_lives");
        fixedContentMap.add("wemedia_profile_pinfo");

    }

    /**
     * Joke cards with display scope wemedia (compared ignoring case) always count as real. Any
     * other card is real unless its cType is in the set, and a null cType is never found there.
     */
    protected static boolean isRealContentCard(Card card) {
        if (card.cTypeIs("joke") && "wemedia".equalsIgnoreCase(card.displayScope)) {
            return true;
        }
        return !fixedContentMap.contains(card.cType);
    }

}
