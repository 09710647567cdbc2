/*
 * Presents the channel share header. clickShare submits a report and hands the model's channel to
 * the view, and fetchBackgroundColor derives the color from the model's group through GroupUtil.
 * The constructor is package-private, so the header's factory in this package creates it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import com.wellatro.news.ui.newslist.newstructure.common.util.GroupUtil;
import com.wellatro.refreshcomponent.base.BaseRefreshHeaderPresenter;
import com.wellatro.report.Report;

public class ChannelRefreshHeaderWithSharePresenter extends BaseRefreshHeaderPresenter implements IChannelRefreshHeaderWithSharePresenter{

    private final ChannelRefreshHeaderModel model;
    private IChannelHeaderWithShareView view;

    ChannelRefreshHeaderWithSharePresenter(ChannelRefreshHeaderModel model){
        this.model = model;
    }

    public void setView(IChannelHeaderWithShareView view) {
        super.setView(view);
        this.view = view;
    }

    @Override
    public void clickShare() {
        new Report.Builder(303)
                .page(17)
                .submit();
        view.onShareClick(model.channel);
    }

    @Override
    public void fetchBackgroundColor() {
        view.onBackgroundColorFetch(GroupUtil.getBackgroundColorFrom(model.group));
    }
}
