/*
 * Builds a XimaAudioAction.Data from template action JSON. Unlike the deeplink parser, it reads
 * the document id from the "docid" key and also fills the transit and auto-play flags.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.XimaAudioAction;

import org.json.JSONObject;

public class XimaAudioTemplateParser implements IActionDataParser<XimaAudioAction.Data> {
    private JSONObject actionParams;

    public XimaAudioTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public XimaAudioAction.Data parse() {
        XimaAudioAction.Data data = new XimaAudioAction.Data();
        // A null params object yields a Data with only its own default values.
        if (actionParams != null) {
            data.albumId = actionParams.optLong("albumid", 0L);
            data.trackId = actionParams.optLong("trackid", 0L);
            data.docId = actionParams.optString("docid");
            // Keys are case-sensitive: "orderNo" and "isPaid" use camel case, while the other keys
            // use lowercase with underscores.
            data.orderNum = actionParams.optInt("orderNo");
            data.isPaid = actionParams.optBoolean("isPaid");
            data.isTransit = actionParams.optBoolean("is_transit");
            data.autoPlay = actionParams.optBoolean("auto_play");
            data.playInAlbum = actionParams.optBoolean("play_in_album");
        }
        return data;
    }
}
