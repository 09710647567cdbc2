/*
 * Loads pages of an album's tracks from the album-detail endpoint of XimaApi and turns each
 * response into a plain track list. Both fetch methods build a QueryMap, compose the shared error
 * handling with retry, run AlbumBeanFieldsWriter on the raw response and then map it to its
 * tracks. fetchFromServer also posts one XimaAlbumDetailGetDataEvent on the default EventBus per
 * mapped response, carrying the album's header fields, while fetchNextPage only returns tracks.
 * The class holds no state; paging positions come from the caller.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.ui.newslist.newstructure.xima.AlbumBeanFieldsWriter;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RefreshScope
public class XimaDetailShowsRemoteDataSource {

    @Inject
    XimaDetailShowsRemoteDataSource() {

    }

    /**
     * Uses request.docId, request.start and request.count; the repository may rewrite start and
     * count before this call so that it fetches the tracks just before its cached ones.
     */
    public Observable<List<AlbumBean.Tracks>> fetchFromServer(final XimaDetailShowsRequest request) {

        // A count of 7 set by the repository is sent as 7; only a count of 0 falls back to 20.
        QueryMap params = QueryMap.newInstance()
                .putSafety("docid", request.docId)
                .putSafety("start", request.start)
                .putSafety("count", request.count == 0 ? 20 : request.count);//defaults to 20 items

        return ApiGenerator.createApi(XimaApi.class)
                .getAlbumDetail(params)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .doOnNext(new AlbumBeanFieldsWriter(false))
                .map(new Function<XimaDetailBean, List<AlbumBean.Tracks>>() {//bean here means the data retrieved from remote source
                    @Override
                    public List<AlbumBean.Tracks> apply(XimaDetailBean bean) throws Exception {
                        AlbumBean albumBean = bean.getAlbumBean();
                        // Without price info the event carries an empty price string and price
                        // type 0.
                        String price = "";
                        int priceType = 0;
                        // Only the first price entry is read; any further entries are ignored.
                        if (albumBean.getPrice_type_info() != null && !albumBean.getPrice_type_info().isEmpty()) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            // A discounted price of "9.9" parses to 9.9 here and is formatted as
                            // "9.90"; a value that parseDouble rejects throws inside apply, which
                            // ends the stream with an error instead of emitting tracks.
                            Double priceDouble = Double.parseDouble(albumBean.getPrice_type_info().get(0).getDiscounted_price());
                            price = df.format(priceDouble);
                            priceType = albumBean.getPrice_type_info().get(0).getPrice_type();
                        }
                        // Favorites are allowed unless the audio source equals "wellatro-inc_fm",
                        // compared ignoring case.
                        final XimaAlbumDetailGetDataEvent event = new XimaAlbumDetailGetDataEvent.Builder()
                                .setCoverImage(albumBean.getImage())
                                .setIsPaid(albumBean.isIs_paid())
                                .setPlayTimes(albumBean.getPlay_times())
                                .setSubscribeCount(albumBean.getSubscribe_count())
                                .setSummary(albumBean.getSummary())
                                .setTitle(albumBean.getTitle())
                                .setTrackCount(albumBean.getInclude_track_count())
                                .setPrice(price)
                                .setPriceType(priceType)
                                .setAlbumId(String.valueOf(albumBean.getId()))
                                .setIsLike(albumBean.isIs_like())
                                .setDocId(albumBean.getDocid())
                                .setRemoved(albumBean.isRemoved())
                                .setIsBought(albumBean.isIs_bought())
                                .setSource(albumBean.getSource())
                                .setAllowFavorite(!"wellatro-inc_fm".equalsIgnoreCase(albumBean.getAudio_src()))
                                .build();

                        // The event is posted before the track check, so subscribers get the album
                        // header even when the response has no tracks.
                        EventBus.getDefault().post(event);
                        List<AlbumBean.Tracks> list = albumBean.getTracks();
                        // A null or empty track list becomes a new empty list, so callers can use
                        // size() and isEmpty() without a null check.
                        if (list == null || list.isEmpty()) {
                            return new ArrayList<>();
                        }
                        return bean.getAlbumBean().getTracks();
                    }
                });
    }

    /**
     * Ignores request.start and request.count: start comes from the argument, count is always 20,
     * and no event is posted.
     */
    public Observable<List<AlbumBean.Tracks>> fetchNextPage(final XimaDetailShowsRequest request, int start) {

        QueryMap params = QueryMap.newInstance()
                .putSafety("docid", request.docId)
                .putSafety("start", start)
                .putSafety("count", 20);//count fixed to 20

        return ApiGenerator.createApi(XimaApi.class)
                .getAlbumDetail(params)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .doOnNext(new AlbumBeanFieldsWriter(false))
                .map(new Function<XimaDetailBean, List<AlbumBean.Tracks>>() {
                    @Override
                    public List<AlbumBean.Tracks> apply(XimaDetailBean bean) throws Exception {

                        List<AlbumBean.Tracks> list = bean.getAlbumBean().getTracks();
                        if (list == null || list.isEmpty()) {
                            return new ArrayList<>();
                        }
                        return bean.getAlbumBean().getTracks();
                    }
                });

    }

    //  copies the album's paid, like and removed flags onto every track
    private static List<AlbumBean.Tracks> setTrackExtraInfo(AlbumBean albumBean) {

        List<AlbumBean.Tracks> list = albumBean.getTracks();

        if (list == null || list.isEmpty() || albumBean == null) {
            return new ArrayList<>();
        }

        for (int i = 0, size = list.size(); i < size; ++i) {
            list.get(i).setFakeAlbumIsPaid(albumBean.isIs_paid());
            list.get(i).setFakeAlbumIsLike(albumBean.isIs_like());
            list.get(i).setFakeRemoved(albumBean.isRemoved());
        }
        return list;
    }
}
