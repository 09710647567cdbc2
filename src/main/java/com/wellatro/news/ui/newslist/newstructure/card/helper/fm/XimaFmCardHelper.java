/*
 * Handles a tap on one album inside an audio card: it reports the click with the parent card's
 * header name and pageId, then opens the album detail page. The parent card is supplied through
 * setXimaFmCard and may be absent. In that case the report carries no header name and an empty
 * pageId.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.fm;

import android.content.ContentValues;
import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

public class XimaFmCardHelper extends BaseCardViewActionHelper<XiMaFMCard> {
    /**
     * Parent card, used here only to enrich the click report.
     */
    private XiMaFMCard mFMCard;

    public void setXimaFmCard(XiMaFMCard card){
        mFMCard = card;
    }

     public void onclick(Context context, Card card){
         if (card == null){
             return;
         }
         ContentValues values = new ContentValues();
         // head_name is added only when both the parent card and its display info exist; otherwise
         // the extras stay empty.
         if (mFMCard != null && mFMCard.mDisplayInfo != null) {
             values.put("head_name", mFMCard.mDisplayInfo.headerName);
         }
         MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        new Report.Builder(26).page(203).card(1206).cType(card.cType).docId(card.docid).extraParams(values).pageId(mFMCard == null ? "" : mFMCard.pageId).submit();
         XimaRouterActivity.launchToAlbumDetailPage(context,card.docid,card.cType,card,null,mediaReportElement);
     }
}
