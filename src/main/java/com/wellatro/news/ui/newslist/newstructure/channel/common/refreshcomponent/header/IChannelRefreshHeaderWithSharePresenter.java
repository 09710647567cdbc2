/*
 * Defines the share header contract: the view reports a share click to clickShare, and the
 * presenter answers through onShareClick with the channel.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import com.wellatro.news.data.Channel;
import com.wellatro.refreshcomponent.base.IColorfulRefreshHeaderPresenter;

public interface IChannelRefreshHeaderWithSharePresenter extends IColorfulRefreshHeaderPresenter {

    void clickShare();

    interface IChannelHeaderWithShareView extends IColorfulRefreshHeaderView{

        void onShareClick(Channel channel);
    }
}
