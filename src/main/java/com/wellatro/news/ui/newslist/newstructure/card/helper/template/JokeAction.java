/*
 * Opens a joke article from template data. processAction builds a JokeCard from the parsed fields
 * and hands it to a JokeCardViewHelper, which takes the comment-opening route when isComment is
 * set. updateRefreshDataAndContext must run first so that the helper has its context and refresh
 * data.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class JokeAction implements ITemplateAction<JokeAction.Data> {

    /**
     * Created from "template" once per action instance and reused for every open.
     */
    private JokeCardViewHelper delegateHelper = JokeCardViewHelper.createFrom("template");

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        JokeCard card = new JokeCard();
        card.id = card.docid = data.docId;
        card.cType = data.cType;
        card.log_meta = data.logMeta;
        card.pageId = data.pageId;
        card.impId = data.impId;
        if (data.isComment) {
            delegateHelper.openDocFromComment(card);
        } else {
            delegateHelper.openDoc(card);
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // A null refresh data is replaced with RefreshData.emptyData, so the helper always gets a
        // non-null object.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }

        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(refreshData, context);
        delegateHelper.updateRelatedData(relatedData);
    }

    public static class Data implements IActionData {
        public String docId;
        public boolean isComment;
        public String cType;
        public String logMeta;
        public String pageId;
        public String impId;
    }
}
