/*
 * Loads one page of the user's Migu favorites from the server and turns each JSON entry into a
 * card, and deletes favorites by id. fetchFromServer builds a query from a start offset, a page
 * size and the request's type, then applies the shared error handlers with default retry. It then
 * maps the "result" array into channel cards when the type is "tvstation" and movie cards
 * otherwise, marking each card as a favorite. deleteFavorite sends all ids in one call joined by
 * ';'. The class holds no state between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.interact.InteractApi;
import com.wellatro.apidatasource.api.migu.MiguApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@RefreshScope
public class MiguFavoriteRemoteDataSource {

    @Inject
    MiguFavoriteRemoteDataSource() {
    }

    /**
     * First page: start 0 and size 30 send cstart=0 and cend=30; the repository uses the same 30
     * to decide whether more pages exist.
     */
    public Observable<List<Card>> fetchFromServer(final MiguFavoriteRequest request) {
        return fetchFromServer(request, 0, 30);
    }

    public Observable<List<Card>> fetchFromServer(final MiguFavoriteRequest request, int start, int size) {
        String fields = "title&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        // The window goes out as start and start+size, so start 30 with size 30 sends cstart=30
        // and cend=60.
        QueryMap queryMap = QueryMap.newInstance()
              .putSafety("fields", fields)
              .putSafety("cstart", start)
              .putSafety("cend", start + size)
              .putSafety("orderby", "updateTime")
              .putSafety("ctype", request.type);

        return ApiGenerator.createApi(MiguApi.class).getLike(queryMap)
              .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
              .map(new Function<JSONObject, List<Card>>() {
                  @Override
                  public List<Card> apply(JSONObject jsonObject) throws Exception {
                      // A missing or non-array "result" gives an empty list, which the
                      // repository's fetchItemList turns into a NullDataException.
                      JSONArray newsObjList = jsonObject.optJSONArray("result");
                      if (newsObjList == null) {
                          return new ArrayList<>();
                      }
                      ArrayList<Card> mResultList = new ArrayList<>();

                      for (int i = 0; i < newsObjList.length(); i++) {
                          JSONObject newsJson = newsObjList.optJSONObject(i);
                          // Entries that are not JSON objects are skipped, so fewer cards than
                          // entries can come back.
                          if (newsJson == null) {
                              continue;
                          }
                          // The type is matched without regard to case, so "TVStation" also takes
                          // the channel branch; the display info is filled from the entry, and
                          // actionType falls back to "h5" when absent.
                          if ("tvstation".equalsIgnoreCase(request.type)) {
                              MiguChannelCard miguChannelCard = (MiguChannelCard) MiguChannelCard.parentCard(newsJson);
                              CardDisplayInfo displayInfo = new CardDisplayInfo();
                              displayInfo.action = newsJson.optString("tv_channel_id");
                              displayInfo.headerName = newsJson.optString("title");
                              displayInfo.headerImage = newsJson.optString("image");
                              displayInfo.url = newsJson.optString("url");
                              displayInfo.actionType = newsJson.optString("actionType", "h5");
                              miguChannelCard.mDisplayInfo = displayInfo;
                              miguChannelCard.isFavorite = true;
                              if (miguChannelCard != null) {
                                  mResultList.add(miguChannelCard);
                              }
                          } else {
                              // Any type other than "tvstation", including a null type, is parsed
                              // as a movie card.
                              MiGuMovieCard miGuMovieCard = (MiGuMovieCard) MiGuMovieCard.parentCard(newsJson);
                              miGuMovieCard.isFavorite = true;
                              if (miGuMovieCard != null) {
                                  mResultList.add(miGuMovieCard);
                              }
                          }
                      }

                      return mResultList;
                  }
              });
    }


    /**
     * A null request, a null id list or an empty id list returns an Observable that completes with
     * no item and makes no network call.
     */
    Observable<DislikeNewsBean> deleteFavorite(MiguDeleteFavoriteRequest request) {
        if (request == null || request.list == null || request.list.isEmpty()) {
            return Observable.empty();
        }
        List<String> favoriteIds = request.list;
        // Starting from the first id and prefixing later ones with ';' avoids a leading separator:
        // ["a","b","c"] becomes "a;b;c".
        StringBuilder stringBuilder = new StringBuilder(favoriteIds.get(0));
        for (int i = 1; i < favoriteIds.size(); i++) {
            stringBuilder.append(';');
            stringBuilder.append(favoriteIds.get(i));
        }
        return ApiGenerator.createApi(InteractApi.class).dislikeNews(stringBuilder.toString())
              .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry());
    }
}
