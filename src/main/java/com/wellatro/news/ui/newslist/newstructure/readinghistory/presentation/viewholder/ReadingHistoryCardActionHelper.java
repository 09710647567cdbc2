/*
 * Opens a reading-history card in NewsActivity and logs the click. Only the plain open path of
 * IOpenDocHelper is implemented; the comment and browser variants do nothing. The view holder
 * calls openDoc and then reportOpenDoc on each click, so the report is still sent when a fast
 * repeat click stops openDoc.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.content.Context;
import android.content.Intent;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.report.YdReportConstants;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.report.ReportProxy;

import javax.inject.Inject;

public class ReadingHistoryCardActionHelper implements IOpenDocHelper<Card> {
    private final Context context;
    @Inject
    public ReadingHistoryCardActionHelper(Context context) {
        this.context = context;
    }

    @Override
    public void openDoc(Card data) {
        // Repeat clicks that ClickUtil judges too fast, with a threshold of 500, open nothing.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", data.id);
        // Source type 15 is also the value passed to both report calls in reportOpenDoc; keep the
        // two in step.
        intent.putExtra("source_type", 15);
        intent.putExtra("logmeta",data.log_meta);
        intent.putExtra("impid", data.impId);
        // Set from the card's runtime type, so any card class other than VideoLiveCard sends
        // false.
        intent.putExtra("video_live", data instanceof VideoLiveCard);
        if (data instanceof ContentCard) {
            intent.putExtra("sourcename", ((ContentCard) data).source);
        }
        context.startActivity(intent);
    }

    @Override
    public void openDocFromComment(Card data) {

    }

    @Override
    public void openDocInBrowser(Card data) {

    }

    @Override
    public void reportOpenDoc(Card data) {
        // Cards that are not ContentCard are still opened but are never reported.
        if (data instanceof ContentCard) {
            YdReportHelper.reportClickDoc(4, data, 15, null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            ReportProxy.reportReadDoc(null, YdReportConstants.getActionSrcByTypeForList(15));
        }
    }

    @Override
    public void reportOpenDocFromComment(Card data) {

    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void reportOpenDocInBrowser(Card data) {

    }
}
