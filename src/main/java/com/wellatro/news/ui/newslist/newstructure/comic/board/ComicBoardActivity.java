/*
 * Shows the comic ranking board: it injects a presenter, hands it the rank type and list id from
 * the launching intent, and asks it to load data. The presenter calls back into updateFragment,
 * which shows either a ranking pager or an empty page whose retry button calls onClick to request
 * the data again. The loading view is hidden once either page is shown.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.common.CommonEmptyFragment;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.board.inject.DaggerComicBoardListComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardListPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class ComicBoardActivity extends BaseRefreshPageActivity implements View.OnClickListener {

    @Inject
    ComicBoardListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comic_board_activity);

        setToolbarTitleText(getString(R.string.comic_board));

        // Injection must come before setView and initData, which both use the presenter, and the
        // request is sent only after the initial rank type and list have been set.
        inject();

        createRefreshPagePresenter();
        initData();

        presenter.refreshDataWithRequest();
        ComicUtils.umengReport(this, "ComicBoard");
    }

    private void initData() {
        final Intent intent = getIntent();
        final String rankType = intent.getStringExtra("comic_rank_type");
        // A missing list id extra falls back to 0, and a missing rank type extra gives null.
        final int initialRankListId = intent.getIntExtra("comic_rank_list_id", 0);
        presenter.setInitialRankTypeAndList(rankType, initialRankListId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // page id of the comic ranking board
        CardClickReporter.getInstance().pushSingleTaskPageStack(27);
    }

    public void updateFragment(final ArrayList<ComicViewPagerData> data, final int initialPos, boolean error) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        // Null, empty or failed data all lead to the empty page; an error also puts that page into
        // its API-failure state.
        if (data == null || data.isEmpty() || error) {
            fragment = CommonEmptyFragment.newInstance();
            ((CommonEmptyFragment) fragment).setRetryListener(this);
            if (error) {
                ((CommonEmptyFragment) fragment).onApiException();
            }
        } else {
            fragment = ComicViewPagerFragment.createRankingPage(data, initialPos);
        }
        // Allowing state loss lets the replacement go through even if the result arrives after the
        // activity has saved its state.
        fragmentManager.beginTransaction()
                .replace(R.id.comic_board_activity_container, fragment)
                .commitAllowingStateLoss();

        findViewById(R.id.comic_board_activity_loading).setVisibility(View.GONE);
    }

    private void inject() {
        DaggerComicBoardListComponent.create()
                .inject(this);
    }


    private void createRefreshPagePresenter() {
        presenter.setView(this);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        presenter.refreshDataWithRequest();
    }
}
