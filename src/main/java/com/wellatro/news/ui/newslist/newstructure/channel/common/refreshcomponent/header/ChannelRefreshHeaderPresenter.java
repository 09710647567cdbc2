/*
 * Presenter for the plain channel header. Its only addition to BaseRefreshHeaderPresenter is
 * answering fetchBackgroundColor with the colour GroupUtil derives from the model's group.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import com.wellatro.news.ui.newslist.newstructure.common.util.GroupUtil;
import com.wellatro.refreshcomponent.base.BaseRefreshHeaderPresenter;

public class ChannelRefreshHeaderPresenter extends BaseRefreshHeaderPresenter {

    private ChannelRefreshHeader view;
    private final ChannelRefreshHeaderModel model;

    public ChannelRefreshHeaderPresenter(ChannelRefreshHeaderModel model) {
        this.model = model;
    }

    public void setView(ChannelRefreshHeader view) {
        super.setView(view);
        // Kept as the concrete header type so onBackgroundColorFetch can be called on it.
        this.view = view;
    }

    @Override
    public void fetchBackgroundColor() {
        view.onBackgroundColorFetch(GroupUtil.getBackgroundColorFrom(model.group));
    }
}
