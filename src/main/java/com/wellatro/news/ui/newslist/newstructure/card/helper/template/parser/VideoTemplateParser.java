/*
 * Builds a VideoAction.Data from a JSON object of action parameters. The opt getters let a missing
 * key fall back to an empty string, zero or false instead of throwing.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.VideoAction;

import org.json.JSONObject;

public class VideoTemplateParser implements IActionDataParser<VideoAction.Data> {

    private JSONObject actionParams;

    public VideoTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public VideoAction.Data parse() {
        VideoAction.Data data = new VideoAction.Data();
        // With null params nothing is read, and the Data keeps whatever defaults its own
        // constructor sets.
        if (actionParams != null) {
            data.docId = actionParams.optString("docid", "");
            data.mType = actionParams.optInt("mtype");
            data.sdkProvider = actionParams.optString("sdk_provider", "");
            data.displayMode = actionParams.optString("display_mode", "");
            // No fallback is passed here, but optString(key) also yields an empty string for a
            // missing key.
            data.finishMode = actionParams.optString("finish_play");
            data.isTransit = actionParams.optBoolean("is_transit");
            data.isComment = actionParams.optBoolean("is_comment");
        }
        return data;
    }
}
