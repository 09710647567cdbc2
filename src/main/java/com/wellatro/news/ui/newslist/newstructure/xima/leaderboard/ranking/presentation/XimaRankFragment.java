/*
 * Fragment that shows one ranking list. When its view is created, it reads the serialized rank
 * result and report element from its arguments and picks which rank list id to load. It then
 * builds a Dagger component with those values and injects the presenter, list view and adapter.
 * The create methods below return those fields, so they stay null until that injection has run.
 * Pull-to-refresh is turned off, and a tap on the empty view asks the presenter to refetch with a
 * loading animation.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaRankData;
import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject.DaggerXimaRankComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject.XimaRankModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

/**
 * 排行榜-单个榜单
 **/
public class XimaRankFragment extends BaseRefreshReportFragment<AlbumBean> {

    @Inject
    XimaRankPresenter presenter;
    @Inject
    XimaRankRefreshListView listView;
    @Inject
    XimaRankAdapter adapter;

    private Bundle mBundle;
    private XimaRankData.Result ximaRankDataResult;
    /**
     * Static, so one value is shared by every instance of this fragment and holds the kind from
     * whichever instance created its view last.
     */
    private static String mRankKind;
    /**
     * Rank list id handed to the module; it is chosen in onCreateView.
     */
    private int id;


    public static XimaRankFragment newInstance(Bundle bundle) {
        XimaRankFragment fragment = new XimaRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBundle = getArguments();
        // The arguments must hold a XimaRankData.Result under this key with a non-empty rank list,
        // or the lines below throw.
        ximaRankDataResult = (XimaRankData.Result) mBundle.getSerializable("ximarankdata_result");
        mRankKind = ximaRankDataResult.getKind();
        // When this tab's key equals the helper's current page key, the list at the helper's
        // initial category index is loaded and resetInitCategryIndex is then called. Otherwise the
        // first list is used. Example: if the keys match and the index is 2, id comes from
        // getRankList().get(2).
        if(TextUtils.equals(XimaLeaderBoardDataHelper.getInstance().getCurrentPageKey(), ximaRankDataResult.getKey())) {
            id = ximaRankDataResult.getRankList().get(XimaLeaderBoardDataHelper.getInstance().getInitCategryIndex())
                    .getRank_list_id();
            XimaLeaderBoardDataHelper.getInstance().resetInitCategryIndex();
        } else {
            id = ximaRankDataResult.getRankList().get(0).getRank_list_id();
        }
        // The module gets the context, the chosen id, the kind and the report element stored under
        // media_report_element. inject then fills the three @Inject fields.
        DaggerXimaRankComponent.builder()
                .ximaRankModule(new XimaRankModule(getContext(), id, mRankKind, (MediaReportElement) getArguments().getSerializable("media_report_element")))
                .build().inject(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public XimaRankPresenter createRefreshPagePresenter() {
        // The presenter needs the fragment as its lifecycle owner and to reach the adapter when a
        // category event arrives.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaRankRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaRankAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }


    /*****************************Empty View实现****************************/
    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        // The empty view shows empty_message as its error image, and a tap anywhere on it calls
        // onEmptyViewClick, which refetches.
        EmptyRefreshView newView = new EmptyRefreshView(getContext());
        newView.setErrorImg(R.drawable.empty_message);
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEmptyViewClick();
            }
        });
        return newView;
    }

}
