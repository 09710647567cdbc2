/*
 * Defines the contract between a channel's news-list screen and its presenter. The presenter is a
 * refresh-page presenter over cards, extended with several refresh triggers, paging values,
 * viewed-id reporting, and the wiring for an adapter, a list view and a channel-info listener. The
 * nested view interface returns its presenter and controls pull-to-refresh and the footer text.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.IRefreshPageView;

public interface IChannelPresenter extends IRefreshPagePresenter<Card> {

    ChannelData getChannelData();

    int getOnlinePage();

    int getOnlineActionSrc();

    void newUserMergeRefresh();

    boolean clickReadHistoryDialogRefresh();

    void quitAppRefresh();

    void timerRefresh();

    void reportViewedIdsInNewsList();

    void sendRequestWhenReFetch();

    void setNewsAdapter(INewsAdapter adapter);

    void setNewsListView(INewsListV2 view);

    void firstTimeVisibleToUser();

    boolean allowPullToRefresh();

    /**
     * The listener's onUpdate receives the Channel whose info changed.
     */
    void setOnChannelInfoUpdateListener(OnChannelInfoUpdateListener listener);

    /**
     * The view exposes its presenter through presenter(), and isActive reports whether the view is
     * active.
     */
    interface IChannelView extends IPresenter.IView, IRefreshPageView {
        IChannelPresenter presenter();

        boolean isActive();

        void setAllowPullToRefresh(boolean allowPullToRefresh);

        void setOnChannelInfoUpdateListener(OnChannelInfoUpdateListener listener);

        void setFooterNoMoreDataResId(int resId);
    }

    interface OnChannelInfoUpdateListener {
        void onUpdate(Channel channel);
    }
}
