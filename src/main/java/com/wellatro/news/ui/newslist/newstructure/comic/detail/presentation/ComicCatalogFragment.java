/*
 * Hosts the comic chapter catalog tab. It takes a ComicAlbum through its arguments, injects its
 * adapter, presenter and list view from the host activity's component, and hands them to the base
 * refresh fragment through the createRefresh methods. The header's order button asks the presenter
 * to flip the sort order. The presenter then calls back into this fragment through the setters for
 * the order label, button state, album status, update time and paging flags. Data is fetched
 * lazily on first visibility, and every later visibility re-syncs the highlighted reading chapter
 * and submits a page report.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule;
import com.wellatro.news.util.ReportPageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import javax.inject.Inject;

public class ComicCatalogFragment extends BaseRefreshReportFragment<ComicChapter> implements ReportPage {
    @Inject
    ComicCatalogAdapter adapter;
    @Inject
    ComicCatalogPresenter presenter;
    @Inject
    ComicCatalogRefreshListView listView;
    private YdTextView albumStatus;
    private YdTextView albumUpdateTime;
    private TextWithImageView order;

    /**
     * The album is stored under the "comic_album" key, which parseData and onCreateView read back,
     * so the key must stay the same in all three places.
     */
    public static ComicCatalogFragment newInstance(ComicAlbum comicAlbum) {
        ComicCatalogFragment comicCategoryFragment = new ComicCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comic_album", comicAlbum);
        comicCategoryFragment.setArguments(bundle);
        return comicCategoryFragment;
    }

    private void injectFragment() {
        Activity activity = getActivity();
        if (activity instanceof ComicAlbumDetailActivity){
            ComicAlbumDetailActivity comicAlbumDetailActivity = (ComicAlbumDetailActivity) activity;
            comicAlbumDetailActivity.getComicDetailPageComponent().plusComicCategoryComponent(parseData())
                    .inject(this);
        }
    }
    private ComicDetailDataModule parseData() {
        ComicAlbum comicAlbum = (ComicAlbum) getArguments().getSerializable("comic_album");
        return new ComicDetailDataModule(comicAlbum);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView and the listener setup, so presenter, listView and
        // adapter are assigned before anything in this class reads them.
        injectFragment();
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        order = (TextWithImageView) rootView.findViewById(R.id.category_order);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that TimeUtil.isFastClick flags within the 1000 ms window are dropped. The
                // presenter also disables the button while its request is pending.
                if (TimeUtil.isFastClick(1000L)) {
                    return;
                }
                presenter.changeOrder();
            }
        });

        albumStatus = (YdTextView) rootView.findViewById(R.id.comic_status);
        albumUpdateTime = (YdTextView) rootView.findViewById(R.id.latest_update);

        ComicAlbum comicAlbum = (ComicAlbum) getArguments().getSerializable("comic_album");
        // The stay-report element for the base fragment is keyed on this album's id, impression id
        // and channel from-id.
        stayElement = StayReportElement.newBuilder(8)
                .pageId(comicAlbum.id)
                .impId(comicAlbum.impId)
                .fromId(comicAlbum.channelFromId)
                .cType("comic")
                .build();

        return rootView;
    }

    @Override
    public ComicCatalogPresenter createRefreshPagePresenter() {
        // setView registers the presenter with EventBus, which rejects registering the same
        // subscriber twice, so this should run only once per presenter instance.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public ComicCatalogRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public ComicCatalogAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.comic_category_layout;
    }

    public void setAllowPullToRefresh(boolean allowPullToRefresh) {
        refreshView.setAllowPullToRefresh(allowPullToRefresh);
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        refreshView.setAllowLoadMore(allowLoadMore);
    }

    public void setOrder(boolean isAscOrder) {
        int imageResId, nightImageResId;
        if (isAscOrder) {
            this.order.setText(R.string.comic_category_asc);
            imageResId = R.drawable.comic_category_asc;
            nightImageResId = R.drawable.comic_category_asc_nt;
        } else {
            this.order.setText(R.string.comic_category_desc);
            imageResId = R.drawable.comic_category_desc;
            nightImageResId = R.drawable.comic_category_desc_nt;
        }
        // Night mode is read when the order changes, so the icon matches the mode at that moment.
        this.order.setImageResource(NightModeConfig.getInstance().getNightMode() ? nightImageResId : imageResId);
    }

    public void setOrderBtnEnable(boolean isEnable) {
        this.order.setEnabled(isEnable);
    }

    public void setComicAlbumStatus(boolean isEnd) {
        albumStatus.setText(isEnd ? R.string.comic_finish : R.string.comic_serialize);
    }

    public void setComicAlbumUpdateTime(String updateTime) {
        albumUpdateTime.setText(updateTime + "更新");
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        presenter.initialFetchData();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Re-applied on every visibility, so the list highlights whatever chapter reading history
        // holds at the time the tab is shown.
        presenter.updateCurrentReadingChapterTitle();
        new Report.Builder(2301).page(getPageEnumId()).submit();
    }

    public void updateReadingHistoryChapterInList(int currentReadingHistoryOrderNum) {
        listView.updateReadingHistoryStatus(currentReadingHistoryOrderNum);
    }

    @Override
    public int getPageEnumId() {
        return 5028;
    }

    @Override
    public int getPageEnumIdIncludeFragment() {
        return ReportPageUtil.getValidePage(this);
    }

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }
}
