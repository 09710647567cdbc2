/*
 * Opens the ticket card's links in the in-app web view with a top toolbar, then submits report
 * 2502 on page 38 for card 141. openDocInBrowser handles a tap on the card body and reports the
 * fixed action "Details". openNthUrl handles a tap on one of the bottom buttons and reports that
 * button's id as the action.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.MaoyanButton;
import com.wellatro.news.ui.newslist.data.MaoyanBuyTicketCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;

public class MaoyanBuyTicketViewHelper extends NewsBaseCardViewHelper<MaoyanBuyTicketCard> {

    public MaoyanBuyTicketViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @SuppressWarnings("unused")
    public MaoyanBuyTicketViewHelper() {
    }

    @Override
    public void openDocInBrowser(MaoyanBuyTicketCard card) {
        // The card's own URL comes first. Only when it is empty does the first bottom button's
        // link stand in. With no buttons, or with an empty link, nothing opens and nothing is
        // reported.
        String openUrl = card.url;
        if (TextUtils.isEmpty(openUrl)) {
            if (card.getBottomButtons() == null || card.getBottomButtons().size() == 0) {
                return;
            }
            openUrl = card.getBottomButtons().get(0).link;
            if (TextUtils.isEmpty(openUrl)) {
                return;
            }
        }
        final HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context);
        builder.url(openUrl).toolbarType("top");
        HipuWebViewActivity.launch(builder);
        new Report.Builder(2502)
                .page(38)
                .actionId("Details")
                .card(141)
                .submit();
    }

    public void openNthUrl(MaoyanBuyTicketCard card, int nth) {
        // nth is a zero-based button index: with three buttons, nth 0 to 2 pass, while nth 3 makes
        // 3 < 4 true and returns.
        if (card.getBottomButtons() == null || card.getBottomButtons().size() < nth + 1) {
            return;
        }
        final HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context);
        builder.url(card.getBottomButtons().get(nth).link).toolbarType("top");

        HipuWebViewActivity.launch(builder);
        new Report.Builder(2502)
                .page(38)
                .actionId(card.getBottomButtons().get(nth).buttonId)
                .card(141)
                .submit();
    }
}
