/*
 * Opens a TV card described only by a JSON display config. processAction fills a new MiguTvCard
 * from data.displayConfig through MiguTvCard.parseDisplayConfig and passes it to the helper's
 * openDoc. updateRefreshDataAndContext must be called earlier to give the helper its context and
 * refresh data.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MiguTvCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import org.json.JSONObject;

public class MiguTVAction implements ITemplateAction<MiguTVAction.Data> {

    private MiguTvCardViewActionHelper delegateHelper = MiguTvCardViewActionHelper.createFrom();

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        MiguTvCard card = new MiguTvCard();
        // The card starts empty, so whatever parseDisplayConfig sets is all that openDoc receives
        // from this action.
        MiguTvCard.parseDisplayConfig(card, data.displayConfig);
        delegateHelper.openDoc(card);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // A null refresh data is swapped for RefreshData.emptyData before the helper sees it.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }

        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(refreshData, context);
        delegateHelper.updateRelatedData(relatedData);
    }

    public static class Data implements IActionData {
        public JSONObject displayConfig;
    }
}
