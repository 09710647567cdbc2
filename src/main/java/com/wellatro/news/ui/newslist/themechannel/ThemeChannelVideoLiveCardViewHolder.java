/*
 * Binds a live-video card in a theme-channel list and relies on the base live-video holder for
 * playback and click handling. showItemData fills the bottom panel and hides the base class's
 * overlaid video title and its background. It then shows the card title in this layout's own title
 * view, sized by the theme channel's list text size and colored by read state. A tap on that title
 * recolors it as read, hands the card's play position to the base title click, and then passes the
 * click on to the base handler.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveBaseViewHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;

/**
 * @brief 直播
 */
public class ThemeChannelVideoLiveCardViewHolder extends VideoLiveBaseViewHolder<VideoLiveCard> {
    protected int mSourceType = 1;
    protected String mViewName = "video_live";
    private final TextView mNewsTitle;
    private final IBottomPanelView<VideoLiveCard> bottomPanelView;

    public ThemeChannelVideoLiveCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_live_theme_channel, VideoLiveCardViewActionHelper.createFrom());

        mNewsTitle = (TextView) findViewById(R.id.news_title);
        mNewsTitle.setOnClickListener(this);

        bottomPanelView = (IBottomPanelView<VideoLiveCard>) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        setBottomPanelData();

        // The divider is set invisible rather than gone on the first adapter row, so no line shows
        // above the list while the row keeps its space.
        if (middleDivider != null) {
            if (getAdapterPosition() == 0) {
                middleDivider.setVisibility(View.INVISIBLE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }

        mVideoTitle.setVisibility(View.GONE);
        findViewById(R.id.title_background).setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mCard.title)) {
            mNewsTitle.setVisibility(View.VISIBLE);
            mNewsTitle.setText(mCard.title);
            mNewsTitle.setTextSize(ThemeChannelUtil.getListTextSize());
        } else {
            mNewsTitle.setVisibility(View.GONE);
        }

        this.setTitleColor(mNewsTitle, hasRead());
    }

    private void setBottomPanelData() {
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper((IDislikeHelper) actionHelper, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.news_title) {
            // With no bound card, the play position falls back to 1 and isFromHot to false.
            int position = mCard == null ? 1 : mCard.getPlayPosition();
            boolean isFromHot = mCard != null && mCard.isFromHot;
            this.clickTitle(mCard, position, isFromHot);
        }

        super.onClick(view);
    }

    @Override
    protected void clickTitle(VideoLiveCard card, int playPosition, boolean isFromHot) {
        this.setTitleColor(mNewsTitle, true);
        super.clickTitle(card, playPosition, isFromHot);
    }
}
