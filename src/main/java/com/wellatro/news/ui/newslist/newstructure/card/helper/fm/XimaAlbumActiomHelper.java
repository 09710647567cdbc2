/*
 * Opens the album detail page for an album card through two paths: the explicit onclick handler
 * and the openDoc override. Both paths build a media report element from the card and the
 * inherited refreshData. onclick also submits a report event. openDoc instead reports a click
 * through CardClickReporter, but only when refreshData is present.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.fm;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

public class XimaAlbumActiomHelper extends NewsBaseCardViewHelper<XiMaFMAlbumCard> {

    /**
     * Any Card subtype is accepted here, and its docid is used as the album id.
     */
    public void onclick(Context context, Card card){
        if (card == null){
            return;
        }

        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        new Report.Builder(26).page(203).card(1207).cType(card.cType).docId(card.docid).pageId(card.pageId).submit();
        XimaRouterActivity.launchToAlbumDetailPage(context,card.docid,card.cType,card,null,mediaReportElement);
    }

    @Override
    public void openDoc(XiMaFMAlbumCard card) {
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        Card refreshFakeCard = (Card)card;

        // Passes true where onclick passes the card's cType, so this path uses a different
        // launchToAlbumDetailPage overload.
        XimaRouterActivity.launchToAlbumDetailPage(context, card.docid, true, refreshFakeCard, null, mediaReportElement);
        // Click reporting needs refreshData.uniqueId, so it is skipped when no refresh data has
        // been set.
        if (refreshData != null) {
            CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card, 42);
        }
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    public void reportOpenDoc(XiMaFMAlbumCard card) {
        super.reportOpenDoc(card);
    }
}
