/*
 * Binds a News card to a title, a bottom panel and one large cover image. Both constructors run
 * init, which resolves the views and hands the expand feedback view to the bottom panel. The
 * second constructor takes an already inflated view and helper instead of inflating the big-image
 * layout. showItemData shows the large image only when coverImage is non-empty and image download
 * is allowed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public class NewsBigImageViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {
    private ReadStateTitleView titleView;
    private YdNetworkImageView imgLarge;
    private IBottomPanelView<News> bottomPanelView;


    public NewsBigImageViewHolder(ViewGroup parent) {
        // This path inflates the big-image layout and creates its own helper.
        super(parent, R.layout.card_news_item_bigimage_ns, new CommonNewsCardViewHelper<News>());
        init();
    }

    public NewsBigImageViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
        init();
    }

    private void init() {
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        imgLarge = (YdNetworkImageView) findViewById(R.id.large_news_image);
        bottomPanelView = (IBottomPanelView<News>) findViewById(R.id.bottom_panel);
        //扩大bottompanel的hint区域
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the image.
        if(TextUtils.isEmpty(card.coverImage) || !ImageUtil.shouldDownloadImage()) {
            imgLarge.setVisibility(View.GONE);
        } else {
            imgLarge.setVisibility(View.VISIBLE);
            // A fixed 960 by 540 size, a 16:9 ratio, is set on the view before its URL is
            // assigned.
            imgLarge.setCustomizedImageSize(960, 540);
            ViewHolderImageUtil.setImageUrl(imgLarge, card, card.coverImage, 5);
        }
    }

    @Override
    public void onClick(View v) {
        // The read state and the feedback hint update before the base class handles the click.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
