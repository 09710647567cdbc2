/*
 * Runs guest-account creation as a process-wide singleton that forwards progress to a view and a
 * listener. createGuestAccount fires the start callbacks, then either starts a new attempt or,
 * when one is already running (isLogin), only refreshes the request and the retry budget in
 * CreateAccountUseCase. On Xiaomi-brand devices it first fetches an address through
 * GetXiaomiAddressUseCase and attaches that address to the request; on other devices it creates
 * the account directly. The outcome is reported online and passed to the account service, the view
 * and the listener, after which isLogin is cleared.
 */
package com.wellatro.news.ui.guide.newuser.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Build;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.guide.GuestLoginApi;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.guide.newuser.guestAccout.domain.CreateAccountUseCase;
import com.wellatro.news.ui.guide.newuser.guestAccout.domain.exception.CreateGuestException;
import com.wellatro.news.ui.guide.newuser.location.data.XiaomiAddressResponse;
import com.wellatro.news.ui.guide.newuser.location.domain.GetXiaomiAddressUseCase;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CreateGuestPresenter implements ICreateGuestPresenter {
    private static final String TAG = "NewUserLOg";

    private final CreateAccountUseCase createGuestAccountUseCase;
    private final GetXiaomiAddressUseCase getXiaomiAddressUseCase;
    /**
     * Holds views that are not LifecycleOwners weakly, so the singleton does not keep them
     * reachable.
     */
    private WeakReference<ICreateGuestPresenter.ICreateGuestView> viewWeakReference;
    private WeakReference<ICreateGuestPresenter.CreateGuestListener> createGuestListenerWeakReference;
    /**
     * Strong reference, used only for LifecycleOwner views and cleared by destroy.
     */
    private ICreateGuestPresenter.ICreateGuestView view;
    /**
     * True from the start of a creation until its observer gets onNext or onError; it decides
     * whether a call starts a new attempt.
     */
    private boolean isLogin = false;
    /**
     * Latest request; package-visible so that FirstLaunchReportRunnable can read its position and
     * auto-login flag.
     */
    LoginRequest mLoginRequest;
    /**
     * Address from the last Xiaomi lookup, reused for requests that arrive while a creation is
     * running; null on other brands.
     */
    private XiaomiAddressResponse mAddressResponse;

    public static CreateGuestPresenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance and its two use cases, built with Schedulers.io and the Android
     * main thread, are created on the first getInstance call.
     */
    private static class InstanceHolder {
        static final CreateGuestPresenter instance = new CreateGuestPresenter(new CreateAccountUseCase(Schedulers.io(),
                AndroidSchedulers.mainThread()), new GetXiaomiAddressUseCase(Schedulers.io(),
                AndroidSchedulers.mainThread()));
    }

    private CreateGuestPresenter(CreateAccountUseCase createGuestAccountUseCase, GetXiaomiAddressUseCase getXiaomiAddressUseCase) {
        this.createGuestAccountUseCase = createGuestAccountUseCase;
        this.getXiaomiAddressUseCase = getXiaomiAddressUseCase;
    }

    @Override
    public void setView(ICreateGuestPresenter.ICreateGuestView sView) {
        if (sView != null && sView instanceof LifecycleOwner) {
            view = sView;
        } else {
            if (sView != null) {
                viewWeakReference = new WeakReference<>(sView);
            }
        }
    }

    /**
     * A null listener is ignored, so the previous listener stays in place.
     */
    public void setCreateGuestListener(ICreateGuestPresenter.CreateGuestListener createGuestListener) {
        if (createGuestListener != null) {
            createGuestListenerWeakReference = new WeakReference<>(createGuestListener);
        }
    }

    @Override
    public void createGuestAccount(LoginRequest loginRequest) {
        if (loginRequest == null) {
            return;
        }

        // Requests with no retry budget are dropped before any callback fires, so through this
        // presenter the use case counter starts at 1 or more.
        if (loginRequest.getRetryMaxCount() <= 0) {
            return;
        }
        // This replaces the stored request even while a creation is running, and the success and
        // failure callbacks pass this field, so they report the newest request.
        mLoginRequest = loginRequest;
        ICreateGuestPresenter.ICreateGuestView createGuestPresenterView = getCreateGuestView();
        if (createGuestPresenterView != null) {
            createGuestPresenterView.createGuestStartView();
        }
        ICreateGuestPresenter.CreateGuestListener createGuestListener = getCreateGuestListener();
        if (createGuestListener != null) {
            createGuestListener.onCreateGuestStart();
        }
        // Registers the presenter with the view's lifecycle on every call; only LifecycleOwner
        // views provide one.
        if (getLifecycleOwner() != null) {
            getLifecycleOwner().getLifecycle().addObserver(this);
        }

        LogUtils.v(TAG, "isLogin=" + isLogin);
        if (!isLogin) {
            reportStartGuestUmengLog();
            isLogin = true;

            // If it is not the xiaomi phone, do not perform the interface for obtaining xiaomi addresses.
            if (!"xiaomi".equalsIgnoreCase(Build.BRAND)) {
                mAddressResponse = null;
                _createGuestAccount(mLoginRequest);
            } else {
                // Creation waits for the address: the lookup's onNext both stores the address for
                // later calls and starts the creation.
                getXiaomiAddressUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<XiaomiAddressResponse>() {
                    @Override
                    public void onNext(XiaomiAddressResponse locationResponse) {
                        mAddressResponse = locationResponse;
                        if (mAddressResponse != null) {
                            mLoginRequest.setAddress(mAddressResponse.address);
                        }
                        _createGuestAccount(mLoginRequest);
                    }
                });
            }
        } else {
            // A running creation is not restarted. The newest request gets the stored address, and
            // its budget replaces the use case's remaining count.
            if (mAddressResponse != null) {
                mLoginRequest.setAddress(mAddressResponse.address);
            }
            updateCreateGuestRequest(mLoginRequest);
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

    /**
     * Drops only the view references; the listener and isLogin are kept because the instance
     * outlives any view.
     */
    @Override
    public void destroy() {
        if (viewWeakReference != null) {
            viewWeakReference = null;
        }
        view = null;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        if (view instanceof LifecycleOwner) {
            return (LifecycleOwner) view;
        } else {
            return null;
        }
    }

    private void updateCreateGuestRequest(LoginRequest loginRequest) {
        createGuestAccountUseCase.updateGuestRequest(loginRequest);
    }

    private void _createGuestAccount(final LoginRequest loginRequest) {
        LogUtils.d(TAG, "_createGuestAccount");
        createGuestAccountUseCase.execute(loginRequest, new DefaultDisposableObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse loginResponse) {
                // isAuto is passed as true, so the report reason is auto, and the attempt number
                // comes from getRetryCount in the use case.
                reportCreateGuestSuccessLog(true, loginResponse == null ? loginRequest.getRetryMaxCount() : loginResponse.getRetryCount());
                // Cleared before the view and listener are notified, so a createGuestAccount call
                // made from those callbacks starts a new attempt.
                isLogin = false;
                ApiServiceManager.get(AccountApiService.class).notifyAccountChange(loginResponse.getAccountChangeInfo());
                ICreateGuestPresenter.ICreateGuestView createGuestPresenterView = getCreateGuestView();
                if (createGuestPresenterView != null) {
                    createGuestPresenterView.createGuestSuccessView(loginResponse);
                }
                ICreateGuestPresenter.CreateGuestListener createGuestListener = getCreateGuestListener();
                if (createGuestListener != null) {
                    createGuestListener.onCreateGuestSuccess(mLoginRequest, loginResponse);
                }
                LoginInBackGroundPresenter.getInstance().resetReloginStatus();
            }

            @Override
            public void onError(Throwable e) {
                isLogin = false;
                LoginResponse loginResponse = null;
                // Only CreateGuestException carries a response. For any other error the failure
                // report is skipped, the view and listener receive null, and reportLog gets -1.
                if (e instanceof CreateGuestException) {
                    loginResponse = ((CreateGuestException) e).loginResponse;
                }
                reportCreateGuestFailedLog(loginResponse);
                ICreateGuestPresenter.ICreateGuestView createGuestPresenterView = getCreateGuestView();
                if (createGuestPresenterView != null) {
                    createGuestPresenterView.createGuestFailedView(loginResponse);
                }
                ICreateGuestPresenter.CreateGuestListener createGuestListener = getCreateGuestListener();
                if (createGuestListener != null) {
                    createGuestListener.onCreateGuestFailed(mLoginRequest, loginResponse);
                }
                reportLog(loginResponse != null ? loginResponse.getErrcode() : -1);
                LoginInBackGroundPresenter.getInstance().resetReloginStatus();
            }
        });
    }

    /**
     * Position is empty when no request is stored; umengCreateGuestResultInfo runs only when
     * reportOnlineCreateGuest returns true.
     */
    public void reportCreateGuestSuccessLog(boolean isAuto, int retrycount) {
        String position = mLoginRequest == null ? "" : mLoginRequest.getLoginPosition();
        boolean isReport = ReportGuestFirstEnterOnlineUtils.reportOnlineCreateGuest(new ReportGuestFirstEnterOnlineUtils.CreateUidPbData.Builder()
                .success(true)
                .reason(isAuto ? "auto" : "retry")
                .code(0)
                .requestTimes(retrycount)
                .apiName(GuestLoginApi.LOGIN_AS_GUEST.getApiName())
                .apiPosition(position)
                .build());
        if (isReport) {
            umengCreateGuestResultInfo(0, position);
        }
    }

    /**
     * Uses the response's message as the reason and its retryCount as requestTimes.
     */
    private void reportCreateGuestFailedLog(LoginResponse response) {
        if (response == null) {
            return;
        }
        int code = response.getErrcode();
        String position = mLoginRequest == null ? "" : mLoginRequest.getLoginPosition();
        boolean isReport = ReportGuestFirstEnterOnlineUtils.reportOnlineCreateGuest(new ReportGuestFirstEnterOnlineUtils.CreateUidPbData.Builder()
                .success(false)
                .reason(response.getMessage())
                .code(code)
                .requestTimes(response.getRetryCount())
                .apiName(GuestLoginApi.LOGIN_AS_GUEST.getApiName())
                .apiPosition(position)
                .build());
        if (isReport) {
            umengCreateGuestResultInfo(code, position);
        }
    }

    private static void umengCreateGuestResultInfo(int errorCode, String position) {
    }

    /**
     * Submits a report event that carries the error code.
     */
    private static void reportLog(int errorCode) {
        new Report.Builder(3721)
                .extraParams("error_code", errorCode)
                .submit();
    }

    private void reportStartGuestUmengLog() {

    }

    /**
     * Prefers the strong view, and returns null when neither reference is set or the weakly held
     * view was collected.
     */
    private ICreateGuestPresenter.ICreateGuestView getCreateGuestView() {
        if (view != null) {
            return view;
        } else if (viewWeakReference != null) {
            return viewWeakReference.get();
        }
        return null;
    }

    private ICreateGuestPresenter.CreateGuestListener getCreateGuestListener() {
        if (createGuestListenerWeakReference != null) {
            return createGuestListenerWeakReference.get();
        }
        return null;
    }
}
