/*
 * Provides a colorful pull-to-refresh header with a share control for a channel, and opens a share
 * dialog when the control is tapped. A tap on the share view goes to the presenter's clickShare,
 * which calls back onShareClick with the model's channel. That method scrolls the captured refresh
 * layout to the top, submits a report and shows a ShareFragment. The static factory builds the
 * header with wrap-content height and links the presenter and view to each other before returning
 * it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.refreshcomponent.ColorfulFrameRefreshHeader;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

public class ChannelRefreshHeaderWithShare extends ColorfulFrameRefreshHeader implements IChannelRefreshHeaderWithSharePresenter.IChannelHeaderWithShareView {

    private View shareView;
    /**
     * Set by setPresenter; it must be set before the share view is clicked, because the click
     * listener calls it without a null check.
     */
    private IChannelRefreshHeaderWithSharePresenter presenter;
    /**
     * Captured from the latest onStateChanged call; it stays null until the layout first reports a
     * state change, and until then onShareClick skips the scroll.
     */
    private RefreshLayout refreshLayout;

    public ChannelRefreshHeaderWithShare(@NonNull Context context) {
        super(context);
    }

    public ChannelRefreshHeaderWithShare(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRefreshHeaderWithShare(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_with_share, this, true);
    }

    @Override
    protected void initView() {
        super.initView();
        shareView = findViewById(R.id.share_view);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickShare();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setPresenter(IChannelRefreshHeaderWithSharePresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public int getExposeHeight() {
        // Uses the measured height of the share view, so the result is 0 until a layout pass has
        // measured it.
        return shareView.getMeasuredHeight();
    }

    @Override
    public void onShareClick(Channel channel) {
        if (refreshLayout != null) {
            refreshLayout.scrollToTop();
        }
        new Report.Builder(303).page(17).submit();
        ShareFragment shareDialog = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(new ChannelShareDataAdapter(channel)).actionSrc("newsfeeds"));
        if (!shareDialog.isShowing()) {
            // Casts the context to FragmentActivity to reach the support fragment manager, so the
            // header must be created with an activity context of that type or this throws
            // ClassCastException.
            shareDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        this.refreshLayout = refreshLayout;
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    public static IRefreshHeaderPresenter.IRefreshHeaderView createBothTranslateHeaderWithWrapContentHeight(@NonNull Context context, @NonNull ChannelRefreshHeaderModel model) {
        ChannelRefreshHeaderWithShare headerView = new ChannelRefreshHeaderWithShare(context);
        headerView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ChannelRefreshHeaderWithSharePresenter presenter = new ChannelRefreshHeaderWithSharePresenter(model);
        // The presenter gets the view first and the view then gets the presenter, so both links
        // exist before the header is returned.
        presenter.setView(headerView);
        headerView.setPresenter(presenter);
        return headerView;
    }
}
