/*
 * A small-image news holder whose click opens the push news list page for this card instead of
 * running the base click. onClick ignores taps that TimeUtil judges too fast, marks the title
 * read, shows the feedback hint, and starts PushNewsListPageActivity with a PushNewsListData built
 * from the card id. It then reports the open.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseSmallImageViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushNewsListPageActivity;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.util.TimeUtil;

public class NewsForPushListSmallImageViewHolder extends NewsBaseSmallImageViewHolder<News, CommonNewsCardViewHelper<News>> {

    public NewsForPushListSmallImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns, new CommonNewsCardViewHelper<News>());
    }

    @Override
    public void onClick(View v) {
        // A tap judged too fast within the 500L window returns before any UI change, page start or
        // report.
        if (TimeUtil.isFastClick(500L)) {
            return;
        }
        if (getContext() != null) {
            singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
            singleImageWithDynamicBottomPanelView.getBottomPanelView().showFeedbackHint();
            // Only the card id comes from the card; the other two arguments are fixed.
            PushNewsListData data = new PushNewsListData(card.id, "", null);
            Intent pageintent = new Intent(getContext(), PushNewsListPageActivity.class);
            pageintent.putExtra("push_news_list_data", data);
            getContext().startActivity(pageintent);
        }
        // The report runs even when getContext() is null, in which case no page starts.
        actionHelper.reportOpenDoc(card);
    }
}
