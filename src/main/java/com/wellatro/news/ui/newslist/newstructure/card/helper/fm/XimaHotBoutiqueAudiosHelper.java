/*
 * Handles a tap on one album in a hot boutique audios card: it reports the tap with the parent
 * card's pageId, then opens the album detail page. setMaFMHotBoutiqueAudiosCard must be called for
 * a pageId to be reported; without it, an empty string is sent.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.fm;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

public class XimaHotBoutiqueAudiosHelper extends BaseCardViewActionHelper<XiMaFMHotBoutiqueAudiosCard> {
    private XiMaFMHotBoutiqueAudiosCard mCard;

    public void setMaFMHotBoutiqueAudiosCard(XiMaFMHotBoutiqueAudiosCard card){
        mCard = card;
    }

    /**
     * The tapped album card supplies docid and cType, while mCard supplies only the pageId.
     */
    public void onclick(Context context, XiMaFMAlbumCard card){
        if (card == null){
            return;
        }
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        new Report.Builder(26).page(203).card(1205).cType(card.cType).docId(card.docid).pageId(mCard == null?"":mCard.pageId).submit();
        XimaRouterActivity.launchToAlbumDetailPage(context, card.docid, card.cType, card, null, mediaReportElement);
    }
}
