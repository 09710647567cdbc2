package com.wellatro.news.ui.newslist.cardWidgets.chameleon;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives a chameleon template's scripts the card and list they act on: the params go with every
 * action event the template raises (see ChameleonParser.setActionParams).
 */
public class ChameleonWrapperActionHelper implements IActionHelper<ChameleonWrapperData> {

    private RefreshData refreshData;
    private ChameleonWrapperData card;

    public static ChameleonWrapperActionHelper createFrom() {
        return new ChameleonWrapperActionHelper();
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        refreshData = relatedData == null ? null : relatedData.refreshData;
    }

    public void bindData(ChameleonWrapperData data) {
        card = data;
    }

    /**
     * The bound card's ids and, when the list has one, its channel. Empty before a card is bound.
     */
    public JSONObject getChameleonActionParams() {
        JSONObject params = new JSONObject();
        if (card == null) {
            return params;
        }
        try {
            params.put("docid", card.docid);
            params.put("itemid", card.id);
            params.put("ctype", card.cType);
            params.put("impid", card.impId);
            params.put("pageid", card.pageId);
            params.put("logmeta", card.log_meta);
            params.put("templateId", card.templateId);
            Channel channel = refreshData == null ? null : refreshData.channel;
            if (channel != null) {
                params.put("channelid", channel.id);
                params.put("channelFromId", channel.fromId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
