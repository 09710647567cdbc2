/*
 * Plain refresh header that keeps the ColorfulFrameRefreshHeader behaviour. A factory wires it to
 * a ChannelRefreshHeaderPresenter built from a ChannelRefreshHeaderModel.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wellatro.refreshcomponent.ColorfulFrameRefreshHeader;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

public class ChannelRefreshHeader extends ColorfulFrameRefreshHeader {

    public ChannelRefreshHeader(@NonNull Context context) {
        super(context);
    }

    public ChannelRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static IRefreshHeaderPresenter.IRefreshHeaderView createBothTranslateHeaderWithWrapContentHeight(@NonNull Context context, @NonNull ChannelRefreshHeaderModel model) {
        ChannelRefreshHeader headerView = new ChannelRefreshHeader(context);
        // Full width and wrap-content height, so the header's height follows its content.
        headerView.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        ChannelRefreshHeaderPresenter presenter = new ChannelRefreshHeaderPresenter(model);
        // The view and presenter reference each other. The presenter needs the view to deliver the
        // background colour, and the header passes the presenter to its base class.
        presenter.setView(headerView);
        headerView.setPresenter(presenter);
        return headerView;
    }

    public void setPresenter(ChannelRefreshHeaderPresenter presenter) {
        super.setPresenter(presenter);
    }
}
