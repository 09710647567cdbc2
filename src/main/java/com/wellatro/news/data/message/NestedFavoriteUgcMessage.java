/*
 * Groups liked-content messages under kind NESTED_FAVORITE_UGC; each element of info becomes a
 * FavoriteContentMessage parsed by that class's own rules.
 */
package com.wellatro.news.data.message;

import org.json.JSONObject;

public class NestedFavoriteUgcMessage extends NestedMessage<FavoriteContentMessage>{

    private static final long serialVersionUID = 1L;

    @Override
    protected FavoriteContentMessage parseItem(JSONObject jsonObject) {
        FavoriteContentMessage message = new FavoriteContentMessage();
        message.parseFromJson(jsonObject);
        return message;
    }

    @Override
    public int getMessageType() {
        return NESTED_FAVORITE_UGC;
    }
}
