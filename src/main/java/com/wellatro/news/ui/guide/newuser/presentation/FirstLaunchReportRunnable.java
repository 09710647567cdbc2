/*
 * Reports a guest login event with the stored request's position. Unless the app's enter status is
 * signed off, it also logs first_launch2 as auto or retry, depending on the request's auto-login
 * flag.
 */
package com.wellatro.news.ui.guide.newuser.presentation;

import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;

class FirstLaunchReportRunnable implements Runnable {

    /**
     * Read when run executes, so the report uses whatever request the presenter holds at that
     * moment, which may be null.
     */
    final CreateGuestPresenter presenter;

    FirstLaunchReportRunnable(CreateGuestPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void run() {
        ReportProxy.reportLoginEvent(null, "guest", presenter.mLoginRequest == null ? "" : presenter.mLoginRequest.getLoginPosition());

        if (!ApiServiceManager.get(AppApiService.class).isEnterAppStatusSignOff()) {
            String action;
            if (presenter.mLoginRequest != null && presenter.mLoginRequest.isAutoLogin()) {
                ReportProxy.logEvent(null, "first_launch2", "auto_" + presenter.mLoginRequest.getLoginPosition());
                action = "auto";
            } else {
                ReportProxy.logEvent(null, "first_launch2", "retry_" + (presenter.mLoginRequest == null ? "" : presenter.mLoginRequest.getLoginPosition()));
                action = "retry";
            }
            LogUtils.d("NewUserLOg", action);
        }
    }
}
