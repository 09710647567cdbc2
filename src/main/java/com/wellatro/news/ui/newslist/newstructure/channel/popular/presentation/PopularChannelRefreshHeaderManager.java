/*
 * Chooses which pull-to-refresh header the popular channel's refresh presenter shows. The
 * constructor fetches ad pull-to-refresh configs for the channel's fromId. When some exist, it
 * builds an ad header wired to its own presenter. It always builds a festival header wired to the
 * presenter from FestivalRefreshHeaderPresenter.getInstance. changeRefreshHeader prefers the ad
 * header, falls back to the festival one, and passes the choice to PopularRefreshPresenter only
 * when it differs from the last one passed.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import android.content.Context;

import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.ui.ptr.PTRHelper;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.AdChannelRefreshHeader;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.AdChannelRefreshModel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.AdRefreshHeaderPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.FestivalRefreshHeader;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.FestivalRefreshHeaderPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;
import com.wellatro.thor.util.CollectionUtil;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class PopularChannelRefreshHeaderManager {
    /**
     * Header last handed to refreshPresenter; it is null until the first changeRefreshHeader call,
     * so that first call always sets a header.
     */
    private IRefreshHeaderPresenter.IRefreshHeaderView currentRefreshHeader;
    private PopularRefreshPresenter refreshPresenter;
    private List<PTRConfig> ptrConfigList;
    private FestivalRefreshHeader refreshHeaderWithImageView;
    private AdChannelRefreshHeader adRefreshHeaderView;

    @Inject
    public PopularChannelRefreshHeaderManager(final PopularRefreshPresenter refreshPresenter, ChannelData channelData, final Context context){
        this.refreshPresenter = refreshPresenter;

        // Ad pull-to-refresh config
        ptrConfigList = PTRHelper.getPTRConfgList(channelData.channel.fromId);
        if (!CollectionUtil.isListEmpty(ptrConfigList)) {
            adRefreshHeaderView = new AdChannelRefreshHeader(context);
            // The ad model combines the channel data with the configs fetched above.
            AdRefreshHeaderPresenter presenter = new AdRefreshHeaderPresenter(AdChannelRefreshModel.createFromChannelData(channelData, ptrConfigList));
            adRefreshHeaderView.setPresenter(presenter);
            presenter.setView(adRefreshHeaderView);
        }

        // Festival config
        refreshHeaderWithImageView = new FestivalRefreshHeader(context);
        // View and presenter are linked both ways so each can reach the other; this presenter
        // comes from getInstance rather than being created here.
        FestivalRefreshHeaderPresenter presenter = FestivalRefreshHeaderPresenter.getInstance();
        presenter.setView(refreshHeaderWithImageView);
        refreshHeaderWithImageView.setPresenter(presenter);
    }

    public void changeRefreshHeader() {
        IRefreshHeaderPresenter.IRefreshHeaderView refreshHeaderView;
        if (adRefreshHeaderView != null && !CollectionUtil.isListEmpty(ptrConfigList)) {
            // Show ad refresh header if ad configs exist.
            refreshHeaderView = adRefreshHeaderView;
        } else {
            refreshHeaderView = refreshHeaderWithImageView;
        }
        // Identity check, so repeated calls with an unchanged choice do not set the header on the
        // refresh presenter again.
        if (currentRefreshHeader != refreshHeaderView) {
            currentRefreshHeader = refreshHeaderView;
            refreshPresenter.setRefreshHeaderView(currentRefreshHeader);
        }
    }
}
