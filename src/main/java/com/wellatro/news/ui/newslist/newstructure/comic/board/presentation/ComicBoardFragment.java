/*
 * A list page for one comic board, run by the shared refresh-page base class. newInstance stores
 * the board id and title in the fragment arguments. onCreate reads them back, builds a dependency
 * component from a module holding the context and board id, and injects the presenter, adapter and
 * list view. The create methods hand these to the base class, binding the presenter to this
 * fragment and passing the title to the adapter. Each time the page becomes visible it submits
 * report events tagged with the title.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.comic.board.inject.ComicBoardModule;
import com.wellatro.news.ui.newslist.newstructure.comic.board.inject.DaggerComicBoardComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;
import com.wellatro.news.util.ReportPageUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

import javax.inject.Inject;

public class ComicBoardFragment extends BaseRefreshReportFragment<ComicComplexListAlbum> implements ReportPage {
    /**
     * Argument keys; newInstance writes and injectFragment reads under these same keys.
     */
    private static final String BOARD_ID = "board_id";
    private static final String BOARD_TITLE = "board_title";
    @Inject
    ComicBoardPresenter presenter;
    @Inject
    ComicBoardAdapter adapter;
    @Inject
    ComicBoardRefreshListView listView;
    private String title;

    public static ComicBoardFragment newInstance(ComicViewPagerData data) {
        Bundle bundle = new Bundle();
        bundle.putString(BOARD_ID, data.id);
        bundle.putString(BOARD_TITLE, data.name);
        ComicBoardFragment fragment = new ComicBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter, adapter and listView fields stay null until this injection runs, so it
        // comes before anything else that uses them.
        injectFragment();
        stayElement = StayReportElement.newBuilder(27).build();
    }

    private void injectFragment() {
        // With no arguments the module gets an empty board id and title stays null.
        String boardId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString returns null for a missing key, which would replace the empty
            // default.
            boardId = arguments.getString(BOARD_ID);
            title = arguments.getString(BOARD_TITLE);
        }
        ComicBoardModule module = new ComicBoardModule(getContext(), boardId);
        DaggerComicBoardComponent.builder()
                .comicBoardModule(module)
                .build()
                .inject(this);
    }

    @Override
    public ComicBoardPresenter createRefreshPagePresenter() {
        presenter.setView(this);
        return presenter;
    }

    @Override
    public boolean allowPullToRefresh() {
        // The pull gesture is turned off for this page; the empty-view tap is one way to reload,
        // through sendRequestWhenReFetch.
        return false;
    }

    @Override
    public ComicBoardRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public ComicBoardAdapter createRefreshAdapter() {
        // The title is known only after injectFragment has read the arguments, so it is copied
        // onto the adapter here, just before the adapter is returned.
        adapter.setRankPageTitle(title);
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Submits a report with the page's title as the rank_page parameter, then passes the same
        // title to the ComicUtils reporting helper.
        new Report.Builder(2301)
                .page(5022)
                .extraParams("rank_page", title)
                .submit();
        ComicUtils.umengReport(getContext(), title);
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        IRefreshFooterPresenter.IRefreshFooterView footerView = super.createRefreshFooter();
        // The base class may return no footer; only when one exists are both its load-finished and
        // no-more texts set to the same string.
        if (footerView != null) {
            footerView.setLoadFinishText(R.string.comic_no_more);
            footerView.setNoMoreDataResId(R.string.comic_no_more);
        }
        return footerView;
    }

    @Override
    public int getPageEnumId() {
        return 5022;
    }

    @Override
    public int getPageEnumIdIncludeFragment() {
        // Delegates to ReportPageUtil with this fragment instead of returning the fixed id above.
        return ReportPageUtil.getValidePage(this);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
