/*
 * Loads short lists of the user's saved movie, TV, audio and comic items for the profile screen.
 * Each fetch method sends one request and parses every JSON result entry into a
 * NaviProflieChuileiData. It then stores a fresh list in the matching field and hands it to the
 * listener under a type key: movie, tv, audio or comic. The getters wrap those fields read-only,
 * so each one can be used only after its fetch has succeeded at least once.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.comic.ComicApi;
import com.wellatro.apidatasource.api.migu.MiguApi;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.FavoriteFactory;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProflieChuileiData;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NaviProfileChuileiPresenter {
    /**
     * cType values accepted by fetchMiguCollection. Any other value makes its success handler
     * return without storing or notifying.
     */
    public static final String CTYPE_MOVIE = "video_album";  //电影
    public static final String CTPYE_TV = "tvstation"; //电视台
    /**
     * May be null, in which case the lists are still stored but nobody is told.
     */
    private final onCollectionsLoadedListenner listenner;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Each list stays null until its fetch succeeds and is replaced by a new list on every later
     * success.
     */
    private List<NaviProflieChuileiData> movieCollections;
    private List<NaviProflieChuileiData> tvCollections;
    private List<NaviProflieChuileiData> audioCollections;
    private List<NaviProflieChuileiData> comicCollections;

    public NaviProfileChuileiPresenter(onCollectionsLoadedListenner listenner, LifecycleOwner lifecycleOwner) {
        this.listenner = listenner;
        this.lifecycleOwner = lifecycleOwner;
    }

    public NaviProfileChuileiPresenter(onCollectionsLoadedListenner listenner) {
        this(listenner, null);
    }

    /**
     * Collections.unmodifiableList throws NullPointerException on a null list, so calling this
     * before fetchComicCollection has succeeded fails. The same holds for the other three getters.
     */
    public List<NaviProflieChuileiData> getComicCollections() {
        return Collections.unmodifiableList(comicCollections);
    }

    public List<NaviProflieChuileiData> getAudioCollections() {
        return Collections.unmodifiableList(audioCollections);
    }

    public List<NaviProflieChuileiData> getMovieCollections() {
        return Collections.unmodifiableList(movieCollections);
    }

    public List<NaviProflieChuileiData> getTvCollections() {
        return Collections.unmodifiableList(tvCollections);
    }


    /**
     * Receives the type key (tv, movie, audio or comic) and the same list object that the
     * presenter has just stored in its field.
     */
    public interface onCollectionsLoadedListenner {
        void onCollectionsLoaded(String type, List<NaviProflieChuileiData> collectionList);
    }

    public void fetchMiguCollection(final String cType) {
        // The value starts with title and then embeds further fields= pairs, so a single fields
        // entry carries the whole set of requested fields.
        String fields = "title" + "&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        // cstart 0 and cend 4 select the window of the list sorted by updateTime.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("fields", fields)
                .putSafety("cstart", 0)
                .putSafety("cend", 4)
                .putSafety("orderby", "updateTime")
                .putSafety("ctype", cType);
        // Only onSuccess is overridden, so the listener is called only after a successful
        // response. A failed request leaves the stored list as it was.
        ApiGenerator.createApi(MiguApi.class).getLike(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONArray newsObjList = jsonObject.optJSONArray("result");
                        // The target list is reset before parsing, so an empty or missing result
                        // array still produces an empty list and a notification.
                        if (TextUtils.equals(CTPYE_TV, cType))
                            tvCollections = new ArrayList<>();
                        else if (TextUtils.equals(CTYPE_MOVIE, cType))
                            movieCollections = new ArrayList<>();
                        else return;

                        if (null != newsObjList && (newsObjList.length() > 0)) {
                            for (int i = 0; i < newsObjList.length(); i++) {
                                JSONObject newsJson = newsObjList.optJSONObject(i);
                                if (null == newsJson) {
                                    continue;
                                }
                                // Entries that are not objects, or that FavoriteFactory cannot
                                // turn into a card, are skipped, so the list can be shorter than
                                // the array.
                                Favorite card = FavoriteFactory.fromJson(newsJson);
                                if (null != card) {
                                    NaviProflieChuileiData naviProflieChuileiData = new NaviProflieChuileiData(card);
                                    if (TextUtils.equals(CTPYE_TV, cType))
                                        tvCollections.add(naviProflieChuileiData);
                                    else if (TextUtils.equals(CTYPE_MOVIE, cType))
                                        movieCollections.add(naviProflieChuileiData);
                                }
                            }
                        }
                        if (listenner != null) {
                            if (TextUtils.equals(CTPYE_TV, cType))
                                listenner.onCollectionsLoaded("tv", tvCollections);
                            else if (TextUtils.equals(CTYPE_MOVIE, cType))
                                listenner.onCollectionsLoaded("movie", movieCollections);
                            else return;
                        }
                    }
                });
    }

    public void fetchXimaCollection() {
        String fields = "title" + "&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("fields", fields)
                .putSafety("cstart", 0)
                .putSafety("cend", 4)
                .putSafety("orderby", "updateTime")
                .putSafety("ctype", "album");
        // zipWith over a one-element Iterable pairs the response with the cookie. The cookie is
        // read when this chain is built, and the BiFunction drops it and passes the response on
        // unchanged.
        ApiGenerator.createApi(XimaApi.class).getLike(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .zipWith(Collections.singleton(ApiServiceManager.get(AccountApiService.class)
                        .getCookie()), new BiFunction<JSONObject, String, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject, String s) throws Exception {
                        return jsonObject;
                    }
                })
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONArray resultObjList = jsonObject.optJSONArray("result");
                        // Unlike the MiguApi path there is no type check: every success replaces
                        // audioCollections and notifies under audio.
                        audioCollections = new ArrayList<>();
                        if (null != resultObjList && (resultObjList.length() > 0)) {
                            for (int i = 0; i < resultObjList.length(); i++) {
                                JSONObject newsJson = resultObjList.optJSONObject(i);
                                if (null == newsJson) {
                                    continue;
                                }
                                // An entry for which XiMaFavoriteBean.fromJSON returns null is
                                // dropped.
                                XiMaFavoriteBean card = XiMaFavoriteBean.fromJSON(newsJson);
                                if (null != card) {
                                    NaviProflieChuileiData naviProflieChuileiData = new NaviProflieChuileiData(card);
                                    audioCollections.add(naviProflieChuileiData);
                                }
                            }
                        }
                        if (listenner != null)
                            listenner.onCollectionsLoaded("audio", audioCollections);
                    }
                });
    }

    public void fetchComicCollection() {
        // The type and the 0 to 4 window are passed to ComicApi as direct arguments rather than
        // through a QueryMap.
        ApiGenerator.createApi(ComicApi.class).getComicFavoriteList("comic", 0, 4)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // Follows the same reset, parse and notify pattern as the other fetches,
                        // keyed comic, with ComicFavoriteBean.parseJson doing the parsing.
                        comicCollections = new ArrayList<>();
                        if (null != jsonArray && (jsonArray.length() > 0)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsJson = jsonArray.optJSONObject(i);
                                if (null == newsJson) {
                                    continue;
                                }
                                ComicFavoriteBean card = ComicFavoriteBean.parseJson(newsJson);
                                if (null != card) {
                                    NaviProflieChuileiData naviProflieChuileiData = new NaviProflieChuileiData(card);
                                    comicCollections.add(naviProflieChuileiData);
                                }
                            }
                        }
                        if (listenner != null)
                            listenner.onCollectionsLoaded("comic", comicCollections);
                    }
                });
    }

}
