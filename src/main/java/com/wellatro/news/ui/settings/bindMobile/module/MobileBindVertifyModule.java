/*
 * Keeps the bind-verify view and a request-position string given at construction. Each value is
 * exposed through its own provider method. createPresenter builds a new MobileBindVerifyPresenter
 * from both values on every call. Neither value is checked for null in this class.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyPresenter;

import dagger.Provides;

@dagger.Module
public class MobileBindVertifyModule {
    private final String requestPosition;
    private final MobileBindVerifyContract.MobileBindVerifyView verifyView;

    public MobileBindVertifyModule(MobileBindVerifyContract.MobileBindVerifyView mobileBindVerifyView, String requestPosition) {
        this.verifyView = mobileBindVerifyView;
        this.requestPosition = requestPosition;
    }

    @Provides
    public MobileBindVerifyContract.MobileBindVerifyView provideView() {
        return this.verifyView;
    }

    @Provides
    public String provideRequestPosition() {
        return this.requestPosition;
    }

    /**
     * Passes the view and request position straight to the presenter constructor. The factory's
     * null check covers only the returned presenter, not these arguments.
     */
    @Provides
    public MobileBindVerifyContract.IMobileBindVerifyPresenter createPresenter() {
        return new MobileBindVerifyPresenter(this.verifyView, this.requestPosition);
    }
}
