/*
 * Hosts the comment list of one comic album as a refreshable page. newInstance stores the album in
 * the arguments, and onCreateView runs Dagger injection with a module built from that album before
 * the base view setup. The create* overrides then hand the injected presenter, list view and
 * adapter to the base class and link them to each other, so injection must come first or these
 * fields are null. Pull-to-refresh is off, and the presenter turns load-more on or off through
 * setAllowLoadMoreAllComments. Each time the page becomes visible it submits a report tagged with
 * page id 5027.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule;
import com.wellatro.news.util.ReportPageUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import javax.inject.Inject;

public class ComicCommentFragment extends BaseRefreshReportFragment<Object> implements ReportPage {

    @Inject
    ComicCommentPresenter presenter;
    @Inject
    ComicCommentRefreshListView listView;
    @Inject
    ComicCommentAdapter adapter;
    /**
     * Starts true, so load-more is allowed until the presenter reports whether the second comment
     * section has more.
     */
    private boolean allowLoadMoreAllComments = true;

    public static ComicCommentFragment newInstance(ComicAlbum album) {
        ComicCommentFragment fragment = new ComicCommentFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in parseData, and ComicAlbum must be Serializable for
        // putSerializable.
        bundle.putSerializable("comic_album", album);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before the base view creation, so the presenter, list view and adapter
        // are set before the create* hooks can read them.
        injectFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void injectFragment() {
        Activity activity = getActivity();
        // Only a ComicAlbumDetailActivity host supplies the component. Under any other host
        // nothing is injected, the fields stay null, and the create* hooks would throw
        // NullPointerException.
        if (activity instanceof ComicAlbumDetailActivity) {
            ((ComicAlbumDetailActivity) activity).getComicDetailPageComponent().plusComicCommentFragment(parseData()).inject(this);
        }
    }

    private ComicDetailDataModule parseData() {
        // getArguments() is null unless setArguments ran, as newInstance does. The album is null
        // if the key is absent.
        ComicAlbum album = (ComicAlbum) getArguments().getSerializable("comic_album");
        return new ComicDetailDataModule(album);
    }

    @Override
    public ComicCommentPresenter createRefreshPagePresenter() {
        // setView also builds the presenter's comment helper from the host activity, so the
        // fragment must be attached when this runs.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public ComicCommentRefreshListView createRefreshList() {
        // Gives the list view the same presenter instance that the page uses.
        listView.setCommentPresenter(presenter);
        return listView;
    }

    @Override
    public ComicCommentAdapter createRefreshAdapter() {
        // Links the presenter to the adapter and the adapter to the list view. Both must already
        // be injected.
        presenter.setAdapter(adapter);
        adapter.setRefreshListView(listView);
        return adapter;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return allowLoadMoreAllComments;
    }

    public void setAllowLoadMoreAllComments(boolean allowLoadMoreAllComments) {
        this.allowLoadMoreAllComments = allowLoadMoreAllComments;
        // refreshView comes from the base class. This updates the list's load-more state at once,
        // and also the flag that allowLoadMore returns.
        refreshView.setAllowLoadMore(allowLoadMoreAllComments);
    }

    @Override
    protected void onEmptyViewClick() {
        // Tapping the empty view reloads through the presenter, which first resets the list to
        // loading placeholders.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Submits event 2301 tagged with this page's id each time the fragment becomes visible.
        new Report.Builder(2301).page(getPageEnumId()).submit();
    }

    @Override
    public int getPageEnumId() {
        return 5027;
    }

    @Override
    public int getPageEnumIdIncludeFragment() {
        return ReportPageUtil.getValidePage(this);
    }

    @Override
    public String getPageName() {return null;}
}
