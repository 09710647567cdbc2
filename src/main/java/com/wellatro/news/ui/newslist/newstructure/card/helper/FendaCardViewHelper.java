/*
 * Opens a fenda card's URL in the in-app web view. It returns early when the card is null or has
 * an empty url, then logs a click and marks the document as read. Finally it starts
 * HipuWebViewActivity with the card, URL, top toolbar type, impression id, a fixed title and the
 * log meta. openDoc only defers to the base helper.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

public class FendaCardViewHelper extends NewsBaseCardViewHelper<FendaCard> {

    public FendaCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public FendaCardViewHelper() {}

    @Override
    public void openDocInBrowser(FendaCard card){
        if (card == null) {
            return;
        }
        if (TextUtils.isEmpty(card.url)) {
            return;
        }
        ReportProxy.logEvent(null, "fenda", "click");

        if (card != null && card.isSticky()) {
            // Sticky cards are marked read under their stickied document id instead of the card
            // id.
            GlobalDataCache.getInstance().addToReadedDocList(card.getStickiedDocId(), null);
        }else {
            GlobalDataCache.getInstance().addToReadedDocList(card.id, null);
        }

        Intent intent = new Intent(context, HipuWebViewActivity.class);
        String titleType = "top";
        String title = context.getResources().getString(R.string.fenda_title);

        intent.putExtra("card", card);
        intent.putExtra("url", card.url);
        intent.putExtra("webview_toolbar_type", titleType);
        intent.putExtra("impid", card.impId);
        intent.putExtra("title", title);
        intent.putExtra("logmeta", card.log_meta);
        context.startActivity(intent);
    }

    @Override
    public void openDoc(FendaCard mCard) {
        super.openDoc(mCard);
    }
}
