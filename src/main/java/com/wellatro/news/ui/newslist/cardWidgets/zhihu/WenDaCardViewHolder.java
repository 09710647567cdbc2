/*
 * Shows a WendaCard as a title, an optional thumbnail, a summary and a bottom panel, filled in the
 * showItemData hook of NewsBaseViewHolder. The image choice also sets how many summary lines fit.
 * A click marks the title as read and shows the panel's feedback hint before the base click
 * handling runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class WenDaCardViewHolder extends NewsBaseViewHolder<WendaCard, CommonNewsCardViewHelper<WendaCard>> {

    private final ReadStateTitleView titleView;  //标题绑定
    private final YdNetworkImageView mImg; //缩略图
    private final TextView mSummaryTextView;  //摘要
    private final IBottomPanelView<WendaCard> bottomPanelView;

    public WenDaCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_wenda, new CommonNewsCardViewHelper<WendaCard>());
        this.titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        this.mImg = (YdNetworkImageView) findViewById(R.id.news_image);
        this.mSummaryTextView = (TextView) findViewById(R.id.news_summary);
        // This unchecked cast assumes the view with id bottom_panel implements IBottomPanelView.
        this.bottomPanelView = (IBottomPanelView<WendaCard>) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        titleView.onBindData(this.card);
        bottomPanelView.onBindData(this.card, true);
        // The same action helper is passed for both parameters of onBindActionHelper.
        bottomPanelView.onBindActionHelper(this.actionHelper, this.actionHelper);

        // The image is hidden when there is no URL or when the display type is 70, and the summary
        // then gets 2 lines; otherwise the image shows and the summary gets 4. For example, type
        // 71 with an image URL shows the image and allows 4 lines.
        if (TextUtils.isEmpty(this.card.image) || this.card.displayType == 70) {
            mImg.setVisibility(View.GONE);
            mSummaryTextView.setMaxLines(2);
        } else {
            mImg.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(mImg, this.card, this.card.image, 8);
            mSummaryTextView.setMaxLines(4);
        }

        // An empty summary hides the view, whatever maxLines was set above.
        if (TextUtils.isEmpty(this.card.summary)) {
            this.mSummaryTextView.setVisibility(View.GONE);
        } else {
            this.mSummaryTextView.setVisibility(View.VISIBLE);
            this.mSummaryTextView.setText(this.card.summary);
        }
    }

    @Override
    public void onClick(View v) {
        // The read state and the feedback hint are updated before super.onClick.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
