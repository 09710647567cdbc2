/*
 * Binds a VideoCard into a list row that shows a read-state title, a bottom action panel and one
 * large cover image. Both constructors call init, which looks up these views once. Each bind in
 * showItemData passes the card to the title and panel, gives the panel the action helper, and
 * shows or hides the image. A click marks the title read and shows the panel's feedback hint, then
 * the base class handles the click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.ImageUtil;

public class VideoCardBigImageViewHolder extends NewsBaseViewHolder<VideoCard, CommonNewsCardViewHelper<VideoCard>> {
    private ReadStateTitleView titleView;
    private YdNetworkImageView imgLarge;
    private IBottomPanelView<VideoCard> bottomPanelView;

    public VideoCardBigImageViewHolder(ViewGroup parent) {
        // Inflates card_video_big_image with a new helper; the other constructor uses a view and
        // helper supplied by the caller.
        super(parent, R.layout.card_video_big_image, new CommonNewsCardViewHelper<VideoCard>());
        init();
    }

    public VideoCardBigImageViewHolder(View itemView, CommonNewsCardViewHelper<VideoCard> cardViewHelper) {
        super(itemView, cardViewHelper);
        init();
    }

    /**
     * Runs after the super constructor, so findViewById searches the already inflated layout.
     */
    private void init() {
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        imgLarge = (YdNetworkImageView) findViewById(R.id.large_news_image);
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        ((IBottomPanelView) bottomPanelView).onBindData(card, true);
        // The same actionHelper is cast to both interfaces, so it must implement IDislikeHelper
        // and IOpenDocHelper or the cast throws ClassCastException.
        bottomPanelView.onBindActionHelper((IDislikeHelper) actionHelper, (IOpenDocHelper) actionHelper);
        // The image needs both a cover URL and ImageUtil's download permission; otherwise it is
        // set GONE, so a recycled row does not keep the previous card's picture.
        if (!TextUtils.isEmpty(card.coverImage) && ImageUtil.shouldDownloadImage()) {
            imgLarge.setVisibility(View.VISIBLE);
            imgLarge.setCustomizedImageSize(960, 540);
            ViewHolderImageUtil.setImageUrl(imgLarge, card, card.coverImage, 5);
        } else {
            imgLarge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before super.onClick, so the title already shows as read whatever the base click
        // does next.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
