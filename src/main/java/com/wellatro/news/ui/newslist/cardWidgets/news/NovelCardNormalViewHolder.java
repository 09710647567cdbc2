/*
 * Binds a NovelCard to a view with a read-state title, a summary taken from the card's profile, a
 * cover image and a NovelCardBottomPanel. The base class gets the normal novel layout and a new
 * CommonNewsCardViewHelper. On each bind, showItemData fills the widgets after the base binding
 * runs. onClick does the base click handling first, then marks the title read and shows the
 * panel's feedback hint.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.NovelCardBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NovelCardNormalViewHolder extends NewsBaseViewHolder<NovelCard, CommonNewsCardViewHelper<NovelCard>> {

    /**
     * Java runs these field initializers only after the super constructor returns, so each lookup
     * sees the item view that constructor set up.
     */
    private final ReadStateTitleView vName = (ReadStateTitleView) findViewById(R.id.name);
    private final TextView vSummary = (TextView) findViewById(R.id.summary);
    private final YdNetworkImageView vCover = (YdNetworkImageView) findViewById(R.id.cover);
    private final NovelCardBottomPanel bottomPanel = (NovelCardBottomPanel) findViewById(R.id.bottom_panel);

    public NovelCardNormalViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_novel_normal, new CommonNewsCardViewHelper<>());
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        bottomPanel.onBindData(card, false);
        bottomPanel.onBindActionHelper(actionHelper, actionHelper);

        vName.onBindData(card);
        vSummary.setText(card.getProfile());
        vCover.withImageUrl(card.image)
                .withDirectUrl(false)
                .build();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        vName.changeReadState(true);
        bottomPanel.showFeedbackHint();
    }
}
