/*
 * Handles the result of Umeng registration. On success it reports the response, marks Umeng push
 * as registered and binds an alias through the agent. When the alias call answers, it sends the
 * token-binding request and records the time of that operation. On failure it reports both error
 * strings joined with an underscore.
 */
package com.wellatro.news.push.umeng;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.wellatro.news.api.push.PushBindUmengTokenApi;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.PushInfoUtil;
import com.wellatro.news.util.RefreshControlUtil;

/**
 * 友盟注册推送的回调.
 */
public class UmengRegistCallback implements IUmengRegisterCallback {
    private static final String TAG = "UmengRegistCallback";

    private final PushAgent mAgent;

    public UmengRegistCallback() {
        this.mAgent = PushAgent.getInstance(ContextUtil.getContext());
    }

    /**
     * The success flag is never read, so the bind request and timestamp happen whether or not the
     * alias was added.
     */
    private void onAddAliasSuccess(Boolean aBoolean) {
        PushBindUmengTokenApi api = new PushBindUmengTokenApi(null);
        api.dispatch();
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.BIND_UMENG_PUSH_TOKEN);
    }

    @Override
    public void onSuccess(String deviceToken) {
        YdPushUtil.reportResponseToken("umengPush", "0");
        Log.e(TAG, "UmengRegistCallback(onSuccess) - umeng device id : " + deviceToken);
        PushHelper.getInstance().setUmengPushRegistered(true);
        // The alias is the stored "umeng" token from PushInfoUtil, not the deviceToken argument,
        // and it uses the alias type "wellatro".
        final String umengToken = PushInfoUtil.getPushToken("umeng");
        mAgent.addAlias(umengToken, "wellatro", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                UmengRegistCallback.this.onAddAliasSuccess(isSuccess);
            }
        });
    }

    @Override
    public void onFailure(String s, String s1) {
        // For example, s "x" and s1 "y" are reported as "x_y".
        YdPushUtil.reportResponseToken("umengPush", s + "_" + s1);
        Log.v(TAG, "UmengRegistCallback(onFailure) - umeng device id :" + s);
    }

}
