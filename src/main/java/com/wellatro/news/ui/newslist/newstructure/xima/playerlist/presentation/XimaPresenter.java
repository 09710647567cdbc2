/*
 * Page presenter that sits between XimaFragment and XimaRefreshPresenter. It builds a single
 * XimaRequest from the album info, reuses it for every refresh, load-more and reorder, and in its
 * constructor registers itself for the fetch, cache and refresh callbacks. initialize either
 * reloads from the network or, when the player is already on this album, reads cached data and
 * takes the player's sort order. setView must be called before initialize or any callback runs,
 * because they all use the fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaPresenter implements
        IRefreshPagePresenter<Track>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnReadCacheCompleteListener<Track>,
        RefreshPresenter.OnRefreshCompleteListener<Track, XimaResponse> {

    private XimaRefreshPresenter refreshPresenter;
    private XimaFragment view;
    private XimaRequest request;

    @Inject
    XimaPresenter(AlbumInitialInfo albumInitialInfo, XimaRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // The sort order is later changed in place on this request, so refresh and load-more keep
        // the order chosen last.
        this.request = new XimaRequest(albumInitialInfo.albumID, albumInitialInfo.isPaid, albumInitialInfo.albumDocId);
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnReadCacheCompleteListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
    }


    public void setView(XimaFragment view) {
        this.view = view;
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

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Track> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void initialize() {
        boolean localAlbumIsSame = false;
        final PlayableModel playableModel = XimaPlayerHelper.getInstance().getCurrSound();
        if (playableModel != null) {
            Track track = (Track) playableModel;
            // The album id from the player is turned into a string and compared ignoring case with
            // the requested id; a track with no album counts as a different album.
            localAlbumIsSame =
                    track.getAlbum() != null && String.valueOf(track.getAlbum().getAlbumId()).equalsIgnoreCase(request.albumId);
        }

        if (!localAlbumIsSame) {
            // Another album, or nothing playing, means fresh data with the loading animation.
            refreshPresenter.refreshWithLoadingAnimation(request);
        } else {
            // the player already holds this album's tracks, so reuse them and follow their order
            refreshPresenter.loadCacheData(new ReadCacheRequest());
            List<Track> tracks = XimaPlayerHelper.getInstance().getPlayList();
            // The fragment and the request both take the order found in the player's list, so the
            // buttons and later page requests match what is loaded.
            boolean isAsc = isCurrentAsc(tracks);
            view.adjustSortOrder(isAsc);
            request.setSort(isAsc ? "asc" : "desc");
        }
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    /**
     * Called from the fragment's empty-view tap; it repeats the first load with the current
     * request.
     */
    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void onReadCacheSuccess(ReadCacheResponse<Track> cacheDataList) {
        // Either data path, cache or network, ends by asking the fragment for its one-time scroll
        // to the playing track.
        view.scrollToCurrentPlayingPositionWhenFirstTimeGetData();
    }

    @Override
    public void onReadCacheFail(Throwable t) {
        // If the cache read fails, it falls back to the network load the other branch of
        // initialize uses.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    public void changeDataListOrder(boolean isAsc) {
        // Changes the shared request's sort and reloads the list through the get-list path, not
        // refresh.
        request.setSort(isAsc ? "asc" : "desc");
        refreshPresenter.getListData(request);
    }

    @Override
    public void onRefreshSuccess(XimaResponse refreshResponse) {
        view.scrollToCurrentPlayingPositionWhenFirstTimeGetData();
    }

    @Override
    public void onRefreshFail(Throwable t) {

    }


    /**
     * Infers the order from the player's list: null counts as ascending, and otherwise the first
     * two order numbers are compared, so 5 followed by 4 gives descending.
     */
    private boolean isCurrentAsc(List<Track> tracks) {
        if (tracks != null) {
            if (tracks.size() <= 2) {
                return true;
            }
            return tracks.get(0).getOrderNum() < tracks.get(1).getOrderNum();
        }
        return true;
    }
}
