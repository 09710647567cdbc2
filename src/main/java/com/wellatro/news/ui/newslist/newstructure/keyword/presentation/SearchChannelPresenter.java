/*
 * Drives the search-result channel list on top of BaseKeywordChannelPresenter, adding viewed-item
 * reporting and first-screen visibility tracking. setView must run before destroy,
 * getLifecycleOwner or onRefreshFail, because they use the fragment it stores. initialize only
 * enables reporting, and firstTimeVisibleToUser runs the base initialization later. Refresh and
 * load-more set a search-id flag, delegate to the base, then report the current adapter items.
 * destroy sends a last report only if the fragment was ever visible, then disposes the reporting
 * use case.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.FirstScreenVisibilityUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class SearchChannelPresenter extends BaseKeywordChannelPresenter implements ISearchChannelPresenter {

    private final FirstScreenVisibilityUseCase firstScreenVisibilityUseCase;
    private final ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase;

    /**
     * Typed copy of the view given to setView, used for calls only SearchChannelFragment has; null
     * until setView runs.
     */
    private SearchChannelFragment searchChannelView;

    @Inject
    SearchChannelPresenter(KeywordData keywordData,
                           KeywordRefreshPresenter refreshPresenter,
                           IncreaseRefCountUseCase increaseRefCountUseCase,
                           DecreaseRefCountUseCase decreaseRefCountUseCase,
                           ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                           FirstScreenVisibilityUseCase firstScreenVisibilityUseCase) {
        super(keywordData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
        this.firstScreenVisibilityUseCase = firstScreenVisibilityUseCase;
        this.reportViewedIdsInNewsListUseCase = reportViewedIdsInNewsListUseCase;
    }

    public void setView(SearchChannelFragment view) {
        super.setView(view);
        this.searchChannelView = view;
    }

    /**
     * Does not call super, so the base setup is deferred until firstTimeVisibleToUser.
     */
    @Override
    public void initialize() {
        reportViewedIdsInNewsListUseCase.setAllowReport();
    }

    public void firstTimeVisibleToUser() {
        super.initialize();
    }

    @Override
    public void onRefresh() {
        // The flag is set before super.onRefresh(), so it is already set for any work that call
        // starts.
        SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(true);
        super.onRefresh();
        // Runs after the base refresh call and reports whatever the adapter holds at that moment.
        reportViewedIdsInNewsList();
    }

    @Override
    public void onLoadMore() {
        SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(true);
        super.onLoadMore();
        reportViewedIdsInNewsList();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Throws NullPointerException if setView was never called; a fragment never shown sends no
        // final report.
        if (searchChannelView.hasEverBeenVisibleToUser()) {
            reportViewedIdsInNewsList();
        }
        // Disposal comes after the final report so that report still goes through a live use case.
        reportViewedIdsInNewsListUseCase.dispose();
    }

    @Override
    protected int getOnlineActionSrc() {
        // The base class reads this value, and this channel always returns 8.
        return 8;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return searchChannelView;
    }

    @Override
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);

        // Only BaseFetchDataFailException carries a content tip; other errors leave the fragment's
        // error message unchanged here.
        if(e instanceof BaseFetchDataFailException){
            String errorMsg = ((BaseFetchDataFailException) e).contentTip();
            searchChannelView.setErrorMsg(errorMsg);
        }
    }

    /**
     * Copies adapter items 0 to getNewsCount()-1 into a new list; newsAdapter and newsListView are
     * inherited fields. With an empty adapter it reports an empty list and a count of 0.
     */
    @Override
    public void reportViewedIdsInNewsList() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < newsAdapter.getNewsCount(); i++) {
            items.add(newsAdapter.getNewsItem(i));
        }
        reportViewedIdsInNewsListUseCase.report(newsListView.getLastVisiblePos(),
                newsAdapter.getNewsCount(), items);
    }

    @Override
    public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
        firstScreenVisibilityUseCase.onScroll(firstVisibleItem, visibleItemCount);
        // Passes the index of the last visible row: with firstVisibleItem 3 and visibleItemCount
        // 5, rows 3 to 7 are on screen, so 7 is reported.
        reportViewedIdsInNewsListUseCase.onListScroll(visibleItemCount + firstVisibleItem - 1);
    }
}
