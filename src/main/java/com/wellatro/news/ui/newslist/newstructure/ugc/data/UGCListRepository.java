/*
 * Provides the joke channel's card list, loading from the file cache first and falling back to the
 * server. fetchItemList tries fetchFileCache and, on any error (including an empty cache),
 * switches to fetchRemote. fetchRemote passes the server result through the shared list-update
 * step, saves the list to the cache and records the last card's ID. fetchNextPage sends that
 * recorded mLastDocId as its paging key, so it relies on an earlier fetchItemList. localList is
 * inherited and shared by every path, and getItemList returns it without loading anything.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadFromFileCacheComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class UGCListRepository extends BaseCardRepository implements
    IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>> {

  private final UGCLocalDataSource mLocalDataSource;
  private final UGCRemoteDataSource mRemoteDataSource;
  private final Channel mChannel;
  private final int mSourceType  = 33;
  /**
   * Paging key for fetchNextPage. It is empty until a cache load or a server fetch sets it.
   */
  private String mLastDocId;

  @Inject
  public UGCListRepository(UGCLocalDataSource localDataSource,
      UGCRemoteDataSource remoteDataSource,GenericCardRepositoryHelper genericRepoHelper) {
    super(genericRepoHelper);
    mLocalDataSource = localDataSource;
    mRemoteDataSource = remoteDataSource;
    mLastDocId = "";
    // mChannel takes only the id and fromId of the first channel of type joke in group g181. If
    // that group or channel is missing, both fields stay unset.
    mChannel = new Channel();
    Group g = GlobalDataCache.getInstance().getDefaultUserData()
        .getGroupById("g181");
    if (g != null) {
      for (Channel c : g.channels) {
        if (c != null && "joke".equals(c.type)) {
          mChannel.id = c.id;
          mChannel.fromId = c.fromId;
          break;
        }
      }
    }
  }

  @Override
  public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest refreshRequest) {
    // Any error from the cache path, whether a read failure or the empty-list error below, is
    // answered with a server fetch. Errors from the server fetch itself reach the subscriber.
    return fetchFileCache()
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends RefreshResponse<Card>>>() {
          @Override
          public ObservableSource<? extends RefreshResponse<Card>> apply(Throwable throwable)
              throws Exception {
            return fetchRemote();
          }
        });
  }

  private Observable<RefreshResponse<Card>> fetchRemote() {
    return mRemoteDataSource.fetchFromServer().compose(new OnRefreshComplete<>(localList))
        .doOnNext(new FillCardChannelAndGroupInfo<>("g181", "g181"))
        .flatMap(
            new Function<UGCListApi, ObservableSource<RefreshResponse<Card>>>() {

              @Override
              public ObservableSource<RefreshResponse<Card>> apply(UGCListApi ugcListApi) {

                // Replaces the channel's list with the refreshed localList before saving, so the
                // saved channel carries exactly the current list.
                mChannel.newsList.clear();
                mChannel.newsList.addAll(localList);
                // 33 is the same value UGCRemoteDataSource.getSourceType returns.
                mLocalDataSource.saveNewsListToCache(mChannel, 33);
                // The next page request will continue after the last card of this response.
                mLastDocId = ugcListApi.getCurrentID();

                return Observable.just((new RefreshResponse<>(localList, ugcListApi.hasMore())));
              }
            });
  }

  private Observable<RefreshResponse<Card>> fetchFileCache() {
    return mLocalDataSource.initNewsListFromFileCache(mChannel)
        .compose(new OnLoadFromFileCacheComplete<>(localList))
        .flatMap(new Function<List<Card>, ObservableSource<RefreshResponse<Card>>>() {
          @Override
          public ObservableSource<RefreshResponse<Card>> apply(List<Card> cards) throws Exception {
            // Checks localList rather than the emitted cards. An empty localList becomes a
            // ReadFileCacheFailException, which makes fetchItemList fall back to the server.
            if (!localList.isEmpty()) {
              Card card = localList.get(localList.size() - 1);
              // The last cached card's id becomes the paging key. For example, cards with ids 7,
              // 8, 9 make the next page request ask for items after 9.
              mLastDocId = card.id;
              return Observable.just(new RefreshResponse<>(localList, false));
            } else {
              return Observable
                  .error(new ReadFileCacheFailException("local list is empty"));
            }
          }
        });
  }

  @Override
  public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest refreshRequest) {
    return mRemoteDataSource.fetchNextPage(mLastDocId)
        .compose(new OnLoadMoreComplete<>(localList))
        .doOnNext(new FillCardChannelAndGroupInfo<>("g181", "g181"))
        .flatMap(
            new Function<UGCListApi, ObservableSource<RefreshResponse<Card>>>() {

              @Override
              public ObservableSource<RefreshResponse<Card>> apply(
                  UGCListApi ugcListApi) {

                mLastDocId = ugcListApi.getCurrentID();

                // The response carries the whole localList, not just the new page, and hasMore
                // follows the server's load_more flag.
                return Observable.just((new RefreshResponse<>(localList, ugcListApi.hasMore())));
              }
            });
  }

  @Override
  public Observable<RefreshResponse<Card>> getItemList(RefreshRequest refreshRequest) {
    // Returns the current in-memory list without touching the cache or the server.
    return Observable.just(new RefreshResponse<>(localList, false));
  }

}
