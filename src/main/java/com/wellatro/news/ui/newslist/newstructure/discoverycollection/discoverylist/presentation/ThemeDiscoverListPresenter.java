/*
 * Drives the theme discover list page. It builds one request from the album id and content ids and
 * hands all refreshing to the injected refresh presenter. That presenter's success callback posts
 * the title event that the activity shows. create and destroy raise and lower a reference count
 * through the two use cases. The fragment is kept only to serve as the lifecycle owner.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ThemeDiscoverListPresenter implements IRefreshPagePresenter<Card> {

    private final ThemeDiscoverListRefreshPresenter refreshPresenter;
    /**
     * This is null until the fragment's onCreateView calls setView, and getLifecycleOwner returns
     * it as it stands.
     */
    private ThemeDiscoverListFragment view;
    private final ThemeDiscoverListRequest request;
    protected IncreaseRefCountUseCase increaseRefCountUseCase;
    protected DecreaseRefCountUseCase decreaseRefCountUseCase;

    @Inject
    public ThemeDiscoverListPresenter(GetThemeDiscoverListData data,
                                      ThemeDiscoverListRefreshPresenter refreshPresenter,
                                      IncreaseRefCountUseCase increaseRefCountUseCase,
                                      DecreaseRefCountUseCase decreaseRefCountUseCase) {

        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // The request is built once here, so every initial load and every retry sends the same
        // album id and content ids.
        request = new ThemeDiscoverListRequest.Builder().setAlbum_id(data.album_id).setContentids(data.contentids).build();
        // Each presenter instance adds its own listener. Whenever the refresh presenter reports
        // success, the response's theme title goes out on the default bus for the activity's
        // toolbar.
        this.refreshPresenter.addOnRefreshCompleteListener(new RefreshPresenter.OnRefreshCompleteListener<Card,
                ThemeDiscoverListResponse>() {
            @Override
            public void onRefreshSuccess(ThemeDiscoverListResponse response) {
                EventBus.getDefault().post(new GetThemeDiscoverTitleSucceedEvent(response.mThemeTitle));
            }

            @Override
            public void onRefreshFail(Throwable throwable) {

            }
        });
    }

    public void setView(ThemeDiscoverListFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }


    @Override
    public void clickRefresh() {

    }

    public void sendRequestWhenReFetch() {
        // The fragment's empty-view retry calls this. Unlike initialize, it asks for the loading
        // animation.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void create() {
        // The result goes to a DefaultDisposableObserver, and nothing here reads it.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Balances the increment made in create.
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }
}
