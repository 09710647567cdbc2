/*
 * Shows a list of Card items in a refresh fragment. Its presenter, list view and adapter come from
 * a component built in onCreateView and are handed to the base class through the three create
 * methods. Pull-to-refresh and load-more are switched off. Loading starts from
 * presenter.initialize() when the fragment is unhidden, and from a fetch with a loading animation
 * when the empty view is clicked. onResume and onPause bracket a CardExposeReporter session and
 * post RESUME and PAUSE DiscoveryLifeCycleEvents on the default EventBus.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.event.DiscoveryLifeCycleEvent;
import com.wellatro.rxlifecycle.LifecycleEvent;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件说明：发现tab 数据中每条Item均为Card类型
 */
public class DiscoveryFragment extends BaseRefreshReportFragment<Card>
        implements CardExposeReporter.IRxOnTimeReport {

    /**
     * Used as the module tag and as the page name passed to CardExposeReporter, so changing it
     * changes the reported page name.
     */
    private static final String TAG = "DiscoveryFragment";
    /**
     * These fields stay null until onCreateView runs inject; they are package-private because
     * DiscoveryFragment_MembersInjector assigns them directly.
     */
    @Inject
    DiscoveryPresenter presenter; // presenter

    @Inject
    INewsListV2 listView; // list view

    @Inject
    INewsAdapter adapter; // base adapter


    /**
     * The arguments Bundle is empty; no channel data travels through it, since onCreateView builds
     * its own ChannelData.
     */
    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built with no builder options set; DiscoveryPresenter checks its channel for null before
        // reporting scroll stops.
        ChannelData channelData = ChannelData.newBuilder().build();
        // Injection and setView run before super.onCreateView so that presenter, listView and
        // adapter are non-null whenever the create methods below return them.
        RefreshComponentManager.getInstance()
                .plusDiscoveryComponent(new DiscoveryModule(getContext(), channelData, TAG))
                .inject(this);
        // The presenter returns this fragment from getLifecycleOwner, so it is null there until
        // this call.
        presenter.setView(this);
        listView.addOnScrollListener(presenter);// 添加滑动监听
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * This and the next two methods just return injected fields, so they are only valid after
     * onCreateView has injected.
     */
    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return listView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return adapter;
    }


    @Override // 屏蔽下拉刷新
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override // 屏蔽上拉加载更多
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fragment is passed both as owner and as the IRxOnTimeReport callback, so
        // onTimeReport is the method the reporter calls; the session is ended by destroy in
        // onPause.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(TAG, 1, 4);
        EventBus.getDefault().post(new DiscoveryLifeCycleEvent(LifecycleEvent.RESUME));

        CardClickReporter.getInstance().pushPageStack(4);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The PAUSE event is posted first; then the session from onResume is destroyed and
        // exposure info is sent once more with the same page arguments as onResume.
        EventBus.getDefault().post(new DiscoveryLifeCycleEvent(LifecycleEvent.PAUSE));
        CardExposeReporter.getInstance().destroy(this);
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, 1, 4);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible reloads; hiding does nothing beyond super, and the null
        // check covers calls made before injection.
        if (!hidden && presenter != null) {//Tab切换到前台展示的时候
            presenter.initialize();
        }
    }

    /**
     * Calls the base implementation directly and skips this class's override, so it never triggers
     * presenter.initialize().
     */
    public void manualHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onEmptyViewClick() {
        // Fetches straight from the network with a loading animation, without the cache read that
        // initialize does first.
        if (presenter != null) {
            presenter.sendRequestWithLoadingAnimation();
        }
    }

    @Override
    public void onTimeReport() {
        // Sends the same exposure info as onPause, with the same page arguments.
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, 1, 4);
    }
}
