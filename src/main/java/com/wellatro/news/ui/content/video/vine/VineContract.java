/*
 * Defines the vine page's view and presenter pair. The presenter holds the card list and pushes
 * state to the view through updateData, showLoading, showContent, onRefresh and
 * setFirstPlayPosition. The presenter side also covers loading (start, refresh, loadMore,
 * updateData), card access by position, and reporting.
 */
package com.wellatro.news.ui.content.video.vine;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.report.Report;
import com.wellatro.video.model.IVideoData;

import java.util.List;

public interface VineContract {
    /**
     * Extends LifecycleOwner so presenters can bind their use cases to it, as VineChannelPresenter
     * does.
     */
    interface View extends LifecycleOwner {
        void updateCurrentChild();

        void showIndicates();

        /**
         * Receives the presenter's whole mixed list: cards plus an optional trailing Integer
         * status marker.
         */
        void updateData(List<Object> objects);

        void setPresenter(VineContract.Presenter presenter);

        void playVideo(int id);

        void playCurrentVideo();

        void showLoading();

        void showContent();

        void setFirstPlayPosition(int first);

        void onRefresh();

        boolean isAlive();

        List<Object> getDataList();

        void showAllComments();

        void showShareDialog();

        void praise();

        void showVideoCollection();

        void notifyItemRangeRemoved(int positionStart, int itemCount);

        void onPlayPauseClick();

        void setNewsCollectionResponse(NewsCollectionResponse newsCollectionResponse);
    }

    interface Presenter {

        void updateDateList(List<Card> cardList, int info);

        void updateData();

        void start();

        Card getCardAt(int position);

        void preCache(Card card);

        void setView(View view);

        /**
         * onAttach raises and onDetach lowers a reference count, so they are called in pairs.
         */
        void onAttach();

        void onDetach();

        void refresh();

        void loadMore();

        int getType();

        void reportVideoViewed();

        void updateVideoViewed(int position);

        void reportReadPushDoc(IVideoData vineVideo, int page);

        void reportClickPushNotification(int page);

        int getSource();

        RefreshData getRefreshData();

        Report.Builder generateReportBuilder(Card card, int action);
    }
}
