/*
 * Reads the download url and the install flag from an action's JSON parameters into a new
 * DownloadAction.Data; with null parameters both keep Data's defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.DownloadAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;

import org.json.JSONObject;

public class DownloadTemplateParser implements IActionDataParser<DownloadAction.Data> {

    private JSONObject actionParams;

    public DownloadTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public DownloadAction.Data parse() {
        DownloadAction.Data data = new DownloadAction.Data();
        if (actionParams != null) {
            // A missing "url" key gives an empty string, not null.
            data.url = actionParams.optString("url");
            // A missing "install" key reads as false.
            data.install = actionParams.optBoolean("install");
        }
        return data;
    }
}
