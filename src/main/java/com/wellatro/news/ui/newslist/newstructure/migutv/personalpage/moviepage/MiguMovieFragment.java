/*
 * Shows movie cards for a favorites page or a history page. The int "page_type" in the arguments
 * decides which Dagger component injects the adapter, presenter and list view. The injected
 * objects reach the refresh base class through the create methods, and the presenter gets this
 * fragment as its view. Loading starts the first time the page is visible. Each time it becomes
 * visible, it hands its presenter to a host MiguManagerActivity and submits a report. Leaving the
 * page turns off that activity's edit mode.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject.DaggerMiguFavoriteComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject.MiguFavoriteModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject.DaggerMiguHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject.MiguHistoryModule;
import com.wellatro.refreshcomponent.base.BaseRefreshFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class MiguMovieFragment extends BaseRefreshFragment<Card> {
    /**
     * Passed to both the favorite module and the history module when the component is built.
     */
    public static final String VIDEO_ALBUM = "video_album";
    private Bundle mBundle;
    @Inject
    MiguMovieAdapter adapter;
    @Inject
    MiguBasePresenter presenter;
    @Inject
    MiguMovieRefreshListView listView;

    public MiguMovieFragment() {
    }

    /**
     * The bundle is expected to hold an int under "page_type"; any value other than the favorites
     * ordinal selects the history component.
     */
    public static MiguMovieFragment newInstance(Bundle bundle) {
        MiguMovieFragment fragment = new MiguMovieFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        // A missing key reads as 0, because getInt returns 0 when the key is absent.
        int pageType = mBundle.getInt("page_type");
        // The page type is stored as the enum's ordinal, so reordering the PageType constants
        // changes which component is chosen.
        if (pageType == MiguManagerActivity.PageType.FAVORITE_PAGE.ordinal()) {
            DaggerMiguFavoriteComponent.builder().miguFavoriteModule(new MiguFavoriteModule(getContext(), VIDEO_ALBUM)).build().inject(this);
        } else {
            DaggerMiguHistoryComponent.builder().miguHistoryModule(new MiguHistoryModule(getContext(), VIDEO_ALBUM)).build().inject(this);
        }
        // Injection runs before the superclass builds the view, so adapter, presenter and listView
        // are already set if the create methods are called during it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public MiguBasePresenter createRefreshPagePresenter() {
        // The view is attached before the presenter is returned, so the presenter can call back
        // into this fragment once the framework uses it.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public MiguMovieRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public MiguMovieAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        // Paging is turned on only when the favorites presenter was injected; history shows one
        // load.
        if (presenter instanceof MiguFavoritePresenter)
            return true;
        return false;
    }

    @Override
    protected void onEmptyViewClick() {
        // Asks the presenter to fetch again.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        emptyRefreshView.setErrorImg(R.drawable.c_wushoucang);
        // Clicks on the empty view retry only on the favorites page; on history they do nothing.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter instanceof MiguFavoritePresenter) {
                    onEmptyViewClick();
                }
            }
        });
        return emptyRefreshView;
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        // The first load waits until the page is first shown.
        presenter.onRefresh();
    }

    /**
     * Lets other code redraw every row of the injected adapter.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // These steps run only when the host is a MiguManagerActivity; the host then works with
        // this page's presenter, and edit mode is re-checked for its data.
        if (getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity) getActivity()).setPresenter(presenter);
            presenter.updateEditModeEnabled();
        }
        // The report's page code depends on whether the favorites presenter is in use.
        new Report.Builder(2301).page(presenter instanceof MiguFavoritePresenter ? 502 : 503).topMenuName("影视").submit();
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Edit mode is cleared when the page is hidden, so it does not carry over to the next page
        // shown.
        if (getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity) getActivity()).setIsInEditMode(false);
        }
    }
}
