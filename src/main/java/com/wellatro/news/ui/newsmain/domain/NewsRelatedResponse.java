/*
 * Wraps a list of cards for the refresh base type and keeps a JSON object alongside them,
 * unchanged.
 */
package com.wellatro.news.ui.newsmain.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

import org.json.JSONObject;

public class NewsRelatedResponse extends RefreshResponse<Card> {

    public JSONObject requiredJsonObject;

    /**
     * The base constructor receives false for every response built here.
     */
    public NewsRelatedResponse(List<Card> items, JSONObject requiredJsonObject) {
        super(items, false);
        this.requiredJsonObject = requiredJsonObject;
    }


}
