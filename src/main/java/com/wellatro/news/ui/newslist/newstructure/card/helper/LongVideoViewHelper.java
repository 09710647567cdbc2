/*
 * Opens long video cards in the in-app web view and reports the click. openDocInBrowser picks the
 * first serial entry of the card and hands it to openDoc. openDoc loads that entry's URL with a
 * top toolbar, then dispatches a card-click report built from the card's id, type, display type,
 * impression id and page id. A private, deprecated method builds a separate report from the
 * display type.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.news.ui.newslist.data.LongVideoSerialInfo;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;

import java.util.List;

public class LongVideoViewHelper extends NewsBaseCardViewHelper<LongVideoCard> {
    public LongVideoViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @SuppressWarnings("unused")
    public LongVideoViewHelper() {
    }


    @Override
    public void openDocInBrowser(LongVideoCard card) {
        final List<LongVideoSerialInfo> data = card.serial_infos;
        // Only the first serial entry is opened; a null or empty list is logged as an error and
        // nothing opens.
        if (data != null && data.size() > 0) {
            openDoc(card, data.get(0));
        } else {
            LogUtils.e("LongVideo", "serial_infos is null");
        }
    }

    public void openDoc(LongVideoCard videoCard, LongVideoSerialInfo info) {
        String url = info.getUrl();
        // A null or empty URL returns before the launch and before the report, so that click is
        // not counted.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context);
        builder.url(url).toolbarType("top");
        HipuWebViewActivity.launch(builder);
        // The report is built only after the web view launch call; the card fields are set on it
        // before dispatch is called.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(videoCard.id, videoCard.cType, videoCard.displayType, videoCard.impId, videoCard.pageId);
        readDocReportApi.dispatch();
    }

    @Deprecated
    private void reportYouKuEvent(LongVideoCard videoCard) {
        String fromCard = "";
        int card = 0;
        // Display types 660, 661 and 662 map to cards 213, 214 and 215, each with its own label;
        // any other type reports card 0 with an empty label.
        if (videoCard.displayType == 660) {
            fromCard = "CardYoukuMovie";
            card = 213;
        } else if (videoCard.displayType == 661) {
            fromCard = "CardYoukuSerial";
            card = 214;
        } else if (videoCard.displayType == 662) {
            fromCard = "CardYoukuShows";
            card = 215;
        }
        LogUtils.d("LongVideCard", "fromCard:" + fromCard + "  card:" + card);
        new Report.Builder(601)
                .page(38)
                .extraParams("from_card", fromCard)
                .card(card)
                .submit();
    }

}
