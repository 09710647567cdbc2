/*
 * Creates a guest account by wrapping GuestAccountUtil's callback in an Observable and retrying
 * failures. Building the observable first loads the request's retry budget into a shared
 * AtomicInteger. Each failure decrements that counter inside retryWhen and resubscribes the whole
 * chain until the budget runs out. Each callback builds a LoginResponse whose retryCount is
 * derived from the same counter, so the counter's value at callback time decides the reported
 * attempt number.
 */
package com.wellatro.news.ui.guide.newuser.guestAccout.domain;

import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.guide.GuestAccountUtil;
import com.wellatro.news.ui.guide.LoginFinishListenerWrapper;
import com.wellatro.news.ui.guide.newuser.guestAccout.domain.exception.CreateGuestException;
import com.wellatro.news.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

public class CreateAccountUseCase extends UseCase<LoginRequest, LoginResponse> {
    private static final String TAG = "NewUserLOg";
    /**
     * Remaining retries, decremented by retryWhen and read by getRetryCount; updateGuestRequest
     * replaces the initial 2 before any chain is built.
     */
    private final AtomicInteger maxRetryCount = new AtomicInteger(2);
    private LoginRequest loginRequest;
    private int maxCount;

    public CreateAccountUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
    }

    /**
     * Resets both the remaining and the total budget. The presenter also calls this while a chain
     * is running, which restarts the count for that chain; the running chain keeps the request it
     * was built with.
     */
    public void updateGuestRequest(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
        maxRetryCount.set(loginRequest.getRetryMaxCount());
        maxCount=loginRequest.getRetryMaxCount();
        LogUtils.v(TAG,"maxCount="+maxCount);
    }

    @Override
    public Observable<LoginResponse> buildUserCaseObservable(final LoginRequest loginRequest) {
        updateGuestRequest(loginRequest);
        // The emitted counter only acts as a trigger: every resubscription from retryWhen runs
        // flatMap again and starts a fresh creation with the same request.
        return Observable.just(maxRetryCount)
                .flatMap(new Function<AtomicInteger, ObservableSource<LoginResponse>>() {
                    @Override
                    public ObservableSource<LoginResponse> apply(AtomicInteger atomicInteger) {
                        LogUtils.v(TAG, "atomicInteger=" + atomicInteger.get());
                        return _createGuest(loginRequest);
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<AtomicInteger>>() {
                    @Override
                    public ObservableSource<AtomicInteger> apply(Observable<Throwable> throwableObservable) {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<AtomicInteger>>() {
                            @Override
                            public ObservableSource<AtomicInteger> apply(Throwable throwable) {
                                LogUtils.v(TAG, "maxRetryCount.get()" + maxRetryCount.get());
                                // getAndDecrement tests the value before decrementing. With a
                                // budget of 2, the first failure sees 2 and retries, the second
                                // sees 1 and retries, and the third sees 0 and passes the error
                                // on, so three attempts run in total.
                                if (maxRetryCount.getAndDecrement() > 0) {
                                    return Observable.just(maxRetryCount);
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    private ObservableSource<LoginResponse> _createGuest(final LoginRequest loginRequest) {
        if (loginRequest == null) {
            // An empty source completes without a value, so a null request reaches neither onNext
            // nor onError downstream.
            return Observable.empty();
        }
        return Observable.create(new ObservableOnSubscribe<LoginResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<LoginResponse> e) {
                GuestAccountUtil guestAccountUtil = new GuestAccountUtil(null);
                guestAccountUtil.setListener(new LoginFinishListenerWrapper() {
                    @Override
                    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {
                        if (e.isDisposed()) {
                            return;
                        }
                        LoginResponse loginResponse = new LoginResponse.Builder()
                                .errcode(0)
                                .message("")
                                .retryCount(getRetryCount())
                                .accountChangeInfo(accountChangeInfo)
                                .build();

                        e.onNext(loginResponse);

                    }

                    @Override
                    public void onLoginFail(int errorCode, String errorMessage) {
                        if (e.isDisposed()) {
                            return;
                        }
                        LoginResponse loginResponse = new LoginResponse.Builder()
                                .errcode(errorCode)
                                .message(errorMessage)
                                .retryCount(getRetryCount())
                                .build();

                        // The exception triggers retryWhen and, once the budget is spent, reaches
                        // the subscriber's onError with the response attached.
                        e.onError(new CreateGuestException(loginResponse));
                    }
                });
                guestAccountUtil.setAddress(loginRequest.getAddress());
                guestAccountUtil.createGuestAccount();
            }
        });
    }

    private int getRetryCount(){
        // Worked from the counter at callback time: a budget of 2 gives 2-2+1=1, then 2, then 3.
        // Results below maxCount are reported as 1, so a budget of 3 gives 1, 1, 3, 4.
        int retrycount = maxCount - maxRetryCount.get()+1;
        if (retrycount<maxCount) {
            return 1;
        } else {
            return retrycount;
        }
    }
}
