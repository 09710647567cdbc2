/*
 * Shows a text-only news card from a simple layout whose title reflects the read state. Every
 * constructor runs init after super, so the title view is found whatever layout or helper is
 * supplied. Binding forwards the card to the title, and a click marks the title read before the
 * base click handling runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NewsNoImageSimpleViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {
    protected ReadStateTitleView titleView;

    public NewsNoImageSimpleViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_text_ns_simple, new CommonNewsCardViewHelper());
        init();
    }

    public NewsNoImageSimpleViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
        init();
    }

    public NewsNoImageSimpleViewHolder(ViewGroup parent, @LayoutRes int layoutId, CommonNewsCardViewHelper helper) {
        super(parent, layoutId, helper);
        init();
    }

    /**
     * Overridable. Any layout passed in must contain a ReadStateTitleView with the id news_title,
     * because binding and clicks use it without a check.
     */
    protected void init() {
        titleView = (ReadStateTitleView) this.findViewById(R.id.news_title);
    }

    @Override
    public void onBindViewHolder(News card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        titleView.onBindData(card);
    }

    @Override
    public void onClick(View v) {
        // The title turns read before super.onClick handles the tap.
        titleView.changeReadState(true);
        super.onClick(v);
    }

}
