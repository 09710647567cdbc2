/*
 * Opens a video card shown with a small image by passing the tap to a
 * VideoLiveCardViewActionHelper it owns. That helper starts with no adapter, context or refresh
 * data, so updateRelatedData copies them in, and bindCardView supplies the card view. Both calls
 * must come before openDoc.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

public class VideoLiveWIthSmallImageCardViewHelper extends CommonNewsCardViewHelper<VideoLiveCard> {


    private VideoLiveCardViewActionHelper videoActonHelper=VideoLiveCardViewActionHelper.createFrom();
    private IVideoCardView cardView;

    @Override
    public void openDoc(VideoLiveCard card){
        // Passes false for entering content, so special-size cards get no cover image; the card's
        // own play position picks the content page.
        videoActonHelper.clickTitle(card,cardView,card.getPlayPosition(),false);
    }
    public void bindCardView(IVideoCardView cardView){
        this.cardView = cardView;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        super.updateRelatedData(relatedData);
        videoActonHelper.adapter = (INewsAdapter) relatedData.adapter;
        videoActonHelper.context = relatedData.context;
        videoActonHelper.refreshData = relatedData.refreshData;
    }
}
