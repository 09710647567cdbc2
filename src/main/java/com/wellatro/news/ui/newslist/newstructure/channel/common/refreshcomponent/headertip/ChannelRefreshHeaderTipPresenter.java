/*
 * Supplies the channel header tip's background color, derived from the model's group. setView must
 * run before fetchBackgroundColor, since the typed view field starts null.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip;

import com.wellatro.news.ui.newslist.newstructure.common.util.GroupUtil;
import com.wellatro.refreshcomponent.base.BaseRefreshHeaderTipPresenter;

public class ChannelRefreshHeaderTipPresenter extends BaseRefreshHeaderTipPresenter {

    private final ChannelRefreshHeaderTipModel model;
    private ChannelRefreshHeaderTip view;

    ChannelRefreshHeaderTipPresenter(ChannelRefreshHeaderTipModel model) {
        this.model = model;
    }

    /**
     * Stores the view both in the base class and in a field typed to the channel view, which
     * fetchBackgroundColor calls.
     */
    public void setView(ChannelRefreshHeaderTip view) {
        super.setView(view);
        this.view = view;
    }

    @Override
    public void fetchBackgroundColor() {
        view.onBackgroundColorFetch(GroupUtil.getBackgroundColorFrom(model.group));
    }
}
