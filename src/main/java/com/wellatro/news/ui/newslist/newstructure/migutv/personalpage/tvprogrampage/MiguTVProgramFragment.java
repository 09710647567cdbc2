/*
 * A refresh-list fragment showing TV station channels for either the favorite page or the history
 * page, chosen by the page_type argument. onCreateView builds the matching Dagger component and
 * injects the list view, adapter and presenter. The create* hooks hand those injected objects back
 * to the base fragment. The presenter is registered with a hosting MiguManagerActivity when
 * created and again each time the page becomes visible. Leaving the page switches edit mode off.
 * Load-more and the empty-view retry are enabled only on the favorite page.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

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

public class MiguTVProgramFragment extends BaseRefreshFragment<Card> {
    private Bundle mBundle;
    /**
     * Passed to both the favorite and the history module to select this page's content.
     */
    public static final String TVSTATION = "tvstation";

    @Inject
    MiguTVProgramRefreshListView listView;

    @Inject
    MiguTVProgramAdapter adapter;

    @Inject
    MiguBasePresenter presenter;

    /**
     * The bundle must be non-null and should carry an int "page_type", since onCreateView
     * dereferences it. A missing key reads as 0 through Bundle.getInt.
     */
    public static MiguTVProgramFragment newInstance(Bundle bundle) {
        MiguTVProgramFragment miguTVProgramFragment = new MiguTVProgramFragment();
        miguTVProgramFragment.setArguments(bundle);
        return miguTVProgramFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        // Favorite-page ordinal selects the favorite component, and any other value selects
        // history. Injection precedes super.onCreateView, so the fields returned by the create*
        // hooks are already set.
        if (mBundle.getInt("page_type") == MiguManagerActivity.PageType.FAVORITE_PAGE.ordinal()) {
            DaggerMiguFavoriteComponent.builder().miguFavoriteModule(new MiguFavoriteModule(getContext(),TVSTATION)).build().inject(this);
        } else {
            DaggerMiguHistoryComponent.builder().miguHistoryModule(new MiguHistoryModule(getContext(),TVSTATION)).build().inject(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public MiguBasePresenter createRefreshPagePresenter() {
        // The view is attached before the presenter is returned or shared with the host activity.
        presenter.setView(this);
        if(getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity)getActivity()).setPresenter(presenter);
        }
        return presenter;
    }

    @Override
    public MiguTVProgramRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public MiguTVProgramAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    public boolean allowPullToRefresh() {
        // Pull-to-refresh is off on both pages, so loading starts from onFirstTimeVisibleToUser.
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        // Only the favorite presenter allows paging further.
        if(presenter instanceof MiguFavoritePresenter) {
            return true;
        }
        return false;
    }

    @Override
    protected void onEmptyViewClick() {
        // Asks the presenter to fetch again after an empty or failed load.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        // The first load is deferred until the user first sees the page.
        presenter.onRefresh();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    protected void onVisibleToUser() {
        super.onVisibleToUser();

        // Re-registering on every visibility makes the host activity act on this page's presenter,
        // and edit-mode availability is refreshed to match.
        if(getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity)getActivity()).setPresenter(presenter);
            presenter.updateEditModeEnabled();
        }
        // Submits view report 2301 with page 502 for the favorite page or 503 for history.
        new Report.Builder(2301).page(presenter instanceof MiguFavoritePresenter? 502:503).topMenuName("电视").submit();
    }

    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Edit mode is reset so it does not carry over when this page is hidden.
        if(getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity)getActivity()).setIsInEditMode(false);
        }
    }

    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView view = new EmptyRefreshView(getContext());
        view.setErrorImg(R.drawable.c_wushoucang);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the history page, clicks on the empty view do nothing.
                if(presenter instanceof MiguFavoritePresenter) {
                    onEmptyViewClick();
                }
            }
        });
        return view;
    }

}
