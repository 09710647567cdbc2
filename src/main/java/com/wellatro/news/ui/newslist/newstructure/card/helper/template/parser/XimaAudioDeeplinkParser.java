/*
 * Builds a XimaAudioAction.Data for an audio deeplink. Album, track, order and flag values come
 * from the JSON parameters, and the document id comes from the constructor argument.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.XimaAudioAction;

import org.json.JSONObject;

public class XimaAudioDeeplinkParser implements IActionDataParser<XimaAudioAction.Data> {
    private String docId;
    private JSONObject actionParams;

    public XimaAudioDeeplinkParser(String docId, JSONObject actionParams) {
        this.actionParams = actionParams;
        this.docId = docId;
    }

    @Override
    public XimaAudioAction.Data parse() {
        XimaAudioAction.Data data = new XimaAudioAction.Data();
        // The constructor's docId is copied only inside this branch, so with null params the
        // returned Data does not carry it.
        if (actionParams != null) {
            // Missing or non-numeric ids become 0.
            data.albumId = actionParams.optLong("albumid", 0L);
            data.trackId = actionParams.optLong("trackid", 0L);
            data.docId = docId;
            data.orderNum = actionParams.optInt("orderNo");
            data.isPaid = actionParams.optBoolean("isPaid");
            data.playInAlbum = actionParams.optBoolean("play_in_album");
        }
        return data;
    }
}
