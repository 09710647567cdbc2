/*
 * Combines the url from the action's JSON parameters with the Card's impId and logMeta into a new
 * UrlAction.Data. pageId is not copied and keeps Data's default, and either input may be null.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.UrlAction;

import org.json.JSONObject;

public class UrlTemplateParser implements IActionDataParser<UrlAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public UrlTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public UrlAction.Data parse() {
        UrlAction.Data data = new UrlAction.Data();
        if (actionParams != null) {
            // A missing "url" key gives an empty string rather than null.
            data.url = actionParams.optString("url");
        }

        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
        }

        return data;
    }
}
