/*
 * Serves a fixed list of news cards read from an asset file, in place of a remote feed. readCache
 * turns on an experiment flag, parses each JSON object of the asset into a Card and appends it to
 * the shared newsList. fetchItemList and getItemList wrap that same list, and fetchNextPage
 * completes with no items. The list therefore only holds cards after readCache has been subscribed
 * to.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.OppoRecommendShenpingExperiment;
import com.wellatro.news.util.FilesUtility;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;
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

public class TestingOppoListRepository implements IRefreshListRepository<Card, RefreshRequest,
    RefreshResponse<Card>>, IReadCacheRepository<Card> {

  /**
   * Only readCache adds to this list, and nothing here clears it. Every method returns this same
   * list instance.
   */
  private final List<Card> newsList = new ArrayList<>();

  @Inject
  public TestingOppoListRepository() {
  }

  @Override
  public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest readCacheRequest) {
    // Turns the experiment flag on as a side effect of each cache read, before any card is parsed.
    ExperimentManager.getInstance().getExperiment(OppoRecommendShenpingExperiment.class)
        .setNeedOppoRecommendShenping(true);
    List<JSONObject> objectArrayList = getJSONArray("testoppoamazingcard.json");
    // A missing or unreadable asset yields null. In that case no cards are added, and the response
    // still carries the current list.
    if (objectArrayList != null) {
      for (JSONObject cardJsonObject : objectArrayList) {
        Card card = CardHelper.parseCard(cardJsonObject);
        // Entries for which parseCard returns null are skipped rather than failing the whole read.
        if (card != null) {
          newsList.add(card);
        }
      }
    }
    return Observable.just(new ReadCacheResponse<>(newsList, false ));
  }

  @Override
  public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest refreshRequest) {
    return Observable.just(new RefreshResponse<>(newsList, false));
  }

  @Override
  public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest refreshRequest) {
    // Completes immediately with no emission, so paging never adds items.
    return Observable.empty();
  }

  @Override
  public Observable<RefreshResponse<Card>> getItemList(RefreshRequest refreshRequest) {
    return Observable.just(new RefreshResponse<>(newsList, false));
  }


  /**
   * Returns null if opening or reading the asset throws IOException. The stream is closed in
   * finally either way, and a failure to close is only logged.
   */
  @Nullable
  private ArrayList<JSONObject> getJSONArray(String fileName) {
    InputStream inputStream = null;
    ArrayList<JSONObject> objArray = null;
    try {
      inputStream = ResourceUtil.openAsset(fileName);
      objArray = FilesUtility.readJSONArrayFromFile(inputStream);
    } catch (IOException e) {
      LogUtils.printStackTrace(e);
    } finally {
      try {
        if (inputStream != null)
          inputStream.close();
      } catch (IOException e) {
        LogUtils.printStackTrace(e);
      }
    }
    return objArray;
  }
}
