/*
 * Opens a topic target by copying the parsed fields into a new Card and delegating to a
 * CommonNewsCardViewHelper owned by this instance. updateRefreshDataAndContext sets up that helper
 * before processAction runs. processAction then picks between opening in the browser and the
 * normal document path, based on cType.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class TopicAction implements ITemplateAction<TopicAction.Data>{

    private CommonNewsCardViewHelper delegateHelper = CommonNewsCardViewHelper.createFrom();

    public static class Data implements IActionData {
        public int dType;
        public String cType;
        public String docId;
        public String url;
        public String logMeta;
        public String pageId;
        public String impId;
    }

    @Override
    public void processAction(IActionDataParser<TopicAction.Data> actionDataProcessor) {

        // A null parser ends the action with nothing opened.
        if (actionDataProcessor == null) {
            return;
        }
        TopicAction.Data data = actionDataProcessor.parse();
        String docid = data.docId;
        String ctype = data.cType;
        Card delegateCard = new Card();
        delegateCard.log_meta = data.logMeta;
        delegateCard.impId = data.impId;
        delegateCard.pageId = data.pageId;
        // The one doc id fills both id and docid of the delegate card.
        delegateCard.id = docid;
        delegateCard.docid = docid;
        delegateCard.cType = ctype;

        // "hotevent" (in any case) opens data.url in the browser and never sets displayType; every
        // other cType opens as a document, with displayType set and url left unset.
        if ("hotevent".equalsIgnoreCase(ctype)) {
            delegateCard.url = data.url;
            delegateHelper.openDocInBrowser(delegateCard);
            return;
        }
        delegateCard.displayType = data.dType;
        delegateHelper.openDoc(delegateCard);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // Substitutes an empty RefreshData so the delegate helper never receives null.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }
        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(refreshData, context);
        delegateHelper.updateRelatedData(relatedData);
    }
}
