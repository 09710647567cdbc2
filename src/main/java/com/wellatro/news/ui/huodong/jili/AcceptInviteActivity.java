/*
 * Handoff screen for an invite code: launch rejects codes that cannot be used, then onCreate shows
 * a loading dialog, asks the server for the code owner's info, and either forwards to the invite
 * page or toasts why not. Every branch ends in finish. Transition animations are turned off both
 * when entering in launch and when leaving in finish. The clear-clipboard flag travels through the
 * Intent and is applied only when the request succeeds.
 */
package com.wellatro.news.ui.huodong.jili;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.jili.JiliApi;
import com.wellatro.apidatasource.api.jili.response.GetInfoByInviteCodeResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.YdUtil;

import io.reactivex.functions.Consumer;

/**********************************************
 * Description: 接收邀请码的页面
 **********************************************/
public class AcceptInviteActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by launch and read back in onCreate; both sides must use the same
     * keys.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_CLEAR_CLIPBOARD = "clear_clipboard";
    private boolean needClearClipboard;


    /**
     * Overload that leaves the clipboard untouched.
     */
    public static void launch(Context context, String code, boolean toastIfBinded) {
        launch(context, code, toastIfBinded, false);
    }

    /**
     * Three checks run in order, each returning early and toasting only when toastIfBinded is
     * true: the activity is disabled, the code equals the user's own code, or a code is already
     * bound. The screen starts only when all three pass. context must be an Activity, because of
     * the cast used to turn off the transition.
     */
    public static void launch(Context context, String code, boolean toastIfBinded, boolean needClearClipboard) {
        if (!JiliUtil.isJiliEnabled()) { // 未开启活动
            if (toastIfBinded) {
                ToastUtils.showShort(context, "活动已结束");
            }
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null code also stops here whenever the
        // user's own code is null.
        if (TextUtils.equals(code, JiliUtil.getInviteCode())) { // 自己请自己
            if (toastIfBinded) {
                ToastUtils.showShort(context, "自己不可以邀请自己呦");
            }
            return;
        }
        if (JiliUtil.isBindInviteCode()) { // 已经绑定过
            if (toastIfBinded) {
                ToastUtils.showShort(context, "已经绑定过邀请码");
            }
            return;
        }
        Intent intent = new Intent(context, AcceptInviteActivity.class);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_CLEAR_CLIPBOARD, needClearClipboard);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String code = intent.getStringExtra(KEY_CODE);
        // Defaults to false when the extra is absent.
        needClearClipboard = intent.getBooleanExtra(KEY_CLEAR_CLIPBOARD, false);
        // Declared final so both subscriber callbacks can reach it; each dismisses it before doing
        // anything else.
        final YdLoadingDialog dialog = new YdLoadingDialog(this);
        dialog.setText("检测到邀请码...");
        dialog.show();
        // Queries the inviter's info with the code and the fixed "fission" type; the compose step
        // delivers results on the main thread with the dispatcher's default retry, so the
        // callbacks can update views and call finish.
        ApiGenerator.createApi(JiliApi.class)
                .getInfoByInviteCode(code, "fission")
                .compose(ApiDispatcher.<GetInfoByInviteCodeResponse>applyObserveOnMainThreadWithDefaultRetry(null))
                .subscribe(new Consumer<GetInfoByInviteCodeResponse>() {
                    @Override
                    public void accept(GetInfoByInviteCodeResponse response) throws Exception {
                        dialog.dismiss();
                        // Clearing happens before the response is checked, so any successful
                        // response clears the clipboard, even one without usable info; the error
                        // callback leaves it alone.
                        if (needClearClipboard) {
                            YdUtil.setCopyText("");
                        }
                        GetInfoByInviteCodeResponse.Info data = response.getInfo();
                        String errorText;
                        // The inviter is accepted only when info, nickname and profile are all
                        // present, and the first missing piece picks the toast; for example, an
                        // empty nickname with a valid profile reports the nickname failure.
                        if (data == null) {
                            errorText = "获取邀请人信息失败";
                        } else {
                            String nickname = data.getNickname();
                            String profile = data.getProfile();
                            if (TextUtils.isEmpty(nickname)) {
                                errorText = "获取邀请人昵称失败";
                            } else if (TextUtils.isEmpty(profile)) {
                                errorText = "获取邀请人头像失败";
                            } else {
                                // The success path returns early so the error toast below is
                                // skipped.
                                JiliUtil.goInvitePage(AcceptInviteActivity.this, code, null);
                                finish();
                                return;
                            }
                        }
                        ToastUtils.showShort(ContextUtil.getContext(), errorText);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dialog.dismiss();
                        boolean shouldToast = true;
                        // An ApiException with code 201 finishes without a toast; any other error,
                        // including a throwable that is not an ApiException, goes to
                        // JiliUtil.toastError.
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            if (e.errorCode == 201) { // 错误码201不toast
                                shouldToast = false;
                            }
                        }
                        if (shouldToast) {
                            JiliUtil.toastError(throwable);
                        }
                        finish();
                    }
                });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * Pairs with the overridePendingTransition in launch, so closing plays no animation either.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
