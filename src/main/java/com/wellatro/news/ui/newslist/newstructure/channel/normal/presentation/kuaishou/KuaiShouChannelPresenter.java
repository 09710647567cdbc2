/*
 * Presenter for a channel list that adds video-upload handling and a one-shot forced scroll to the
 * normal channel presenter. It registers itself as the get-list completion listener on the
 * injected refresh presenter, so list loads it triggers report back through onGetListSuccess or
 * onGetListFail. Flags set before a request (isUpLoad, scrollToTop, needForceScroll,
 * forceScrollPosition) are read and cleared in those callbacks. Each overridden refresh path first
 * clears finished tasks in the shared CommonUploadVideoTaskManager, and changePtrHeaderInfo can
 * swap in a home-setting refresh header.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.uploadvideo.UploadVideoEvent;
import com.wellatro.news.event.uploadvideo.UploadVideoFinishedEvent;
import com.wellatro.news.event.uploadvideo.UploadVideoInsertedEvent;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class KuaiShouChannelPresenter extends BaseNormalChannelPresenter implements RefreshPresenter.OnGetListCompleteListener<Card, ChannelResponse> {

    /**
     * Set together with forceScrollPosition by handleForceScrollPosition and reset in both
     * completion callbacks, so a forced scroll applies to one load only.
     */
    private boolean needForceScroll;
    private boolean scrollToTop;
    /**
     * -1 means no scroll target; any other value is scrolled to on the next successful load.
     */
    private int forceScrollPosition = -1;
    /**
     * True from an upload event until the next list completion, which is then reported to the
     * fragment as upload success or failure.
     */
    private boolean isUpLoad;
    /**
     * First position passed to exposure reporting; a negative value is clamped to 0 in the field
     * itself at report time.
     */
    private int initFirstPosition;
    /**
     * Starts false and is only set at the end of changePtrHeaderInfo, so the first header change
     * always takes the default path and the home-setting header can appear from the second call
     * on.
     */
    private boolean isShowHomeSettingHeader;

    @Inject
    public KuaiShouChannelPresenter(ChannelData channelData,
                                    ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                                    IncreaseRefCountUseCase increaseRefCountUseCase,
                                    DecreaseRefCountUseCase decreaseRefCountUseCase,
                                    ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                    NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                    NormalRefreshPresenter refreshPresenterWithoutItemChange) {
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenterWithoutItemChange);
        // Every completion on this refresh presenter reaches this object's callbacks, including
        // loads started by the base class.
        refreshPresenterWithoutItemChange.addOnGetListCompleteListener(this);
    }

    public void handleInitPosition(int initFirstPosition) {
        this.initFirstPosition = initFirstPosition;
    }

    /**
     * -1 means no target. If the list view is null, nothing is recorded, so the scroll is dropped
     * rather than deferred. The actual scroll waits for onGetListSuccess after the reload below.
     */
    public void handleForceScrollPosition(int forceScrollPosition) {
        if (forceScrollPosition == -1) {
            return;
        }
        if (newsListView == null) {
            return;
        }
        needForceScroll = true;
        this.forceScrollPosition = forceScrollPosition;
        sendRequestWhenGetList();
    }

    /**
     * Clears finished upload tasks, then issues the same request as a click refresh.
     */
    @Override
    public void sendRequestWhenReFetch() {
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        super.sendRequestWhenClickRefresh();
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        super.sendRequestWhenClickRefresh();
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        super.sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenQuitApp() {
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        super.sendRequestWhenQuitApp();
    }

    /**
     * The request carries only what NormalChannelRequest derives from channelData, with no extra
     * options.
     */
    private NormalChannelRequest createRequestWhenGetList() {
        NormalChannelRequest request = NormalChannelRequest.newBuilder(channelData)
                .build();
        return request;
    }


    private void sendRequestWhenGetList() {
        NormalChannelRequest request = createRequestWhenGetList();
        sendRequestWhenGetList(request);
    }




    /**
     * As a sticky subscriber it also receives an event posted before registration. Removing the
     * sticky event afterwards stops later registrations from seeing it again. An inserted upload
     * reloads and scrolls to top, a finished upload reloads without it, and any other
     * UploadVideoEvent subtype is only removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveUploadVideoEvent(UploadVideoEvent event) {
        if (event instanceof UploadVideoInsertedEvent) {// 上传视频插入：默认回到顶部
            uploadVideoChanged(true);
        } else if (event instanceof UploadVideoFinishedEvent) {
            uploadVideoChanged(false);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Both flags are set before the request so the completion callback sees them.
     */
    private void uploadVideoChanged(boolean scrollToTop) {
        this.isUpLoad = true;
        this.scrollToTop = scrollToTop;
        NormalChannelRequest request = createRequestWhenGetList();
        sendRequestWhenGetList(request);
    }

    /**
     * Casts the attached view, so it throws ClassCastException if the view is not a
     * KuaiShouChannelFragment.
     */
    public KuaiShouChannelFragment getKuaiShouFragment() {
        return (KuaiShouChannelFragment) view;
    }

    /**
     * The upload report runs before the forced scroll. Example: handleForceScrollPosition(5) with
     * initFirstPosition -2 scrolls to 5, stores 0 in initFirstPosition, passes 0 and 5 to
     * reportCardsInNewsList, then resets to -1 and false so later loads do not scroll.
     */
    @Override
    public void onGetListSuccess(ChannelResponse channelResponse) {
        if (isUpLoad) {
            getKuaiShouFragment().onVideoUploadedSuccess(channelResponse, scrollToTop);
            isUpLoad = false;
        }
        if (needForceScroll) {
            if (forceScrollPosition != -1) {
                newsListView.smoothScrollToPosition(forceScrollPosition);
            }
            if (initFirstPosition < 0) {
                initFirstPosition = 0;
            }
            CardExposeReporter.getInstance().reportCardsInNewsList(view.context(), getUniqueId(), newsListView, newsAdapter, initFirstPosition, forceScrollPosition, false);
            forceScrollPosition = -1;
            needForceScroll = false;
        }
    }

    /**
     * A pending forced scroll is discarded without retry, and the fragment is told of an upload
     * failure only if an upload triggered the load.
     */
    @Override
    public void onGetListFail(Throwable e) {
        if (isUpLoad) {
            getKuaiShouFragment().onVideoUploadedFail(e);
            isUpLoad = false;
        }
        if (needForceScroll) {
            needForceScroll = false;
            forceScrollPosition = -1;
        }
    }

    /**
     * When allowed, builds the header from channelData and installs it at once. Otherwise it falls
     * back to the default header; either way later calls may now pick the home-setting header.
     */
    @Override
    public void changePtrHeaderInfo() {
        if (canShowHomeSettingHeader()) {
            ChannelRefreshHeaderWithHomeSettingModel model = ChannelRefreshHeaderWithHomeSettingModel.fromChannelData(channelData);
            IChannelRefreshHeaderWithHomeSettingPresenter.IChannelHeaderWithHomeSettingView headerContentView =
                    ChannelRefreshHeaderWithHomeSetting.createBothTranslateHeaderWithWrapContentHeight(view.context(), model);
            refreshPresenter.setRefreshHeaderViewNow(headerContentView);
            // 显示首页设置头部时隐藏分享
            showShare = false;
        } else {
            changePtrHeaderInfoNow();
        }
        isShowHomeSettingHeader = true;
    }

    /**
     * All six must hold, checked left to right with short-circuit: the channel supports home
     * setting, now is past its expiry time, that time is not -1, the channel is not already the
     * home page, a header change has already happened, and the fragment's activity is a
     * NavibarHomeActivity. Example: expiry 1000 and now 2000 passes; expiry -1 fails on the
     * explicit check even though now exceeds -1.
     */
    private boolean canShowHomeSettingHeader() {
        String channelId = channelData.channel.fromId;
        return HomePageSettingConfig.getInstance().isChannelSupportHomeSetting(channelId) &&
                System.currentTimeMillis() > HomePageSettingConfig.getInstance().getChannelExpiredTime(channelId) &&
                HomePageSettingConfig.getInstance().getChannelExpiredTime(channelId) != -1 &&
                !GroupDataManager.getInstance().isChannelHomePage(channelId) &&
                isShowHomeSettingHeader &&
                getKuaiShouFragment().getActivity() instanceof NavibarHomeActivity;
    }
}
