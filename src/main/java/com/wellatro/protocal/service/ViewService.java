/*
 * Handles the "toast" action of the view module. It reads content and position from params and the
 * toast type from options, then shows either a system Toast or a custom prompt. The answer is
 * always SUCCESS_RESULT, wrapped in Observable.just.
 */
package com.wellatro.protocal.service;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

public class ViewService implements IService {
    public final static String MODEL_NAME = "view";
    private final static String ACTION_TOAST = "toast";

    private static volatile ViewService INSTANCE;

    private ViewService(){}

    public static ViewService getInstance() {
        if (INSTANCE == null) {
            synchronized (ViewService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewService();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        if (TextUtils.equals(request.action, ACTION_TOAST)) {
            // The toast is shown while call runs, before anyone subscribes to the returned
            // Observable.
            return toast(request);
        }
        return null;
    }

    private Observable<ServiceResponse> toast(ServiceRequest request) {
        ServiceResponse response;
        // "system" is the default; any other type uses CustomizedToastUtil instead of an Android
        // Toast.
        String type = request.options.optString("type", "system");
        String position = request.params.optString("position", "center");
        String content = request.params.optString("content");
        // Empty or absent content shows nothing but still reports success.
        if (TextUtils.isEmpty(content)) {
            response = ServiceConstants.SUCCESS_RESULT;
        } else {
            if (TextUtils.equals(type, "system")) {
                Toast toast = Toast.makeText(ContextUtil.getApplicationContext(), content, Toast.LENGTH_SHORT);
                // "bottom" and "top" map to those gravities. Any other position, including the
                // default "center", stays centered, with zero offsets.
                int pos = Gravity.CENTER;
                if (TextUtils.equals(position, "bottom")) {
                    pos = Gravity.BOTTOM;
                } else if(TextUtils.equals(position, "top")) {
                    pos = Gravity.TOP;
                }
                toast.setGravity(pos, 0, 0);
                toast.show();
            } else {
                // The success flag defaults to true when absent and is passed straight to the
                // prompt.
                boolean ok = request.params.optBoolean("success", true);
                CustomizedToastUtil.showPrompt(content, ok);
            }
            response = ServiceConstants.SUCCESS_RESULT;
        }


        return Observable.just(response);
    }
}
