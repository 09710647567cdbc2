/*
 * Shows a text-only news card with a read-state title and a bottom panel. Every constructor runs
 * init, which finds both views in the given layout. Binding passes the card to the title and to
 * the panel, then gives the panel the action helper as both its dislike and its open-doc helper. A
 * click marks the title read and shows the panel's feedback hint before the base click handling
 * runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;

public class NewsNoImageViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {
    private ReadStateTitleView titleView;
    private IBottomPanelView<News> bottomPanelView;

    public NewsNoImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_text_ns, new CommonNewsCardViewHelper());
        init();
    }

    public NewsNoImageViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
        init();
    }

    public NewsNoImageViewHolder(ViewGroup parent, @LayoutRes int layoutId, CommonNewsCardViewHelper<News> helper) {
        super(parent, layoutId, helper);
        init();
    }

    /**
     * The layout must provide news_title and a bottom_panel view that implements IBottomPanelView,
     * or the casts fail.
     */
    private void init() {
        titleView = (ReadStateTitleView) this.findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView) this.findViewById(R.id.bottom_panel);
    }

    @Override
    public void onBindViewHolder(News card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        titleView.onBindData(card);
        // The second argument is true here; the compact-topping holders pass false.
        bottomPanelView.onBindData(card, true);
        // The same action helper is cast to both interfaces, so it must implement IDislikeHelper
        // and IOpenDocHelper, or binding throws ClassCastException.
        bottomPanelView.onBindActionHelper((IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);
    }

    @Override
    public void onClick(View v) {
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
