/*
 * Drives the recommend-channel empty view. The view calls fetchData, which shows loading and runs
 * the hot-word channel use case with a request built from the EmptyViewData. The inner observer
 * routes the result back to hide loading and then show the channels or the failure state. setView
 * and setEmptyViewData must be called before fetchData or launchChannel, since both read those
 * fields. launchChannel reports the click, adds the channel to search history and opens the next
 * screen from the view's activity, and destroy disposes the use case.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.FetchTwoColumnHotWordChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.FetchTwoColumnHotWordChannelUseCase;
import com.wellatro.news.ui.search.SearchUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class EmptyViewWithRecommendChannelPresenter implements IEmptyViewPresenter {

    private EmptyViewWithRecommendChannelsView mView;

    private final FetchTwoColumnHotWordChannelUseCase mFetchTwoColumnHotWordChannelUseCase;

    private EmptyViewData emptyViewData;

    public interface IRecommendChannelEmptyView extends IEmptyView{
        void showLoading();

        void hideLoading();

        void onDataFetchSuccess(List<Channel> channels);

        void onDataFetchFailed();
    }

    @Inject
     EmptyViewWithRecommendChannelPresenter(FetchTwoColumnHotWordChannelUseCase fetchTwoColumnHotWordChannelUseCase) {
        mFetchTwoColumnHotWordChannelUseCase = fetchTwoColumnHotWordChannelUseCase;
    }

    public void setEmptyViewData(EmptyViewData emptyViewData) {
        this.emptyViewData = emptyViewData;
    }

    public void setView(EmptyViewWithRecommendChannelsView view) {
        this.mView = view;
    }

    public void fetchData() {
        mView.showLoading();
        // Each call starts a new execution with a fresh observer, and results come back through
        // RecommendChannelsObserver.
        mFetchTwoColumnHotWordChannelUseCase.execute(FetchTwoColumnHotWordChannelRequest.fromEmptyViewData(emptyViewData), new RecommendChannelsObserver());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        mFetchTwoColumnHotWordChannelUseCase.dispose();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view is the lifecycle owner, so the lifecycle comes from the view's own registry.
        return mView;
    }

    public void launchChannel(Channel channel) {
        // The card value is 203 for a channel without an id, which is the keyword case below, and
        // 202 otherwise.
        int cardLogInfo = TextUtils.isEmpty(channel.id) ? 203 : 202;
        Card card = new Card();
        card.groupId = emptyViewData.groupId;
        card.groupFromId = emptyViewData.groupFromId;
        String actionId;
        // Branches are checked in order, so a we-media channel reports search_from_wemedia even
        // when it has an id.
        if (Channel.isWeMediaChannel(channel)) {
            actionId = "search_from_wemedia";
        } else if (!TextUtils.isEmpty(channel.id)) {
            actionId = "search_from_channel";
        } else {
            actionId = "search_from_keyword";
        }
        // Null or empty text fields are replaced by empty strings before they are reported.
        new Report.Builder(51)
                .page(38)
                .card(cardLogInfo)
                .word(TextUtils.isEmpty(channel.name) ? "" : channel.name)
                .actionId(actionId)
                .channelId(TextUtils.isEmpty(channel.id) ? "" : channel.id)
                .channelName(TextUtils.isEmpty(channel.name) ? "" : channel.name)
                .channelFromId(TextUtils.isEmpty(channel.fromId) ? "" : channel.fromId)
                .groupFromId(TextUtils.isEmpty(card.groupFromId) ? "" : card.groupFromId)
                .groupId(TextUtils.isEmpty(card.groupId) ? "" : card.groupId)
                .submit();

        ReportProxy.logEvent(null, "clickChannel");
        SearchUtil.addSearchWordInHistory(channel, 1);
        // The view's context is cast to Activity, so the view must be inflated with an activity
        // context for navigation to work.
        SearchUtil.launchNextActivity(channel, true, (Activity) mView.context(), "hot", null);
    }

    private void onDataFetchSuccess(List<Channel> data) {
        mView.hideLoading();
        mView.onDataFetchSuccess(data);

        // Reported after the list is shown, with the keyword text held in
        // emptyViewData.channel.name.
        new Report.Builder(3185)
                .page(38)
                .word(emptyViewData.channel.name)
                .submit();
    }

    private void onDataFetchFailed() {
        mView.hideLoading();
        mView.onDataFetchFailed();
    }

    /**
     * Bridges use-case callbacks to the presenter: onNext shows the channels, onError shows the
     * failure state, and onComplete does nothing.
     */
    public class RecommendChannelsObserver extends DisposableObserver<List<Channel>> {

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable throwable) {
            onDataFetchFailed();
        }

        @Override
        public void onNext(List<Channel> recommendChannels) {
            onDataFetchSuccess(recommendChannels);
        }
    }
}
