/*
 * Builds a TaskCenterAction.Data from the url in the action's JSON parameters and the impId and
 * logMeta of the owning Card. pageId is not set here and keeps Data's default. Each source is
 * null-checked separately.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TaskCenterAction;

import org.json.JSONObject;

public class TaskCenterTemplateParser implements IActionDataParser<TaskCenterAction.Data> {

    private JSONObject actionParams;
    private Card card;

    public TaskCenterTemplateParser(JSONObject actionParams, Card card) {
        this.actionParams = actionParams;
        this.card = card;
    }

    @Override
    public TaskCenterAction.Data parse() {
        TaskCenterAction.Data data = new TaskCenterAction.Data();
        if (actionParams != null) {
            data.url = actionParams.optString("url");
        }
        // The card fields are copied even when actionParams is null, so tracking values survive a
        // missing parameter object.
        if (card != null) {
            data.impId = card.impId;
            data.logMeta = card.log_meta;
        }
        return data;
    }
}
