/*
 * Extends the image header presenter with refresh start, finish and animation time calls for an ad
 * header.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

/**
 * 广告刷新头Presenter
 */
public interface IAdRefreshHeaderPresenter extends IRefreshHeaderWithImagePresenter {

    void startRefresh();

    int finishRefresh();

    int animationTime();

    interface IAdRefreshHeaderView extends IRefreshHeaderWithImageView {

    }
}
