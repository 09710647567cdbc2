/*
 * Shared base for the compact-topping text cards, whose subclasses only choose a layout. Binding
 * works like the plain no-image holder, with three differences: it marks each bound card as
 * feedback-forbidden, binds the bottom panel with false, and limits the source label to 12 ems
 * when the panel is a CommonBottomPanel wrapping a NormalBottomPanel.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.CommonBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.NormalBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;

public class NewsNoImageWithCompactToppingBaseViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {
    protected ReadStateTitleView titleView;
    protected IBottomPanelView<News> bottomPanelView;

    public NewsNoImageWithCompactToppingBaseViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
        init();
    }

    public NewsNoImageWithCompactToppingBaseViewHolder(ViewGroup parent, int layoutId, CommonNewsCardViewHelper<News> helper) {
        super(parent, layoutId, helper);
        init();
    }

    /**
     * Protected so that subclasses may look up other views. Both ids must exist in the layout
     * supplied.
     */
    protected void init() {
        titleView = (ReadStateTitleView) this.findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView) this.findViewById(R.id.bottom_panel);
    }

    @Override
    public void onBindViewHolder(News card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Sets the flag on the card object itself, so the change stays on that card after binding.
        // It is set before the title and panel bind so both see it.
        card.newsFeedBackFobidden = true;
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, false);
        bottomPanelView.onBindActionHelper((IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);
        // Only a CommonBottomPanel that wraps a NormalBottomPanel gets the width cap; any other
        // panel keeps its own source width.
        if (bottomPanelView instanceof CommonBottomPanel) {
            if (((CommonBottomPanel) bottomPanelView).bottomPanelView instanceof NormalBottomPanel) {
                NormalBottomPanel panel = (NormalBottomPanel) ((CommonBottomPanel) bottomPanelView).bottomPanelView;
                panel.getTvSource().setMaxEms(12);
            }
        }
    }

    @Override
    public void onClick(View v) {
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
