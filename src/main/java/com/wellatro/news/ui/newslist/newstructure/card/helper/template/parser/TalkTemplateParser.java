/*
 * Reads a talk id and ctype from an action's JSON parameters into a new TalkAction.Data. The id is
 * parsed from its text form, so both numeric and string JSON values are accepted.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TalkAction;

import org.json.JSONObject;

public class TalkTemplateParser implements IActionDataParser<TalkAction.Data> {

    private JSONObject actionParams;

    public TalkTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public TalkAction.Data parse() {
        TalkAction.Data data = new TalkAction.Data();
        if (actionParams != null) {
            try {
                // The id is fetched as text and parsed: {"talk_id":42} and {"talk_id":"42"} both
                // give 42. A missing key gives "", which, like "4.5" or a value past int range,
                // throws NumberFormatException and is caught below.
                data.talkId = Integer.parseInt(actionParams.optString("talk_id", ""));
            } catch (NumberFormatException e) {
                // do nothing, talkId keeps its default.
            }
            data.cType = actionParams.optString("ctype");
        }
        return data;
    }
}
