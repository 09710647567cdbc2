/*
 * Builds the channel list's refresh header tip view and, through a static helper, links it to a
 * presenter backed by a channel model so the presenter can push a background color to it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wellatro.refreshcomponent.base.BaseRefreshHeaderTip;
import com.wellatro.thor.presentation.IRefreshHeaderTipPresenter;

public class ChannelRefreshHeaderTip extends BaseRefreshHeaderTip {

    public ChannelRefreshHeaderTip(Context context) {
        super(context);
    }

    public ChannelRefreshHeaderTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRefreshHeaderTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the view full width and a content-sized height, then links it both ways with a new
     * presenter. The presenter gets its view before the view gets the presenter, so the presenter
     * already holds its view once the view holds it.
     */
    public static IRefreshHeaderTipPresenter.IRefreshHeaderTipView createHeaderTipWithWrapContentHeight(@NonNull Context context, @NonNull ChannelRefreshHeaderTipModel model) {
        final ChannelRefreshHeaderTip headerTipView = new ChannelRefreshHeaderTip(context);
        headerTipView.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ChannelRefreshHeaderTipPresenter presenter = new ChannelRefreshHeaderTipPresenter(model);
        presenter.setView(headerTipView);
        headerTipView.setPresenter(presenter);
        return headerTipView;
    }

    public void setPresenter(ChannelRefreshHeaderTipPresenter presenter) {
        super.setPresenter(presenter);
    }
}
