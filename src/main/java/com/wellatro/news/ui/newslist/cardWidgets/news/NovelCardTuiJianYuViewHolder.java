/*
 * Shows a NovelCard in the shared small-image layout, with the title rewritten as the book name in
 * 《》 brackets followed by the summary. The rewrite changes the data object before the base bind.
 * The holder is its own bottom-panel factory and hands the base class a NovelCardBottomPanel.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseSmallImageViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.NovelCardBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NovelCardTuiJianYuViewHolder extends NewsBaseSmallImageViewHolder<NovelCard, CommonNewsCardViewHelper<NovelCard>> implements IBottomPanelFactory<NovelCard> {
    public NovelCardTuiJianYuViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns, new CommonNewsCardViewHelper<>());
    }

    @Override
    public void onBindViewHolder(NovelCard data, ActionHelperRelatedData relatedData) {
        // 保存原标题，并把标题改为“《标题》摘要”，只改一次
        if (TextUtils.isEmpty(data.getOriginTitle())) {
            data.setOriginTitle(data.title);
            data.title = "《" + data.title + "》" + data.summary;
        }
        // The rewrite comes first so the base bind sees the rewritten title.
        super.onBindViewHolder(data, relatedData);
    }

    @Override
    protected IBottomPanelFactory<NovelCard> provideBottomPanelFactory() {
        return this;
    }

    @Override
    public IBottomPanelView<NovelCard> createBottomPanel(Context context, NovelCard card) {
        // A new panel is created on each call, whatever the card holds.
        return new NovelCardBottomPanel(context);
    }
}
