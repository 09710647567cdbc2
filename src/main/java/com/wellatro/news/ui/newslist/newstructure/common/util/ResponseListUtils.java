/*
 * Counts how many list items count as real content; a null list yields 0.
 */
package com.wellatro.news.ui.newslist.newstructure.common.util;

import com.wellatro.news.data.card.Card;

import java.util.List;

public class ResponseListUtils <Item> {
    public int calculateRealCount(List<Item> items) {
        int count = 0;
        if (items != null) {
            // Non-Card items always count and non-real cards are skipped, but the first non-real
            // "refresh_position" card ends the count; for [real, other, filler, refresh_position,
            // real] the result is 2.
            for (Item item : items) {
                if (item instanceof Card) {
                    Card card = (Card) item;
                    if (card.isRealContent()) {
                        count++;
                    } else if (card.cTypeIs("refresh_position")) {
                        break;
                    }
                } else {
                    count++;
                }
            }
        }
        return count;
    }

}
