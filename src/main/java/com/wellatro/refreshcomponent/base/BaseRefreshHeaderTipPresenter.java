package com.wellatro.refreshcomponent.base;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.refreshcomponent.RefreshComponent;

/**
 * Presenter of the tip shown under the header after a refresh: by default it paints the tip in the
 * app's primary colour.
 */
public class BaseRefreshHeaderTipPresenter implements IBaseRefreshHeaderTipPresenter {

    protected IBaseRefreshHeaderTipView view;

    public void setView(IBaseRefreshHeaderTipView view) {
        this.view = view;
    }

    @Override
    public void fetchBackgroundColor() {
        if (view != null) {
            view.onBackgroundColorFetch(RefreshComponent.primaryColor);
        }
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
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view != null && view.context() instanceof LifecycleOwner ? (LifecycleOwner) view.context() : null;
    }
}
