/*
 * Declares the contract for a theme channel: its presenter and its view each accept a listener
 * that receives the channel info from a fetched news list response.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;

public interface IThemeChannelPresenter extends IChannelPresenter {

    interface IThemeChannelView extends IChannelPresenter.IChannelView {
        void setOnChannelInfoUpdateListener(OnChannelInfoUpdateListener listener);
    }

    /**
     * Callback carrying channel info; in this package it fires only after a refresh succeeds.
     */
    interface OnChannelInfoUpdateListener {
        void onUpdate(FetchNewsListResponse.ChannelInfo channelInfo);
    }

    void setOnChannelInfoUpdateListener(OnChannelInfoUpdateListener listener);
}
