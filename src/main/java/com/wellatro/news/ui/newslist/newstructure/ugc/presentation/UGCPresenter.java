/*
 * Drives a screen of user cards by running the refresh, load-more, update and delete use cases and
 * pushing the results to a UGCView. Each list response is filtered down to its UgcJokeCard items
 * before the view sees it. The constructor registers with EventBus and starts a refresh at once,
 * and destroy() unregisters and disposes every use case. setView must be called before any result
 * arrives, because every callback reaches the view through mUGCView. switchMode posts an event
 * that this same presenter receives on the main thread to update the delete button.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DeleteUgcUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCUpdateUseCase;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class UGCPresenter implements IRefreshPagePresenter<Card> {

    /**
     * Edit-mode flag, flipped by switchMode and read by isEditMode, both of which are synchronized
     * on this presenter.
     */
    boolean isEdit;
    private final UGCRefreshUseCase mRefreshUseCase;
    private final UGCLoadMoreUseCase mLoadMoreUseCase;
    private final UGCUpdateUseCase mChannelUpdateUseCase;
    private final DeleteUgcUseCase mDeleteUgcUseCase;
    private final IncreaseRefCountUseCase mChannelRepoIncreaseRefUseCase;
    private final DecreaseRefCountUseCase mChannelRepoDecreaseRefUseCase;

    private UGCView mUGCView;
    /**
     * True when the last refresh or load-more response said more pages exist; refreshUGCList sets
     * it to false before its request, so isNeedLoadMore is false while that refresh is in flight.
     */
    private boolean mbHasMore;

    @Inject
    public UGCPresenter(IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase, UGCRefreshUseCase refreshUseCase, UGCLoadMoreUseCase loadMoreUseCase, UGCUpdateUseCase updateUseCase, LifecycleOwner owner) {
        // Registering here lets onMessageEvent receive the event that switchMode posts; destroy()
        // is the matching unregister.
        EventBus.getDefault().register(this);
        mRefreshUseCase = refreshUseCase;
        mLoadMoreUseCase = loadMoreUseCase;
        mChannelUpdateUseCase = updateUseCase;
        // Unlike the other use cases, this one is built here from the lifecycle owner, the RxJava
        // IO scheduler and the Android main-thread scheduler.
        mDeleteUgcUseCase = new DeleteUgcUseCase(owner, Schedulers.io(), AndroidSchedulers.mainThread());
        mChannelRepoIncreaseRefUseCase = increaseRefCountUseCase;
        mChannelRepoDecreaseRefUseCase = decreaseRefCountUseCase;
        // The first refresh starts as soon as the presenter is built, with no call needed from the
        // view.
        refreshUGCList();
    }

    public void setView(UGCView ugcView) {
        mUGCView = ugcView;
    }

    /**
     * Only shows the loading indicator and starts no request; the indicator is hidden when a
     * refresh or load-more answers.
     */
    public void loadUGCLists() {
        mUGCView.showLoading();
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void updateData() {
        // Re-fetches through the update use case and shows only the UgcJokeCard items: a response
        // of three cards, two of them UgcJokeCard, shows a list of two.
        mChannelUpdateUseCase.execute(new UpdateRequest(), new DefaultDisposableObserver<UpdateResponse<Card>>() {
            @Override
            public void onNext(UpdateResponse<Card> updateResponse) {
                List<UgcJokeCard> ugcCards = new ArrayList<>(updateResponse.itemList.size());
                for (Card c : updateResponse.itemList) {
                    if (c instanceof UgcJokeCard) {
                        ugcCards.add((UgcJokeCard) c);
                    }
                }
                mUGCView.showUGCList(ugcCards);
            }

            @Override
            public void onError(Throwable t) {
                // Only an empty-data error shows the empty view; any other error leaves the screen
                // as it is.
                if (t instanceof NullDataException) {
                    mUGCView.showNono();
                }
            }

        });
    }


    @Override
    public void clickRefresh() {
    }


    /**
     * Sends the selected cards for deletion as two lists of the same order, UGC ids and doc ids.
     * For cards A (selected, id "a"), B (not selected) and C (selected, id null), only A is sent.
     */
    public void deleteUGCLists() {
        List<String> deleteUgcList = new ArrayList<>();
        List<String> deleteDocIdList = new ArrayList<>();
        List<UgcJokeCard> jokeCardWithPictureList = mUGCView.getJokeCardList();
        if (jokeCardWithPictureList == null || jokeCardWithPictureList.isEmpty()) {
            return;
        }
        for (UgcJokeCard jokecardWithPic : jokeCardWithPictureList) {
            if (jokecardWithPic.isSelected() && jokecardWithPic.id != null) {
                deleteUgcList.add(jokecardWithPic.mUgcId);
                deleteDocIdList.add(jokecardWithPic.id);
            }
        }
        // With nothing selected, no request is made and the view gets neither callback.
        if (!deleteUgcList.isEmpty()) {
            mDeleteUgcUseCase.execute(DeleteUgcUseCase.Request.create(deleteUgcList, deleteDocIdList), new DefaultDisposableObserver<DeleteUgcUseCase.Response>() {
                @Override
                public void onNext(DeleteUgcUseCase.Response response) {
                    if (response.mbIsSuccessful) {
                        mUGCView.onUGCDeleteSuccess();
                        // After a successful delete the list is fetched again so the removed cards
                        // disappear.
                        updateData();
                    } else {
                        mUGCView.onUGCDeleteFail();
                    }
                }
            });
        }

    }

    /**
     * Toggles edit mode, shows the button for the opposite action, then posts an event that
     * onMessageEvent handles to refresh the delete button state.
     */
    public synchronized void switchMode() {
        isEdit = !isEdit;
        if (isEdit) {//编辑
            mUGCView.showCancel();
        } else {
            mUGCView.showEdit();
        }
        EventBus.getDefault().post(new EventNotifyUpdateActivity());
    }

    public void refreshUGCList() {
        mbHasMore = false;
        mRefreshUseCase.execute(new RefreshRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onError(Throwable t) {
                mUGCView.hideLoading();
                // NullDataException shows the empty view; other errors show a message (see
                // showErrorView).
                showErrorView(t);
            }

            @Override
            public void onNext(RefreshResponse<Card> response) {
                mUGCView.hideLoading();
                List<UgcJokeCard> ugcCards = new ArrayList<>(response.itemList.size());
                for (Card c : response.itemList) {
                    if (c instanceof UgcJokeCard) {
                        ugcCards.add((UgcJokeCard) c);
                    }
                }
                mUGCView.showUGCList(ugcCards);
                // hasMore is stored only after the list is shown; an error leaves it false, so no
                // load-more follows a failed refresh.
                mbHasMore = response.hasMore;
            }
        });
    }

    public void loadMoreUGCList() {
        // A successful response updates mbHasMore. An error only hides the
        // loading indicator and shows no error view.
        mLoadMoreUseCase.execute(new RefreshRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onNext(RefreshResponse<Card> response) {
                mUGCView.hideLoading();
                List<UgcJokeCard> ugcCards = new ArrayList<>(response.itemList.size());
                for (Card c : response.itemList) {
                    if (c instanceof UgcJokeCard) {
                        ugcCards.add((UgcJokeCard) c);
                    }
                }
                mUGCView.showUGCList(ugcCards);
                mbHasMore = response.hasMore;
            }

            @Override
            public void onError(Throwable t) {
                mUGCView.hideLoading();
            }
        });

    }

    /**
     * Picks what to show for a failed refresh: the empty view for NullDataException, the
     * exception's own tip for FetchDataFailException, and the default service error string for
     * anything else.
     */
    private void showErrorView(Throwable t) {
        if (t instanceof NullDataException) {
            mUGCView.showNono();
        } else {
            mUGCView.showError(t instanceof FetchDataFailException ? ((FetchDataFailException) t).contentTip() : ResourceUtil.getString(R.string.default_service_error_tip));
        }
    }

    /**
     * Read by the view to decide whether to request the next page.
     */
    public boolean isNeedLoadMore() {
        return mbHasMore;
    }

    /**
     * Runs on the main thread for every EventNotifyUpdateActivity, including the one switchMode
     * posts, and enables or disables the delete button from the view's local list state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNotifyUpdateActivity eventNotifyUpdateActivity) {
        final boolean state = mUGCView.getLocalListState();
        if (state) {
            mUGCView.showButtomCanDelete();
        } else {
            mUGCView.showButtomCannotDelete();
        }
    }


    @Override
    public void create() {
        // Increments the channel reference count; the empty observer ignores the result. destroy()
        // decrements it.
        mChannelRepoIncreaseRefUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<>());
    }

    @Override
    public void resume() {
        // Same fetch and filtering as updateData, but onError is not overridden, so an empty
        // result does not show the empty view here.
        mChannelUpdateUseCase.execute(new UpdateRequest(), new DefaultDisposableObserver<UpdateResponse<Card>>() {
            @Override
            public void onNext(UpdateResponse<Card> updateResponse) {
                List<UgcJokeCard> ugcCards = new ArrayList<>(updateResponse.itemList.size());
                for (Card c : updateResponse.itemList) {
                    if (c instanceof UgcJokeCard) {
                        ugcCards.add((UgcJokeCard) c);
                    }
                }
                mUGCView.showUGCList(ugcCards);
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {

        // Unregistering first stops onMessageEvent from reaching the view during teardown.
        EventBus.getDefault().unregister(this);

        if (!mChannelRepoIncreaseRefUseCase.isDisposed()) {
            mChannelRepoIncreaseRefUseCase.dispose();
        }
        // Balances the increment made in create().
        mChannelRepoDecreaseRefUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
        if (!mChannelRepoDecreaseRefUseCase.isDisposed()) {
            mChannelRepoDecreaseRefUseCase.dispose();
        }
        mLoadMoreUseCase.dispose();
        mRefreshUseCase.dispose();
        mChannelUpdateUseCase.dispose();
        mDeleteUgcUseCase.dispose();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view must also implement LifecycleOwner, or this cast throws ClassCastException.
        return (LifecycleOwner) mUGCView;
    }

    /**
     * Synchronized so it reads the flag under the same lock that switchMode writes it with.
     */
    public synchronized boolean isEditMode() {
        return isEdit;
    }

    /**
     * Passes the call straight to the view.
     */
    public synchronized void initView() {
        mUGCView.initView();
    }
}
