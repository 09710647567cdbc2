/*
 * Turns the album play history held by XimaPlayHistoryHelper into a list of XiMaHistoryBean cards
 * and delivers it through an RxJava Observable that emits that one list and then completes.
 * Nothing is read until subscription, and each subscription reads the history again on the
 * subscribing thread. Card fields come from two places: each history album record, and helper
 * lookups keyed by album or track id.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistoryAlbum;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryRemoteDataSource {
    @Inject
    XimaHistoryRemoteDataSource() {
    }

    public Observable<List<XiMaHistoryBean>> fetchFromServer(final XimaHistoryRequest request) {
        return Observable.create(new ObservableOnSubscribe<List<XiMaHistoryBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XiMaHistoryBean>> e) throws Exception {
                // If the subscriber has already disposed, the method returns before reading the
                // history, and neither onNext nor onComplete is sent.
                if (e.isDisposed()) {
                    return;
                }
                List<PlayHistory> histories = XimaPlayHistoryHelper.getInstance().getAllAlbumsPlayHistory();
                int size = histories.size();
                // The capacity matches the history count, but the list can end up shorter because
                // unusable entries are skipped.
                List<XiMaHistoryBean> xiMaHistoryCards = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    PlayHistory playHistory = histories.get(i);
                    // Entries that are null or lack an album are dropped while order is kept; for
                    // example, five entries with one null become four cards.
                    if (playHistory != null && playHistory.getHistoryAlbum() != null) {
                        PlayHistoryAlbum album = playHistory.getHistoryAlbum();
                        long albumId = album.getAlbumId();
                        long trackId = album.getTrackId();
                        // The doc id, paid flag and track position come from helper lookups by
                        // album id or track id; the titles, cover URL and duration are copied from
                        // the album record.
                        XiMaHistoryBean card = new XiMaHistoryBean.Builder()
                                .trackId(trackId)
                                .albumId(albumId)
                                .docId(XimaPlayHistoryHelper.getInstance().getDocIdByAlbumId(albumId))
                                .isPaid(XimaPlayHistoryHelper.getInstance().isPaid(albumId))
                                .trackOrderNumber(XimaPlayHistoryHelper.getInstance().getTrackPosInAlbum(trackId))
                                .albumTitle(album.getAlbumTitle())
                                .coverImage(album.getAlbumCoverUrlLarge())
                                .trackTime(album.getTrackDuration())
                                .trackTitle(album.getTrackTitle())
                                .build();
                        xiMaHistoryCards.add(card);
                    }
                }
                // Exactly one list is emitted and then completion follows; with no usable history,
                // the list is empty.
                e.onNext(xiMaHistoryCards);
                e.onComplete();
            }
        });
    }

}
