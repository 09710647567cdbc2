/*
 * Fills a category card from JSON with a fixed local type tag; parse returns false and sets
 * nothing for null input, otherwise true.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public class FMCategoryCard extends Card {

    public String subtype;

    public boolean parse(JSONObject jsonObj){
        if(jsonObj == null){
            return false;
        }
        cType = "fake_fm_category_card";
        title = jsonObj.optString("name");
        subtype = jsonObj.optString("subtype");
        image = jsonObj.optString("image");
        return true;
    }
}
