/*
 * Presenter for the hot channel that extends BaseChannelPresenter with bubble and button handling
 * and with its own refresh rules. setView must be called before create, because create, the
 * refresh callbacks and sendRefreshRequest all dereference view. Every refresh trigger funnels
 * into sendRefreshRequest with a numeric refresh type, and an optional BeforeHotRefreshListener
 * can veto that request while the view is active. Load-more and re-fetch build the same
 * HotChannelRequest directly, bypassing the listener. isEditorNews is sent with the next refresh
 * or re-fetch and then cleared.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation;

import android.app.Activity;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.report.Report;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class HotChannelPresenter extends BaseChannelPresenter<HotChannelRequest> {
    /**
     * Typed copy of the view that is also given to setBaseChannelView, so the hot-specific
     * fragment methods can be called without casting.
     */
    private HotChannelFragment view;
    private BeforeHotRefreshListener beforeHotRefreshListener;
    /**
     * Set by setEditorNews. sendRefreshRequest resets it after a request goes out, and
     * sendRequestWhenReFetch resets it as well; load-more sends it but leaves it unchanged.
     */
    private boolean isEditorNews;

    @Inject
    HotChannelPresenter(ChannelData channelData,
                        ChannelBookStateChangeUseCase bookStateChangeUseCase,
                        IncreaseRefCountUseCase increaseRefCountUseCase,
                        DecreaseRefCountUseCase decreaseRefCountUseCase,
                        ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                        HotRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, refreshPresenter);
    }

    public void setView(HotChannelFragment view) {
        setBaseChannelView(view);
        this.view = view;
    }

    @Override
    public void create() {
        super.create();

        // On create the bubble is shown at offset 0 and stays up. After a failed refresh it is
        // shown again at offset -1 with auto-hide.
        view.showLikePopularBubble(channelData.groupFromId, channelData.channel.fromId, 0, false);
        // The permanent button is shown, and its report submitted, only when the
        // HotGuideExperiment allows it.
        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowPermanentButton()) {
            view.showLikePopularButton();
            new Report.Builder(1909)
                    .page(17)
                    .card(127)
                    .submit();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // The location-hint timer follows this presenter: it resumes on resume and pauses on
        // pause, each time after the base class has run.
        PopularChannelNewLocationHint.resumeTimer();
    }

    @Override
    public void pause() {
        super.pause();
        PopularChannelNewLocationHint.pauseTimer();
    }

    public void clickPopularButton(Activity activity) {
        // Sets the shared static force-refresh flag on AppBaseFragment before launching the home
        // activity to the channel id string "-999".
        AppBaseFragment.isForceRefreshChannel = true;
        NavibarHomeActivity.launchToChannel(activity, String.valueOf(-999), false);
        new Report.Builder(1910)
                .page(17)
                .card(127)
                .submit();
    }

    public void setBeforeHotRefreshListener(BeforeHotRefreshListener beforeHotRefreshListener) {
        this.beforeHotRefreshListener = beforeHotRefreshListener;
    }

    public void setEditorNews(boolean isEditorNews) {
        this.isEditorNews = isEditorNews;
    }

    @Override
    public void onRefreshSuccess(ChannelResponse response) {
        super.onRefreshSuccess(response);
        // A successful refresh hides the bubble with animation at offset 0.
        view.hideLikePopularBubble(0, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        view.showLikePopularBubble(channelData.groupFromId, channelData.channel.fromId, -1, true);
    }

    @Override
    protected void sendRequestWhenTimerRefresh() {
        // Refresh types by trigger are timer 0, click 1, quit 2 and pull 1, so click and pull
        // produce identical requests.
        sendRefreshRequest(0);
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        sendRefreshRequest(1);
    }

    @Override
    protected void sendRequestWhenQuitApp() {
        sendRefreshRequest(2);
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        sendRefreshRequest(1);
    }

    private void sendRefreshRequest(int refreshType) {
        boolean request = true;
        // The listener is consulted only when one is set and the view is active; otherwise request
        // stays true and the refresh is sent. For example, if the listener returns false while the
        // view is active, the report is submitted, nothing is requested, and isEditorNews is kept
        // for the next attempt.
        if (beforeHotRefreshListener != null && view.isActive()) {
            new Report.Builder(1910)
                    .page(17)
                    .card(132)
                    .submit();

            request = beforeHotRefreshListener.onRefresh();
        }
        if (request) {
            refreshPresenter.refreshDataWithRequest(HotChannelRequest.fromHotChannelData(channelData,
                    addLastReadDocId(),
                    isEditorNews,
                    refreshType,
                    isRequestReadHistory));
            // Clearing the flag after the request is built means it rides on one sent refresh
            // only.
            isEditorNews = false;
        }
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // Load-more always sends type 1, skips the listener and leaves isEditorNews as it is.
        refreshPresenter.loadMoreDataWithRequest(HotChannelRequest.fromHotChannelData(channelData,
                addLastReadDocId(),
                isEditorNews,
                1,
                isRequestReadHistory));
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void sendRequestWhenReFetch() {
        // Re-fetch uses the loading-animation path with type 1 and does not consult the listener.
        refreshPresenter.refreshWithLoadingAnimation(HotChannelRequest.fromHotChannelData(channelData,
                addLastReadDocId(),
                isEditorNews,
                1,
                isRequestReadHistory));
        isEditorNews = false;
    }

    private String addLastReadDocId() {
        // Read from the global cache each time a request is built, so every request carries the
        // value current at that moment.
        return GlobalDataCache.getInstance().mLastReadDocId;
    }

    public interface BeforeHotRefreshListener {
        /**
         * Returning false skips the refresh request; returning true lets it go out.
         */
        boolean onRefresh();
    }

}
