/*
 * Declares the contract between the immersive video screen and its presenter. The View takes a
 * mixed list to render, channel info and play commands. The Presenter is a refresh-page presenter
 * over Card that supplies data, paging, pre-caching and playback reporting.
 */
package com.wellatro.news.ui.content.video;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.favorite.infrastructure.BaseView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.video.model.IVideoData;

import java.util.List;

public interface VideoImmerseContract {
    interface View extends BaseView<Presenter> {
        /**
         * In the presenters shown, the list holds an optional title String, then the cards, then
         * one trailing Integer state.
         */
        void updateData(List<Object> list);

        void updateChannelInfo(FetchNewsListResponse.ChannelInfo channelInfo);

        void showIndicates();

        void playVideo(int pos, VideoLiveCard videoLiveCard);

        void playVideo(android.view.View hintView, VideoLiveCard videoLiveCard, boolean direction);

        void showVideoController();

        void goImmerse();
    }


    interface Presenter extends IRefreshPagePresenter<Card> {
        /**
         * VideoImmersePresenter returns 0 and VideoImmerseTopicPresenter returns 1.
         */
        @ImmerseSourceType
        int getType();

        void loadMore();

        List<Object> getDataList();

        void reportClickPushNotification(int position);

        void reportRelatedVideos();

        void updateRelatedVideoView(int position);

        void preCache(Card card);

        Card getCardAt(int position);

        void reportVideoPlay(String docId, int yid);

        void reportReadPushDoc(IVideoData videoData, int playPosition);

        Channel getChannel();

        String getTitle();

        String getGroupId();

        int fromType();

    }
}
