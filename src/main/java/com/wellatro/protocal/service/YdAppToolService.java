/*
 * Handles the "faceKeyboard" action of the appTool module. It opens a comment input UI on the
 * current top activity and reports the result through the returned Observable. Work starts only on
 * subscription. The type and placeholder params configure the input. A submitted comment is
 * emitted as a success result carrying a content field. A dismissal emits error -1 only when the
 * active account's accountType is not 0.
 */
package com.wellatro.protocal.service;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class YdAppToolService implements IService {
    public final static String MODEL_NAME = "appTool";
    private final static String ACTION_OPEN_KEYBOARD = "faceKeyboard";

    private static volatile YdAppToolService INSTANCE;

    private YdAppToolService(){}

    public static YdAppToolService getInstance() {
        if (INSTANCE == null) {
            synchronized (YdAppToolService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YdAppToolService();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        if (TextUtils.equals(request.action, ACTION_OPEN_KEYBOARD)) {
            return doOpenKeyBoardAction(request);
        }
        return null;
    }


    private Observable<ServiceResponse> doOpenKeyBoardAction(ServiceRequest request) {
        // Runs on subscription. If the top activity is null or not an AppCompatActivity, error -1
        // is emitted.
        return Observable.create(e -> {
            // Type defaults to 1, and only 2 turns on the flag passed to launchAddCommentUI, so 3
            // behaves like 1.
            int type = request.params.optInt("type", 1);
            // optString gives "" when placeholder is absent, so the hint is never null.
            String hint = request.params.optString("placeholder");
            Activity activity = AppStateObservable.getInstance().getTopActivity();
            if (activity != null && activity instanceof AppCompatActivity) {
                CommentHelper commentHelper = new CommentHelper((AppCompatActivity)activity);
                commentHelper.launchAddCommentUI(type == 2, hint, comment -> {
                    // The result looks like {"content": "..."}; if put throws, the exception is
                    // logged and nothing is emitted for that submission.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("content", comment);
                        e.onNext(new ServiceResponse.Builder().successResult(result).build());
                        return;
                    } catch (JSONException exception) {
                        LogUtils.printStackTrace(exception);
                    }
                }, dialog -> {
                    HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                    // With accountType 0 a dismissal emits nothing, so the subscriber keeps
                    // waiting.
                    if (account.accountType != 0) {
                        e.onNext(new ServiceResponse.Builder().errorResult(-1, "user canceled the keyboard").build());
                        return;
                    }
                });
            } else {
                e.onNext(new ServiceResponse.Builder().errorResult(-1, "no activity").build());
            }


        });
    }

}
