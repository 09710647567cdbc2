/*
 * Serves Card lists for the test page from a JSON asset. readCache parses all_cards.json and
 * stores the cards in newsList; fetchItemList and getItemList then emit that stored list, and
 * fetchNextPage emits nothing, so there is never a second page. If readCache has not run, the
 * refresh methods emit an empty list. Each list is fixed when the method is called, not when the
 * Observable is subscribed.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qihoo360.replugin.utils.Charsets;
import com.qihoo360.replugin.utils.IOUtils;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@UserScope
public class TestingNewsListRepository implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>>,
        IReadCacheRepository<Card> {

    /**
     * Starts empty and is replaced, never appended to, by each readCache call; every refresh
     * method reads it.
     */
    private List<Card> newsList = new ArrayList<>();

    @Inject
    public TestingNewsListRepository() {
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        // The asset is read and parsed on each call, at call time rather than at subscription.
        newsList = getList("all_cards.json");
        return Observable.just(new ReadCacheResponse<>(newsList,false));
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest refreshRequest) {
        return Observable.just(new RefreshResponse<>(newsList, false));
    }
    /**
     * Returns the cards parsed from the "result" array of the asset's top-level JSON object,
     * skipping entries for which CardHelper.parseCard returns null. An IOException or
     * JSONException is printed, and the list built so far is returned, so a failure appears as a
     * shorter or empty list, never as an Observable error. For example, if one of five entries
     * parses to null, four cards come back; empty file text yields zero.
     */
    @Nullable
    private List<Card> getList(String fileName) {
        List<Card> cardList = new ArrayList<>();
        InputStream is = null;
        try {
            is = ResourceUtil.openAsset(fileName);
            String resultString = IOUtils.toString(is, Charsets.UTF_8);
            if (!TextUtils.isEmpty(resultString)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cardObj = jsonArray.optJSONObject(i);
                        Card card = CardHelper.parseCard(cardObj);
                        if (card != null) {
                            cardList.add(card);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the asset stream whether reading succeeded or failed; a
            // failure on close is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return cardList;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest refreshRequest) {
        // Completes without emitting any item, so a load-more request adds no cards.
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(RefreshRequest refreshRequest) {
        return Observable.just(new RefreshResponse<>(newsList,false));
    }

}
