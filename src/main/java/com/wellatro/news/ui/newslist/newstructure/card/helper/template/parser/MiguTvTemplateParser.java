/*
 * Passes the whole action parameter object through unparsed as the displayConfig of a new
 * MiguTVAction.Data.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.MiguTVAction;

import org.json.JSONObject;

public class MiguTvTemplateParser implements IActionDataParser<MiguTVAction.Data> {

    private JSONObject actionParams;

    public MiguTvTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public MiguTVAction.Data parse() {
        MiguTVAction.Data data = new MiguTVAction.Data();
        // There is no null check, so displayConfig is null when actionParams is. The same
        // JSONObject reference is stored, so later changes to that object show through the Data.
        data.displayConfig = actionParams;
        return data;
    }
}
