/*
 * Loads the list of comic boards for the board activity and chooses the tab to open first.
 * refreshDataWithRequest runs the use case with one fixed request. Each response is turned on a
 * computation thread into one ComicViewPagerData per board item. Back on the main thread, the
 * position whose key matches the initial rank type is passed with the list to the activity's
 * updateFragment. setView must come first, since it also gives the activity to the use case as
 * lifecycle owner. destroy disposes both the use case and the inner conversion subscription.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardListPresenter implements IPresenter {

    private final ComicBoardListRefreshUseCase refreshUseCase;
    private final ComicBoardListRequest request;
    private ComicBoardActivity view;
    /**
     * Holds only the latest conversion subscription; each onNext overwrites it, so destroy
     * disposes the most recent one.
     */
    private Disposable tempDisposable;
    /**
     * Compared against each item's key to pick the starting tab.
     */
    private String initialRankType;
    private int initialRankListId;

    @Inject
    public ComicBoardListPresenter(@NonNull ComicBoardListRefreshUseCase refreshUseCase) {
        this.refreshUseCase = refreshUseCase;
        // A single request object is created here and reused for every call.
        this.request = new ComicBoardListRequest();
    }

    public void setView(ComicBoardActivity view) {
        this.view = view;
        refreshUseCase.setLifecycleOwner(view);
    }

    public void setInitialRankTypeAndList(String rankType, int rankListId) {
        initialRankType = rankType;
        initialRankListId = rankListId;
    }

    public final void refreshDataWithRequest() {
        refreshUseCase.execute(request, new DisposableObserver<ComicBoardListResponse>() {
            @Override
            public void onNext(ComicBoardListResponse comicBoardListResponse) {
                // The mapping runs on the computation scheduler, and the result is delivered on
                // the main thread, where the activity's view is updated.
                tempDisposable = Observable.just(comicBoardListResponse)
                        .flatMap(new Function<ComicBoardListResponse, ObservableSource<ArrayList<ComicViewPagerData>>>() {
                            @Override
                            public ObservableSource<ArrayList<ComicViewPagerData>> apply(ComicBoardListResponse comicBoardListResponse) throws Exception {
                                // A null response yields an empty observable, so the consumer
                                // below is not called and the activity is not updated.
                                if (comicBoardListResponse != null) {
                                    // Sized to the item count, since exactly one entry is added
                                    // per item.
                                    ArrayList<ComicViewPagerData> list = new ArrayList<>(comicBoardListResponse.itemList.size());
                                    for (ComicBoardList comicBoardList : comicBoardListResponse.itemList) {
                                        // Each board item supplies kind, key, rankName and rankId,
                                        // in that order, to the pager data.
                                        list.add(new ComicViewPagerData(comicBoardList.kind, comicBoardList.key, comicBoardList.rankName, comicBoardList.rankId));
                                    }
                                    return Observable.just(list);
                                } else {
                                    return Observable.empty();
                                }
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ArrayList<ComicViewPagerData>>() {
                            @Override
                            public void accept(ArrayList<ComicViewPagerData> list) throws Exception {
                                // Stays 0 when no key matches; for keys a, b, c and
                                // initialRankType "b", the loop stops at index 1.
                                int initialPosition = 0;
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        ComicViewPagerData data = list.get(i);
                                        if (data != null && TextUtils.equals(data.key, initialRankType)) {
                                            initialPosition = i;
                                            // If keys repeat, the first match wins.
                                            break;
                                        }
                                    }
                                }
                                view.updateFragment(list, initialPosition, false);
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A null list with position -1 and the flag set to true is how failure reaches the
                // activity.
                view.updateFragment(null, -1, true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Disposes the use case's own subscription, then the inner conversion one if any response
        // has started it.
        refreshUseCase.dispose();
        if (tempDisposable != null) {
            tempDisposable.dispose();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }
}
