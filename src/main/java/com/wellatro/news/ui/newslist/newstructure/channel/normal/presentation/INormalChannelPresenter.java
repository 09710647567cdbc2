/*
 * Normal-channel presenter contract: adds changePtrHeaderInfo, and a view type that adds nothing
 * to IChannelView.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;

public interface INormalChannelPresenter extends IChannelPresenter {
    interface INormalChannelView extends IChannelPresenter.IChannelView {

    }

    void changePtrHeaderInfo();
}
