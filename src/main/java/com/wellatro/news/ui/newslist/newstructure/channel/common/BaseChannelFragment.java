/*
 * Base Android fragment for one news channel's pull-to-refresh card list. In onCreateView it hands
 * the injected presenter its adapter, list view and any info-update listener, and the create*
 * overrides return those same objects plus a header, header tip, footer and empty view built from
 * the ChannelData read out of the fragment arguments. While the page is visible it times how long
 * it is seen, pushes the page onto the click-report stack and may show or dismiss a push-guide
 * dialog; when the page becomes invisible it sends the elapsed seconds. Refresh-completion
 * callbacks log analytics events carrying state strings or duration buckets.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.NewChannelPushGuideDialog;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.footer.ChannelRefreshFooter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeader;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderModel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip.ChannelRefreshHeaderTip;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip.ChannelRefreshHeaderTipModel;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;
import com.wellatro.thor.presentation.IRefreshHeaderTipPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public abstract class BaseChannelFragment extends BaseRefreshReportFragment<Card> implements IChannelPresenter.IChannelView, RefreshView.OnForceRefreshCompleteListener {

    private final static String TAG = "BaseChannelFragment";

    public Boolean isNormalChannelFragment = false;       // 是否是普通频道页, 如果是则需要弹出新频道推送引导弹窗
    /**
     * Milliseconds taken from System.nanoTime when the page last became visible; 0 means no timing
     * is running, and getPageDuration resets it to 0 after each read.
     */
    private long mStartTime;
    /**
     * Stores the channel under "channel_data", the same key getDataFromArgs reads back, so the two
     * keys must stay equal.
     */
    protected static Bundle createArgus(ChannelData channelData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_data", channelData);
        return bundle;
    }

    /**
     * These three fields are filled by BaseChannelFragment_MembersInjector and must be set before
     * onCreateView, which dereferences presenter straight away.
     */
    @Inject
    protected IChannelPresenter presenter;
    @Inject
    protected INewsListV2 newsListView;
    @Inject
    protected INewsAdapter newsAdapter;

    /**
     * Set through setOnChannelInfoUpdateListener and only passed on to the presenter in
     * onCreateView, so a listener set after the view exists reaches the presenter only when the
     * view is created again; cleared in onDestroyView.
     */
    private IChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    /**
     * Because it is static, one fragment can dismiss a dialog that another channel fragment
     * showed.
     */
    private static NewChannelPushGuideDialog newChannelPushGuideDialog; // 静态持有, 不每次新建

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is wired before super.onCreateView runs.
        presenter.setOnChannelInfoUpdateListener(onChannelInfoUpdateListener);
        presenter.setNewsAdapter(newsAdapter);
        presenter.setNewsListView(newsListView);

        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshView.setOnForceRefreshCompleteListener(this);

        // Assumes the arguments hold ChannelData with a non-null channel; both pageId and fromId
        // take channel.fromId.
        ChannelData data = getDataFromArgs();
        stayElement = StayReportElement.newBuilder(presenter.getOnlinePage())
                .actionSrc(presenter.getOnlineActionSrc())
                .pageId(data.channel.fromId)
                .fromId(data.channel.fromId)
                .pushMeta(data.pushMeta)
                .build();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        VideoUtil.bindVideoViewToRefreshLayout(this, refreshView);
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        presenter.firstTimeVisibleToUser();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if(newsAdapter != null) {
            newsAdapter.onVisibleToUser();
        }

        // Dividing nanoseconds by 1000 twice gives milliseconds.
        mStartTime = System.nanoTime() / 1000 / 1000;
        CardClickReporter.getInstance().pushPageStack(presenter.getOnlinePage());

        // Runs on every visibility change, so the dialog is either shown for this channel or a
        // dialog left showing is dismissed.
        if (isNormalChannelFragment) {
            setPushGuideDialog();
        }
        LogUtils.d(TAG, "Visible----name=" + getChannelName());
    }

    private void setPushGuideDialog() {
        // Shows only when a channel exists, its create_status is 0 and canShow allows it; the show
        // time is stored and a report naming the channel id is submitted.
        if (getChannel() != null && getChannel().create_status == 0 && NewChannelPushGuideDialog.canShow()) {
            // The dialog is one shared instance; getInstance gives it this channel's id each time.
            newChannelPushGuideDialog = NewChannelPushGuideDialog.getInstance(getChannel().id);
            String tag = "NewChannelPushGuideDialog";
            newChannelPushGuideDialog.show(getActivity().getFragmentManager(), tag);
            UserConfig.getInstance().setLastNewChannelShowPushGuideTime();
            new Report.Builder(1905).card(6514).
                    extraParams("type", "SelfAddChannel").
                    channelId(getChannel().id)
                    .submit();

        } else if (newChannelPushGuideDialog != null) {
            newChannelPushGuideDialog.dismiss();
        }
    }


    private String getChannelName() {
        Channel chl = getChannel();
        if(chl == null) {
            return "";
        }
        return chl.name;
    }

    private String getChannelFromId() {
        Channel chl = getChannel();
        if(chl == null) {
            return "";
        }
        return chl.fromId;
    }

    @Nullable
    protected final Channel getChannel() {
        ChannelData data = getDataFromArgs();
        return data != null ? data.channel : null;
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Sends a report even when the duration is 0, for example when the page turns invisible
        // without a timed visible period.
        long pageDuration = 0;
        pageDuration = getPageDuration();
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportPageDuration((int)pageDuration);
        api.setPageId(getChannelFromId());
        api.setActionSrc("PageChannel");
        api.dispatch();
        LogUtils.d(TAG, "InVisible-----name=" + getChannelName() + "durantion=" + pageDuration);
        if(newsAdapter != null) {
            newsAdapter.onInVisibleToUser();
        }
    }

    /**
     * Gives whole seconds, truncated: a start of 10000 ms and an end of 12500 ms give 2500 / 1000
     * = 2. It then clears mStartTime, so a second call returns 0 until onVisibleToUser runs again.
     */
    private long getPageDuration() {
        if (mStartTime == 0)
            return 0;
        long endTime = System.nanoTime() / 1000 / 1000;

        long pageDuration = (endTime - mStartTime) / 1000;
        mStartTime = 0;
        return pageDuration;
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return newsAdapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        // Tapping the empty view asks the presenter to fetch again through onEmptyViewClick.
        emptyRefreshView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        emptyRefreshView.setErrorStr(getResources().getString(R.string.empty_news_list));
        return emptyRefreshView;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    /**
     * Stays null when allowLoadMore is false, and setFooterNoMoreDataResId then does nothing.
     */
    private IRefreshFooterPresenter.IRefreshFooterView mFooterView;

    @Override
    public IRefreshHeaderPresenter.IRefreshHeaderView createRefreshHeader() {
        return ChannelRefreshHeader.createBothTranslateHeaderWithWrapContentHeight(getContext(),
                ChannelRefreshHeaderModel.fromChannelData(getDataFromArgs()));
    }

    @Override
    public IRefreshHeaderTipPresenter.IRefreshHeaderTipView createRefreshHeaderTip() {
        return ChannelRefreshHeaderTip.createHeaderTipWithWrapContentHeight(getContext(),
                ChannelRefreshHeaderTipModel.fromChannelData(getDataFromArgs()));
    }

    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        mFooterView = allowLoadMore() ? ChannelRefreshFooter.createInContentFooter() : null;
        return mFooterView;
    }

    @Override
    public void setFooterNoMoreDataResId(int id) {
        if (mFooterView != null) {
            mFooterView.setNoMoreDataResId(id);
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void setOnChannelInfoUpdateListener(IChannelPresenter.OnChannelInfoUpdateListener listener) {
        this.onChannelInfoUpdateListener = listener;
    }

    @Override
    public IChannelPresenter presenter() {
        return presenter;
    }

    public ChannelData getDataFromArgs() {
        // Throws if no arguments were set; a missing key or a different type under "channel_data"
        // gives null or a ClassCastException.
        return (ChannelData) getArguments().getSerializable("channel_data");
    }

    @Override
    public boolean allowPullToRefresh() {
        return presenter.allowPullToRefresh();
    }

    @Override
    public void setAllowPullToRefresh(boolean allowPullToRefresh) {
        refreshView.setAllowPullToRefresh(allowPullToRefresh);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Viewed ids are reported only on hiding, and only if the page was ever visible.
        if (hidden && hasEverBeenVisibleToUser()) {
            presenter.reportViewedIdsInNewsList();
        }
    }

    @Override
    public void onDestroyView() {
        onChannelInfoUpdateListener = null;
        super.onDestroyView();
    }

    // forceRefreshComplete 上报, 参数前缀 0,1,2,3 区分回调来源
    @Override
    public void onForceRefreshComplete1(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        ReportProxy.logEventWithParam(null, "forceRefreshComplete", "refresh_state_2", "1_" + isRefreshUseCaseDisposed + "_" + currentState + "_" + previousState);
    }

    @Override
    public void onForceRefreshComplete2(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        ReportProxy.logEventWithParam(null, "forceRefreshComplete", "refresh_state_2", "2_" + isRefreshUseCaseDisposed + "_" + currentState + "_" + previousState);
    }

    @Override
    public void onForceRefreshComplete3(boolean isRefreshUseCaseDisposed, RefreshState currentState, RefreshState previousState) {
        ReportProxy.logEventWithParam(null, "forceRefreshComplete", "refresh_state_2", "3_" + isRefreshUseCaseDisposed + "_" + currentState + "_" + previousState);
    }

    @Override
    public void onUseRefreshCompleteFunction(RefreshState currentState, RefreshState previousState, boolean isSuccess) {
        // Uses prefix 0 and puts isSuccess in the slot where the other three callbacks put
        // isRefreshUseCaseDisposed.
        ReportProxy.logEventWithParam(null, "forceRefreshComplete", "refresh_state_2", "0_" + isSuccess + "_" + currentState + "_" + previousState);
    }

    @Override
    public void onRefreshComplete(long duration, boolean isSuccess) {
        String prefix = isSuccess ? "success" : "fail";
        String value = "";
        // Upper bounds are inclusive, so 300 lands in "duration_0~300" and 301 in
        // "duration_300~600". A duration of 0 lands in "duration_0~300"; one below 0 matches no
        // range and falls into "duration_20000~", together with values above 20000.
        if (duration >= 0 && duration <= 300) {
            value = "duration_0~300";
        } else if (duration > 300 && duration <= 600) {
            value = "duration_300~600";
        } else if (duration > 600 && duration <= 1000) {
            value = "duration_600~1000";
        } else if (duration > 1000 && duration <= 2000) {
            value = "duration_1000~2000";
        } else if (duration > 2000 && duration <= 5000) {
            value = "duration_2000~5000";
        } else if (duration > 5000 && duration <= 10000) {
            value = "duration_5000~10000";
        } else if (duration > 10000 && duration <= 20000) {
            value = "duration_10000~20000";
        } else {
            value = "duration_20000~";
        }
        // For a successful refresh of 450, the parameter is "success_refresh_duration_3" and the
        // value is "duration_300~600".
        ReportProxy.logEventWithParam(null, "channelRefreshDuration", prefix + "_refresh_duration_3", value);
    }
}
