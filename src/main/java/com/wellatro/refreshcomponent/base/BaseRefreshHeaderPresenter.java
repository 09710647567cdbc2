package com.wellatro.refreshcomponent.base;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.refreshcomponent.RefreshComponent;

/**
 * Presenter of a colourful refresh header: by default it paints the header in the app's primary
 * colour. Subclasses fetch their colour elsewhere.
 */
public class BaseRefreshHeaderPresenter implements IColorfulRefreshHeaderPresenter {

    protected IColorfulRefreshHeaderView view;

    public void setView(IColorfulRefreshHeaderView view) {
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

    /**
     * The screen the header lives on, when it has a lifecycle.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view != null && view.context() instanceof LifecycleOwner ? (LifecycleOwner) view.context() : null;
    }
}
