/*
 * Turns a child JSON object into a card. It looks up a factory for the object's "ctype" in the
 * generated sub-card registry and calls that factory's createFrom. It returns null for null input,
 * or when the lookup yields anything that is not an ICardFactory, including null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;

import com.wellatro.card.SubCoreCardFactoryGenerator;
import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public class ComplexCardParseHelper {
    @Nullable
    public static Card createFrom(JSONObject json) {
        if(json == null) {
            return null;
        }
        String cType = json.optString("ctype");

        Object factory = SubCoreCardFactoryGenerator.generateFactory(cType);

        Card childCard = null;

        if (factory instanceof ICardFactory) {
            ICardFactory commonFactory = (ICardFactory) factory;
            childCard = commonFactory.createFrom(json);
        }

        return childCard;
    }
}
