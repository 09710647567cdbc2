/*
 * Adds expandable-summary handling and click reporting for content cards in the KuaiXun list. The
 * expanded state lives in one static map keyed by card id, so every instance shares it and it
 * outlives any single adapter. collapseOrExtendSummary flips that state and reports the change.
 * openDoc defers to the base class before it reports the open. Both use page 17 unless the context
 * supplies its own page id.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.util.HashMap;
import java.util.Map;

public class KuaiXunActionHelper extends NewsBaseCardViewHelper<ContentCard> {

    /**
     * Only true or false is ever stored, so the unboxing in getCardViewSummaryState never meets a
     * null value.
     */
    private static final Map<String, Boolean> sViewStateMap = new HashMap<>();

    public KuaiXunActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @SuppressWarnings("unused")
    public KuaiXunActionHelper() {
    }

    @SuppressWarnings("unused")
    public Card accessOtherCardInList(int position) {
        return this.getCard(position);
    }

    public boolean getCardViewSummaryState(ContentCard card) {
        if (card == null) {
            return false;
        }
        // An unseen card is recorded as collapsed, so a first query both returns false and adds an
        // entry.
        if (sViewStateMap.containsKey(card.id)) {
            return sViewStateMap.get(card.id);
        } else {
            sViewStateMap.put(card.id, false);
            return false;
        }
    }

    public boolean collapseOrExtendSummary(ContentCard card) {
        if (card == null) {
            return false;
        }

        boolean isExpanded = getCardViewSummaryState(card);
        sViewStateMap.put(card.id, !isExpanded);

        // The action id describes the new state: a card read as false becomes expanded and reports
        // 3183, and an expanded card becomes collapsed and reports 3184.
        int actionId = !isExpanded ? 3183 : 3184;

        int pageId = 17;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }

        new Report.Builder(actionId)
                .page(pageId)
                .card(1045)
                .docId(card.id)
                .pageId(card.pageId)
                .submit();
        // Returns false only for a null card; any other card is toggled and reported.
        return true;
    }

    @Override
    public void openDoc(final ContentCard card) {
        // The base class receives the card before the null check, so for a null card only the
        // report below is skipped.
        super.openDoc(card);
        if (card == null) {
            return;
        }
        int pageId = 17;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }

        new Report.Builder(26)
                .page(pageId)
                .card(1045)
                .docId(card.id)
                .pageId(card.pageId)
                .submit();
    }
}
