/*
 * Serves a fixed list of cards parsed from a bundled JSON asset, acting as both the cache source
 * and the refresh source for a list screen. readCache reloads the asset into the newsList field
 * and emits it. fetchItemList and getItemList emit that field without reloading, so before the
 * first readCache they emit an empty list. fetchNextPage emits nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import android.support.annotation.Nullable;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.FilesUtility;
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

import org.json.JSONObject;

@UserScope
public class TestingAdListRepository implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>>, IReadCacheRepository<Card> {

    /**
     * State shared between readCache and the fetch methods; readCache clears and refills it on
     * each successful load.
     */
    private final List<Card> newsList = new ArrayList<>();

    @Inject
    public TestingAdListRepository() {
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        // Null when the asset cannot be opened or read; the list then keeps its previous contents,
        // which are emitted again.
        final ArrayList<JSONObject> objectArrayList = getJSONArray("adtestingjsondata.txt");
        if (objectArrayList != null) {
            newsList.clear();
            boolean addVr = true;
            for (JSONObject object : objectArrayList) {
                final AdvertisementCard card = AdvertisementCard.fromJSON(object);
                if (card != null) {
                    // Only the first card with template 7 is replaced, because addVr turns false
                    // here and later ones take the else branch unchanged; templates [7, 3, 7] give
                    // [copy with template 70, 3, 7], and entries for which fromJSON returns null
                    // are dropped.
                    if (card.getTemplate() == 7 && addVr) {
                        addVr = false;
                        AdvertisementCard vrCard = new AdvertisementCard();
                        vrCard.copyContent(card, true);
                        vrCard.setTemplate(70);
                        vrCard.videoUrl = "http://cache.utovr.com/s1t5oo2ooinhrwh5rk/L1_5gt7htqo628ff6z8.mp4";
                        vrCard.cType = card.cType;
                        newsList.add(vrCard);
                    } else {
                        newsList.add(card);
                    }
                }
            }
        }
        return Observable.just(new ReadCacheResponse<>(newsList, false));
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest request) {
        // Does not reload the asset; it emits whatever readCache last left in newsList.
        return  Observable.just(new RefreshResponse<>(newsList, false));
    }

    @Nullable
    private ArrayList<JSONObject> getJSONArray(String filename) {
        ArrayList<JSONObject> objs = null;
        InputStream inputStream = null;
        try {
            inputStream = ResourceUtil.openAsset(filename);
            objs = FilesUtility.readJSONArrayFromFile(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing runs on success and failure alike; a failed close is only printed, so data
            // already parsed is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return objs;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest request) {
        // Completes without emitting any page.
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(RefreshRequest request) {
        return  Observable.just(new RefreshResponse<>(newsList, false));
    }
}
