/*
 * Drives the vertical card list by forwarding page events to a VerticalRefreshPresenter, using one
 * VerticalRequest built from the VerticalData. It also brackets its life with two reference-count
 * use cases: create runs the increase use case and destroy runs the decrease one, each with an
 * empty request and a default observer, so the two calls must stay paired. initialize and
 * sendRequestWhenReFetch both refresh with the loading animation, and clickRefresh does nothing.
 * The fragment must call setView before getLifecycleOwner is used.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class VerticalPresenter implements IRefreshPagePresenter<Card> {

    private final VerticalRefreshPresenter refreshPresenter;
    private final VerticalRequest verticalRequest;
    /**
     * Protected so subclasses can reach the use cases; they are assigned only in the constructor.
     */
    protected IncreaseRefCountUseCase increaseRefCountUseCase;
    protected DecreaseRefCountUseCase decreaseRefCountUseCase;

    private VerticalFragment view;

    @Inject
    public VerticalPresenter(
            VerticalData verticalData,
            VerticalRefreshPresenter refreshPresenter,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // Derived once, so every refresh uses this same request.
        this.verticalRequest = VerticalRequest.fromVerticalData(verticalData);
    }

    public void setView(VerticalFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
    }


    @Override
    public void initialize() {
        refreshPresenter.refreshWithLoadingAnimation(verticalRequest);
    }


    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(verticalRequest);
    }

    @Override
    public void create() {
        // The result goes to a DefaultDisposableObserver, so nothing in this method waits on or
        // reacts to the count change.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Mirrors the increase in create; dropping either call leaves the count unbalanced.
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns null until setView has been called.
        return view;
    }

}
