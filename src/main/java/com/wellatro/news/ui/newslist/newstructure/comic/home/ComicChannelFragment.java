/*
 * Sets up a comic channel screen on top of the normal channel fragment and changes only its
 * wiring, footer texts and visibility reporting. newInstance stores the channel data in the
 * arguments. onCreateView reads that data back to build a comic component and inject this fragment
 * before the base view code runs, so the presenter and the other injected members are already set
 * by then.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public class ComicChannelFragment extends BaseNormalChannelFragment {

    public static ComicChannelFragment newInstance(ChannelData channelData) {
        ComicChannelFragment fragment = new ComicChannelFragment();

        // createArgus comes from the base class, and getDataFromArgs in injectComponent reads the
        // same channel data back.
        Bundle args = createArgus(channelData);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before the super call, because the base onCreateView runs with
        // whatever members are set at that moment.
        injectComponent();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void injectComponent() {
        ChannelData channelData = getDataFromArgs();
        // Each call builds a new component from a new ChannelModule that holds the context and the
        // channel data, then fills this fragment's injected fields.
        RefreshComponentManager.getInstance().plusComicChannelComponent(new ChannelModule(getContext(), channelData)).inject(this);

        // The comic module binds the presenter to ComicChannelPresenter, so this check passes and
        // the fragment becomes that presenter's view.
        if (presenter instanceof BaseNormalChannelPresenter) {
            ((BaseNormalChannelPresenter) presenter).setBaseNormalChannelView(this);
        }
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        IRefreshFooterPresenter.IRefreshFooterView view = super.createRefreshFooter();

        // The base may return no footer, and then null is passed on without relabelling.
        if (view != null) {
            // The load-finished text and the no-more-data text both use the same comic string.
            view.setLoadFinishText(R.string.comic_no_more);
            view.setNoMoreDataResId(R.string.comic_no_more);
        }

        return view;
    }

    @Override
    protected void onVisibleToUser() {
        // Base handling runs first, and then a report with fixed event and page values is
        // submitted on every visibility.
        super.onVisibleToUser();
        new Report.Builder(2301)
                .page(17).submit();
    }
}
