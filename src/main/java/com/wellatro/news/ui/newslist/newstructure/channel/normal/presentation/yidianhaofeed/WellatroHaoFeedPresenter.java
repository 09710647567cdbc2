/*
 * Presenter for the followed-media channel feed, built on BaseNormalChannelPresenter. Every
 * refresh trigger builds a NormalChannelRequest through createRequest with a refresh-type code and
 * hands it to the shared NormalRefreshPresenter. resume decides whether to force a refresh: when
 * the media-updated flag is set or the shown channel no longer matches the current one, it clears
 * the cached fetch time, starts a pull refresh and reports it; otherwise it defers to the base.
 * The fragment passed to setWellatroHaoView supplies the context for reports and the tutorial
 * page.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed;

import android.content.Context;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelUnbookEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class WellatroHaoFeedPresenter extends BaseNormalChannelPresenter {

    /**
     * Null until setWellatroHaoView runs; reportRefreshChannel and showTutorial dereference it
     * without a check.
     */
    private WellatroHaoFeedFragment view;

    @Inject
    WellatroHaoFeedPresenter(ChannelData channelData,
                           ChannelBookStateChangeUseCase bookStateChangeUseCase,
                           IncreaseRefCountUseCase increaseRefCountUseCase,
                           DecreaseRefCountUseCase decreaseRefCountUseCase,
                           ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                           NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                           NormalRefreshPresenter refreshPresenter) {
        super(channelData,
                bookStateChangeUseCase,
                increaseRefCountUseCase,
                decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase,
                notifyRepositorySomeDataChangeUseCase,
                refreshPresenter);
    }


    /**
     * Registers the fragment with the base class and keeps a typed reference here; the fragment
     * calls this right after injection.
     */
    public void setWellatroHaoView(WellatroHaoFeedFragment view) {
        setBaseChannelView(view);
        this.view = view;
    }

    @Override
    public void resume() {
        // Clears the stored last fetch time whenever any media is followed, whatever the branch
        // below decides.
        if (GroupDataManager.getInstance().hasFollowedWemedia()) {
            CacheUtil.setLastYidianhaoFetchContentTime(0);
        }
        // Because of short-circuit evaluation, resetChannelInfo runs only when the updated flag is
        // false, and it may rewrite channelData as a side effect before the refresh below builds
        // its request.
        if (Channel.isYidianhaoChannel(channelData.channel) &&
                (CacheUtil.isWeMediaUpdated()
                        || resetChannelInfo())) {
            // Both values are cleared so a later resume takes this branch again only after the
            // flag is set again or the channel changes again.
            CacheUtil.setLastYidianhaoFetchContentTime(0);
            CacheUtil.setWeMediaUpdated(false);

            refreshPresenter.triggerPullAnimationToRefresh();

            // With an empty list a loading-animation refresh of type 1 is sent as well as the pull
            // animation.
            if (newsAdapter.getNewsCount() == 0 && Channel.isYidianhaoChannel(channelData.channel)) {
                refreshPresenter.refreshWithLoadingAnimation(createRequest(1));
            }
            reportRefreshChannel();
        } else {
            // Neither trigger holds, so normal resume handling applies.
            super.resume();
        }
    }

    /**
     * Refresh-type codes used by these handlers: 1 for click, pull, load-more and re-fetch, 0 for
     * timer, 2 for quitting the app.
     */
    @Override
    protected void sendRequestWhenClickRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest(1));
    }

    @Override
    protected void sendRequestWhenTimerRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest(0));
    }

    @Override
    protected void sendRequestWhenQuitApp() {
        refreshPresenter.refreshDataWithRequest(createRequest(2));
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest(1));
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // Load-more is the one path that appends through loadMoreDataWithRequest instead of
        // replacing data.
        refreshPresenter.loadMoreDataWithRequest(createRequest(1));
    }

    @Override
    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(createRequest(1));
    }

    /**
     * Every request uses the fixed ranker "search" and marks itself as coming from the channel
     * bar; the history flag is read from the base field at call time.
     */
    private NormalChannelRequest createRequest(int refreshType) {
        return NormalChannelRequest.newBuilder(channelData)
                .ranker("search")
                .refreshType(refreshType)
                .isInChannelNavibar(true)
                .isRequestHistory(isRequestReadHistory)
                .build();
    }

    // Switches to the current Yidianhao channel when it differs from the shown one.
    private boolean resetChannelInfo() {
        // Returns true only when a current channel exists and its id differs from the shown one,
        // and then rewrites the shared channelData in place. For example, shown id "a" and current
        // id "b" set the channel to "b", groupFromId to "g181", and groupId to the looked-up
        // group's id or "g181".
        Channel c = GroupDataManager.getInstance().getYidianhaoChannel();
        if (c != null && !TextUtils.equals(c.id, channelData.channel.id)) {
            // The looked-up group's id replaces this default only when the group exists and its id
            // is non-empty.
            String groupId = "g181";
            Group g = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
            if (g != null && !TextUtils.isEmpty(g.id)) {
                groupId = g.id;
            }
            channelData.channel = c;
            channelData.groupId = groupId;
            channelData.groupFromId = "g181";
            return true;
        }
        return false;
    }

    /**
     * The Report is submitted only when the context is a HipuBaseAppCompatActivity and a current
     * channel exists; the logEvent call runs in every case, even with a null context.
     */
    private void reportRefreshChannel() {
        Context context = view.getContext();
        Channel c = GroupDataManager.getInstance().getYidianhaoChannel();
        if (context != null && c != null && context instanceof HipuBaseAppCompatActivity) {
            new Report.Builder(302)
                    .page(17)
                    .actionId("refresh_clickbar")
                    .channelFromId(c.fromId)
                    .channelId(c.id)
                    .channelName(c.name)
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .submit();
        }
        ReportProxy.logEvent(context, "refreshNewsList");
    }

    /**
     * Opens the fixed web page in the in-app browser, then submits a click report for the current
     * channel.
     */
    public void showTutorial() {
        String weMediaPlazaUrl = "http://m.portal.example/mp/discover";
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(view.getContext())
                .url(weMediaPlazaUrl)
                .toolbarType("top")
                .title("一点号"));

        Channel c = GroupDataManager.getInstance().getYidianhaoChannel();
        String id;
        // A missing channel or an empty field falls back to the fixed id "-994" and from-id
        // "u25582".
        if (c != null && !android.text.TextUtils.isEmpty(c.id)) {
            id = c.id;
        } else {
            id = "-994";
        }

        String fromId;
        if (c != null && !android.text.TextUtils.isEmpty(c.fromId)) {
            fromId = c.fromId;
        } else {
            fromId = "u25582";
        }

        new Report.Builder(801)
                .page(17)
                .card(705)
                .channelFromId(fromId)
                .channelId(id)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId("g181")
                .submit();
    }

    /**
     * Delegates entirely to the refresh presenter.
     */
    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    /**
     * Delivered on the main thread. Book and unbook events for the shown channel, or for ids
     * starting with "m", are ignored; any other such event runs the book-state use case with an
     * empty request and a default observer. An empty id skips the prefix check and reaches the use
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if ((event instanceof ChannelBookedEvent) || (event instanceof ChannelUnbookEvent)) {
            String channelId = getChannelIdFromBookEvent(event);
            if (TextUtils.equals(channelId, channelData.channel.id)) {
                return;
            }
            if (!TextUtils.isEmpty(channelId)) {
                if (channelId.startsWith("m")) {
                    return;
                }
            }
            channelBookStateChangeUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
        }
    }
}
