package com.wellatro.thor.presentation;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.wellatro.cleanmvp.IPresenter;

public interface IRefreshEmptyViewPresenter extends IPresenter {
    /**
     * The view shown over a refresh list when it has nothing to show, with its own lifecycle hooks.
     */
    interface IRefreshEmptyView extends IPresenter.IView {
        void setErrorStr(String errorStr);

        void setErrorImg(@DrawableRes int errorImg);

        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void show(Throwable throwable);

        void hide();

        boolean isShowing();

        View getView();
    }
}
