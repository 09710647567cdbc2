/*
 * Shows a regular large-image video card inside the immerse list by wrapping a
 * VideoLiveWithLargeImageCardView. The constructor takes the info part, image and play button from
 * that view and listens for their clicks. setData hands the card to the view with the source type
 * from the RefreshData given earlier. A click on the info part goes to the action helper. A click
 * on the image or play button asks the immerse view to play the card's video.
 */
package com.wellatro.news.ui.content.video.holder;

import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveWithLargeImageCardView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.widgets.video.VideoInfoPartViewFlow;

/**
 * common video holder in video list, not in immerse type,
 * to show or reuse video immerse logic.
 *
 */

public class VideoNormalHolder extends BaseHolderIV<Card> implements View.OnClickListener {

    private VideoLiveWithLargeImageCardView cardView;
    public VideoInfoPartViewFlow mVideoInfo;
    public ImageView mVideoImage;
    public ImageView mPlayButton;
    private VideoLiveCardViewActionHelper mActionHelper;
    private RefreshData refreshData;
    public VideoLiveCard mCard;
    private VideoImmerseContract.View immerseView;

    public VideoNormalHolder(View itemView) {
        super(itemView);
        // When itemView is some other view, every view field stays null; setData then only stores
        // the card, and setActionHelper skips the missing parts.
        if (itemView instanceof VideoLiveWithLargeImageCardView) {

            cardView = (VideoLiveWithLargeImageCardView) itemView;
            mVideoInfo = cardView.getInfoPart();
            mVideoInfo.setOnClickListener(this);

            mVideoImage = cardView.getVideoImageView();
            mVideoImage.setOnClickListener(this);

            mPlayButton = cardView.getPlayButton();
            mPlayButton.setOnClickListener(this);
        }
    }

    @Override
    public void setData(Card data, int position) {
        // The immerse style is applied before the type check, so it holds even when the card is
        // not a video card.
        if (mVideoInfo != null) {
            mVideoInfo.setImmerStyle();
        }
        if (!(data instanceof VideoLiveCard)) {
            return;
        }
        mCard = (VideoLiveCard) data;
        // setRefreshData must have been called first, because its sourceType is read here.
        if(cardView!=null){
            cardView.setItemData(new ListViewItemData(ListViewItemData.DISPLAY_CARD.VIDEO_LIVE_LARGE, data),
                    position, false, refreshData.sourceType, false);
        }

    }

    public void setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    public void setImmerseView(VideoImmerseContract.View immerseView) {
        this.immerseView = immerseView;

    }

    public void setActionHelper(VideoLiveCardViewActionHelper actionHelper) {
        this.mActionHelper = actionHelper;
        if (cardView != null) {
            cardView.setVideoCardViewActionHelper(actionHelper);
        }

        if (mVideoInfo != null) {
            mVideoInfo.setVideoLiveCardViewActionHelper(actionHelper);
        }
    }


    @Override
    public void onClick(View v) {
        // The info part routes to the action helper with the wrapping card view, while the image
        // and play button fall through to playVideo.
        if (v == mVideoInfo) {
            mActionHelper.doClick(mCard, cardView, getAdapterPosition(), true);
            return;
        }
        if (immerseView != null) {
            immerseView.playVideo(itemView, mCard, true);
        }
    }


}
