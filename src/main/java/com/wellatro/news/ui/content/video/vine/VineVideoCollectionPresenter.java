/*
 * Loads a vine video collection by first reading the channel cache, then prefetching the
 * collection that mCard belongs to. When the launching context is a VineActivity, the card to show
 * is the cached card whose id matches the intent extra "vine_play_card_id". If the cache is empty
 * or fails there, a placeholder VideoLiveCard is built from that extra and "collection_id".
 * Prefetch and load-more each build a Dagger component around context and mCard and inject
 * prefetchHelper, and both do nothing unless mCard is a VideoLiveCard. Results go to updateList
 * and, while the view is held, to its setNewsCollectionResponse.
 */
package com.wellatro.news.ui.content.video.vine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.TabMiniAutoPlayExperiment;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.inject.DaggerNewsCollectionPrefetchComponent;
import com.wellatro.news.ui.newsmain.newscollection.inject.NewsCollectionModule;
import com.wellatro.news.ui.newsmain.newscollection.inject.NewsCollectionPrefetchModule;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class VineVideoCollectionPresenter extends VineBasePresenter {
    private static final String TAG = VineVideoCollectionPresenter.class.getSimpleName();
    /**
     * Injected by inject(this) inside prefetchCollectionData and loadMoreCollectionData, so it
     * stays null until one of them runs with a VideoLiveCard mCard.
     */
    @Inject
    VideoCollectionPrefetchHelper prefetchHelper;
    private final ReadCacheUseCase<Card> readCacheUseCase;
    /**
     * Checked with instanceof VineActivity before any intent extra is read. Other contexts get no
     * cache-miss fallback card.
     */
    private Context context;

    /**
     * As in the other presenters, setView comes after the fields because the override uses
     * readCacheUseCase.
     */
    public VineVideoCollectionPresenter(@NonNull Context context, @NonNull VineContract.View view, String playId,
                                        RefreshData refreshData, ReadCacheUseCase<Card> readCacheUseCase,
                                        int source, IncreaseRefCountUseCase increaseRefCountUseCase,
                                        DecreaseRefCountUseCase decreaseRefCountUseCase,
                                        FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository
                                                fetchUpdatedListUseCaseWrapperForUpdatableCardListRepository) {
        super(source, increaseRefCountUseCase, decreaseRefCountUseCase, fetchUpdatedListUseCaseWrapperForUpdatableCardListRepository);
        mPlayId = playId;
        this.refreshData = refreshData;
        this.readCacheUseCase = readCacheUseCase;
        this.context = context;
        setView(view);
    }

    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        if (view != null) {
            readCacheUseCase.setLifecycleOwner(view);
        }
    }

    @Override
    public void start() {
        super.start();
        // With this experiment on and SOURCE_TAB, the cache is skipped and refresh runs directly.
        if (ExperimentManager.getInstance().getExperiment(TabMiniAutoPlayExperiment.class).
                jumpVineMain() && getSource() == VineConsts.SOURCE_TAB) {
            refresh();
            return;
        }
        readCacheUseCase.execute(createReadCacheRequest(), new DefaultDisposableObserver<ReadCacheResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                // On a cache read error the list is cleared with code 0. Only inside a
                // VineActivity is a placeholder card built and prefetched; otherwise nothing more
                // happens.
                updateList(null, 0);
                if (context instanceof VineActivity) {
                    fetchCollectionCard();
                    prefetchCollectionData();
                }
            }

            @Override
            public void onNext(ReadCacheResponse<Card> cardReadCacheResponse) {
                // Outside a VineActivity cardId stays null, and TextUtils.equals then matches only
                // a cached card whose id is also null.
                String cardId = null;
                if (context instanceof VineActivity) {
                    cardId = ((VineActivity) context).getIntent().getStringExtra("vine_play_card_id");
                }

                List<Card> cards = cardReadCacheResponse.itemList;
                // Only the first card whose id matches is shown and stored in mCard, and the loop
                // stops there. If none matches, the list is not updated here and mCard keeps its
                // previous value.
                if (cards != null && cards.size() > 0) {
                    for (Card card : cards) {
                        if (TextUtils.equals(card.id, cardId)) {
                            List<Card> list = new ArrayList<>();
                            list.add(card);
                            mCard = card;
                            updateList(list, 2);
                            break;
                        }
                    }
                } else if (context instanceof VineActivity) {
                    fetchCollectionCard();
                }
                // Runs on every successful read, whichever branch was taken. It is a no-op unless
                // mCard is by now a VideoLiveCard.
                prefetchCollectionData();

            }
        });
    }

    private void fetchCollectionCard() {
        // Casts context without checking it; every caller first checks that context is a
        // VineActivity.
        String cardId = ((VineActivity) context).getIntent().getStringExtra("vine_play_card_id");
        String collectionId = ((VineActivity) context).getIntent().getStringExtra("collection_id");
        // Both docid and id take the intent card id. The collection list holds exactly one entry,
        // which is null if the "collection_id" extra is absent.
        mCard = new VideoLiveCard();
        mCard.docid = cardId;
        mCard.id = cardId;
        List<String> videoCollection = new ArrayList<>();
        videoCollection.add(collectionId);
        ((VideoLiveCard) mCard).setVideoCollection(videoCollection);
    }


    private ReadCacheRequest createReadCacheRequest() {
        ChannelData channelData = ChannelData.newBuilder(this.refreshData)
                .build();

        return ReadChannelCacheRequest.fromChannelData(channelData);
    }

    @Override
    public void refresh() {
        // Refresh does not read the cache again. It drops finished upload tasks, clears mPlayId,
        // sets the base init flag and re-prefetches for the current mCard.
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        mPlayId = "";
        init = true;
        prefetchCollectionData();
    }

    private void prefetchCollectionData() {
        if (mCard instanceof VideoLiveCard) {
            // The component is rebuilt on every call, so the injected helper is always built for
            // the current mCard and context.
            DaggerNewsCollectionPrefetchComponent.
                    builder().
                    newsCollectionModule(new NewsCollectionModule(context))
                    .newsCollectionPrefetchModule(new NewsCollectionPrefetchModule(mCard)).build().inject(this);
            prefetchHelper.prefetchData(response -> {
                // hasMore maps to 2 and its absence to 3. The list is updated before the view is
                // checked, so a missing view still gets the list update.
                updateList(response.itemList, response.hasMore ? 2 : 3);
                VineContract.View view = this.mView.get();
                if (view == null) {
                    return;
                }
                view.setNewsCollectionResponse(response);
            }, false);
        }
    }

    private void loadMoreCollectionData() {
        if (mCard instanceof VideoLiveCard) {
            DaggerNewsCollectionPrefetchComponent.
                    builder().
                    newsCollectionModule(new NewsCollectionModule(context))
                    .newsCollectionPrefetchModule(new NewsCollectionPrefetchModule(mCard)).build().inject(this);
            // Without a view there is no current data to continue from, so load-more stops here.
            VineContract.View view = this.mView.get();
            if (view == null) {
                return;
            }
            List<Card> currentCards = objectToCard(view);
            // Load-more runs only when the view already holds at least one Card. The helper
            // receives the Card entries filtered from the view's data list.
            if (currentCards.size() > 0) {
                prefetchHelper.loadMoreData(response -> {
                    updateList(response.itemList, response.hasMore ? 2 : 3);
                    view.setNewsCollectionResponse(response);
                }, objectToCard(view));
            }
        }
    }

    @NotNull
    private List<Card> objectToCard(VineContract.View view) {
        // Entries that are not Cards are skipped, and a null data list yields an empty list, so
        // the result is never null.
        List<Object> allList = view.getDataList();
        List<Card> currentCards = new ArrayList<>();
        if (allList != null) {
            for (Object object : allList) {
                if (object instanceof Card) {
                    currentCards.add((Card) object);
                }
            }
        }
        return currentCards;
    }

    @Override
    protected void updateList(List<Card> list, int info) {
        super.updateList(list, info);
    }

    @Override
    public void loadMore() {
        loadMoreCollectionData();
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> list) {
        // Updated data from the base class is always passed on with code 2.
        updateList(list, 2);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // readCacheUseCase is final and set in the constructor, so this disposes the same instance
        // bound in setView.
        if (readCacheUseCase != null) {
            readCacheUseCase.dispose();
        }
    }
}
