/*
 * Turns a JSON string into a Card for a Chameleon value binding. canAppliedTo does the parsing and
 * caches the result, and apply only returns that cached card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.chameleonParser;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;

import org.json.JSONObject;

public class StringToCardValueParser implements IValueParser<Card> {

    private Card card;

    @Override
    public boolean canAppliedTo(String str) {
        // Any exception, from bad JSON or from card creation, leaves card null, so the check
        // reports false.
        try {
            JSONObject jsonObject = new JSONObject(str);
            card = CardParseHelper.createFrom(jsonObject);
        } catch (Exception e) {
            card = null;
        }
        return card != null;
    }

    @Override
    public Card apply(String str) {
        // The argument is not read, so callers must call canAppliedTo with the same string first.
        return card;
    }

}
