/*
 * Opens the movie card's film page or one of its bottom button links in the in-app web view, then
 * submits report 2502 on page 38 for card 140. It mirrors the ticket card helper in this package,
 * except that a body tap has no fallback to the buttons.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.MaoyanMovieCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;

public class MaoyanMovieViewHelper extends NewsBaseCardViewHelper<MaoyanMovieCard> {
    public MaoyanMovieViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @SuppressWarnings("unused")
    public MaoyanMovieViewHelper() {
    }


    @Override
    public void openDocInBrowser(MaoyanMovieCard card) {
        // An empty film URL ends the tap with no page opened and no report sent.
        if (TextUtils.isEmpty(card.getFilmUrl())) {
            return;
        }
        final HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context);
        builder.url(card.getFilmUrl()).toolbarType("top");
        HipuWebViewActivity.launch(builder);
        new Report.Builder(2502)
                .page(38)
                .actionId("Details")
                .card(140)
                .submit();
    }

    public void openNthUrl(MaoyanMovieCard card, int nth) {
        // Requires nth to be below the button count: with two buttons, nth 1 passes because 2 < 2
        // is false, and nth 2 returns.
        if (card.getBottomButtons() == null || card.getBottomButtons().size() < nth + 1) {
            return;
        }
        final HipuWebViewActivity.IntentBuilder builder = new HipuWebViewActivity.IntentBuilder(context);
        builder.url(card.getBottomButtons().get(nth).link).toolbarType("top");

        HipuWebViewActivity.launch(builder);
        // The reported action is the tapped button's id, not the "Details" action used for a body
        // tap.
        new Report.Builder(2502)
                .page(38)
                .actionId(card.getBottomButtons().get(nth).buttonId)
                .card(140)
                .submit();
    }

}
