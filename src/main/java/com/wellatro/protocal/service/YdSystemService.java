/*
 * Exposes three system operations to the service protocol: copying text to the clipboard,
 * finishing the top activity and opening the dialer. call maps the action name to one of them,
 * each a cold Observable that does its work on subscription and emits a single response, and
 * unmatched actions get ACTION_NOT_FOUND.
 */
package com.wellatro.protocal.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

public class YdSystemService implements IService {

    public static final String MODULE_NAME = "systemInterface";

    private static final String ACTION_SET_CLIP_BOARD = "";
    private static final String ACTION_GET_CLIP_BOARD = "clipboard";
    private static final String ACTION_GO_BACK = "goBack";
    private static final String ACTION_PHONE_CALL = "makeACall";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile YdSystemService INSTANCE = null;


    private YdSystemService() {
    }

    public static YdSystemService getInstance() {
        if (INSTANCE == null) {
            synchronized (YdSystemService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YdSystemService();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        String action = request.action;
        // TextUtils.equals is null-safe, so a null action reaches the ACTION_NOT_FOUND fallback.
        if (TextUtils.equals(action, ACTION_GET_CLIP_BOARD)) {
            return doClipBoardAction(request);
        } else if (TextUtils.equals(action, ACTION_GO_BACK)) {
            return doActivityFinish(request);
        } else if (TextUtils.equals(action, ACTION_PHONE_CALL)) {
            return doMakePhoneCall(request);
        }
        return Observable.just(new ServiceResponse(ServiceConstants.ACTION_NOT_FOUND));
    }


    /**
     * Copies the "content" parameter through YdUtil.setCopyText and reports success once that
     * returns; a missing parameter becomes an empty string through optString.
     */
    private Observable<ServiceResponse> doClipBoardAction(ServiceRequest request) {
        return Observable.create(emitter -> {
            String content = request.params.optString("content");

            YdUtil.setCopyText(content);

            emitter.onNext(new ServiceResponse.Builder().successResult(null).build());
        });
    }

    /**
     * Finishes whatever activity AppStateObservable reports on top, not a particular screen; when
     * there is none, it replies with error code -1.
     */
    private Observable<ServiceResponse> doActivityFinish(ServiceRequest request) {
        return Observable.create(emitter -> {
            Activity ac = AppStateObservable.getInstance().getTopActivity();
            if (ac != null) {
                ac.finish();

                emitter.onNext(new ServiceResponse.Builder().successResult(null).build());
            } else {
                emitter.onNext(new ServiceResponse.Builder().errorResult(-1, "failed, stack top ac is null").build());
            }
        });
    }

    /**
     * Builds a tel: URI from phoneNum, e.g. "5550100" gives "tel:5550100", and a missing value
     * gives just "tel:"; the application context suffices, and success is emitted once
     * openDialWithUrl returns.
     */
    private Observable<ServiceResponse> doMakePhoneCall(ServiceRequest request) {
        return Observable.create(emitter -> {
            String phoneNum = request.params.optString("phoneNum");

            Context context = ContextUtil.getApplicationContext();
            SchemeUtil.openDialWithUrl(context, "tel:" + phoneNum);

            emitter.onNext(new ServiceResponse.Builder().successResult(null).build());
        });
    }

}
