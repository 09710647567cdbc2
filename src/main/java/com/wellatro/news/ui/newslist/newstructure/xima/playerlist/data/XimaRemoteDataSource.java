/*
 * Loads one page of an album's tracks from the album-detail API and converts each entry to the
 * audio SDK's Track type. The returned observable does nothing until it is subscribed to. On
 * subscription it starts the request on the io scheduler and switches back to the Android main
 * thread. It then passes on either the converted list or the failure. Disposing the outer
 * subscription also cancels the inner request.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.ui.newslist.newstructure.xima.AlbumBeanFieldsWriter;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@RefreshScope
public class XimaRemoteDataSource {
    @Inject
    XimaRemoteDataSource() {
    }

    public Observable<List<Track>> fetchFromServer(final String albumId, final String albumDocId, final boolean isPaid, final String sort, final int page, final int count) {
        Map<String, String> paras = new HashMap<>();
        paras.put("album_id", albumId);
        paras.put("sort", sort);
        paras.put("page", String.valueOf(page));
        paras.put("count", String.valueOf(count));
        return Observable.create(new ObservableOnSubscribe<List<Track>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Track>> e) throws Exception {
                // The API pages by offset. For example, page 3 with count 50 asks for start (3 -
                // 1) * 50 = 100, so page must be 1 or more to give a non-negative offset.
                QueryMap params = QueryMap.newInstance()
                        .putSafety("docid", albumDocId)
                        .putSafety("start", (page - 1) * count)
                        .putSafety("count", count);
                // Registering the inner subscription on the emitter links the two lifetimes, so
                // disposing the caller's subscription also disposes the API call.
                e.setDisposable(ApiGenerator.createApi(XimaApi.class).getAlbumDetail(params)
                        .doOnNext(new AlbumBeanFieldsWriter(true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<XimaDetailBean>() {
                            @Override
                            public void accept(XimaDetailBean ximaDetailBean) throws Exception {
                                // A new list for each response, so separate emissions never share
                                // a list.
                                List<Track> listTrack = new ArrayList<>();
                                // Any failure while reading or converting the response, such as a
                                // missing album bean or track list, becomes an error on the outer
                                // stream instead of being thrown out of the callback.
                                try {
                                    List<AlbumBean.Tracks> tracksListFromYdServer = ximaDetailBean.getAlbumBean().getTracks();
                                    for (AlbumBean.Tracks tracks : tracksListFromYdServer) {
                                        //将新闻格式trackList转换成Track格式
                                        Track track = XimaPlayerHelper.fillTrackWithYDTracks(tracks);
                                        listTrack.add(track);
                                    }
                                    // Tracks keep the order the server returned them in; the
                                    // repository reverses them itself for descending lists.
                                    e.onNext(listTrack);
                                } catch (Exception exception) {
                                    e.onError(exception);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network and parsing failures from the API call reach the
                                // subscriber unchanged.
                                e.onError(throwable);
                            }
                        }));

            }
        });
    }
}
