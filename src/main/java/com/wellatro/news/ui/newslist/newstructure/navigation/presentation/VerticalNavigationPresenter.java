/*
 * Page presenter for the fragment. It converts the injected navigation data into a request once,
 * in the constructor, and starts a refresh with a loading animation using that request when
 * initialize() runs. The refresh work is delegated to VerticalNavigationRefreshPresenter, whose
 * view is set through bindRefreshViewToPresenter. The fragment passed to setView serves as the
 * lifecycle owner.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

/**
 * Logic receiver and presenter for {@link VerticalNavigationFragment}
 */
@RefreshScope
public class VerticalNavigationPresenter implements IRefreshPagePresenter<FullContentNaviItem> {

    private final VerticalNavigationRefreshPresenter refreshPresenter;

    private final VerticalNavigationRequest verticalNavigationRequest;

    private VerticalNavigationFragment view;

    @Inject
    public VerticalNavigationPresenter(VerticalNavigationData navigationData,
                                       VerticalNavigationRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // The request is built once here, and every initialize() call reuses this same request.
        this.verticalNavigationRequest = VerticalNavigationRequest.fromVerticalNavigationData(navigationData);
    }

    public void setView(VerticalNavigationFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<FullContentNaviItem> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void create() {

    }

    @Override
    public void initialize() {
        refreshPresenter.refreshWithLoadingAnimation(verticalNavigationRequest);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns null until setView has been called; the fragment calls setView right after it is
        // injected.
        return view;
    }
}
