/*
 * Reads the docid from an action's JSON parameters into a new NovelAction.Data. This is the JSON
 * counterpart of NovelDeeplinkParser, which takes its id from a constructor argument. With null
 * parameters docId stays at Data's default.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.NovelAction;

import org.json.JSONObject;

public class NovelTemplateParser implements IActionDataParser<NovelAction.Data> {

    private JSONObject actionParams;

    public NovelTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public NovelAction.Data parse() {
        NovelAction.Data data = new NovelAction.Data();
        if (actionParams != null) {
            data.docId = actionParams.optString("docid");
        }
        return data;
    }
}
