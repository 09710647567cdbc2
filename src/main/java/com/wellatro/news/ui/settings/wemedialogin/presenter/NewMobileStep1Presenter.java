/*
 * Drives the first step of binding a new phone number: it can fetch an image captcha and then
 * submit the new number with that captcha. The old number comes from the fragment's "old_phone"
 * argument. Both numbers get an "86" prefix and go into a rebind send-code request. Success moves
 * the fragment on. Error code 246 starts a two-dialog flow whose final confirmation resends the
 * same number and captcha with readyToChange set to true. Other errors only show a prompt.
 */
package com.wellatro.news.ui.settings.wemedialogin.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWhenReBindMobileRequest;
import com.wellatro.account.api.response.GetCaptchaResponse;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep1Fragment;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.ResourceUtil;

public class NewMobileStep1Presenter {
    private final NewMobileStep1Fragment fragment;
    private boolean inLoginProgress;
    /**
     * Stays null when the fragment has no arguments bundle.
     */
    private String oldPhone;
    /**
     * next stores phoneNumber and captcha so the confirm dialog can resend exactly what the user
     * submitted.
     */
    private String phoneNumber;
    private String captcha;

    public NewMobileStep1Presenter(NewMobileStep1Fragment fragment) {
        this.fragment = fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        oldPhone = bundle.getString("old_phone");
    }

    public boolean isInLoginProgress() {
        return inLoginProgress;
    }

    /**
     * Reports to the fragment as (failed, code, image): success gives (false, 0, image) and
     * failure gives (true, -1, null).
     */
    public void queryCaptchaImage() {
        ApiGenerator.createApi(AccountApi.class)
                .getCaptcha(DeviceInfoUtil.getDeviceId())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(fragment))
                .subscribe(new ApiListenerWrapper<GetCaptchaResponse>() {
                    public void onSuccess(GetCaptchaResponse response) {
                        fragment.onQueryCaptchaImageResult(false, 0, response.image);
                    }

                    public void onFail(Throwable e) {
                        fragment.onQueryCaptchaImageResult(true, -1, null);
                    }
                });
    }

    /**
     * Checks run in order: empty number, then invalid number, then empty captcha. Each failure
     * shows a prompt and returns false. True means the request was sent, and the caller then shows
     * progress.
     */
    public boolean next(String phone, String captcha, boolean readyToChange) {
        if (TextUtils.isEmpty(phone)) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.mobile_is_empty), false);
        } else if (!YdNormalLoginUtil.isPhoneNumberValid(phone)) {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.mobile_wrong), false);
        } else if (TextUtils.isEmpty(captcha)) {
            CustomizedToastUtil.showPrompt("验证码不可为空", false);
        } else {
            // Set before the request and cleared in both callbacks before the fragment is updated,
            // so its state checks see the request as finished.
            inLoginProgress = true;
            phoneNumber = phone;
            String newNumber = "86" + phone;
            this.captcha = captcha;
            SendCodeWhenReBindMobileRequest request =
                    new SendCodeWhenReBindMobileRequest("86" + oldPhone,
                            newNumber, captcha, readyToChange);
            ApiGenerator.createApi(AccountApi.class)
                    .sendCodeWhenReBindMobile(request,
                            !CommonModule.isDebugBuild())
                    .compose(ApiDispatcher.
                            applyObserveOnMainThreadWithDefaultRetry(fragment))
                    .subscribe(new ApiListenerWrapper<EmptyBean>() {
                        public void onSuccess(EmptyBean emptyBean) {
                            // A zero code with an empty message is how this helper is called on
                            // success.
                            YdNormalLoginUtil.showResendCodeSuccessError(0, "");
                            inLoginProgress = false;
                            fragment.updateLoginProgressState(false);
                            fragment.goNextStep();
                        }

                        public void onFail(Throwable ex) {
                            int errorCode = NetworkExceptionHelper.getErrorCode(ex);
                            inLoginProgress = false;
                            fragment.updateLoginProgressState(false);
                            // For error 246 the exception message goes into a dialog, filling the
                            // user-name slot of the format string; every other code gets the
                            // shared error prompt.
                            if(errorCode == 246) {
                                showTipDialog(fragment.getActivity(), ex.getMessage());
                            } else {
                                YdNormalLoginUtil.showResendCodeSuccessError(errorCode, ex.getMessage());
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * First dialog: the left button only dismisses it, and the right button opens the confirm
     * dialog with the same name.
     */
    private void showTipDialog(final Context context, final String userName) {
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setMessage(ResourceUtil.getString(R.string.mobile_value_binding_account, userName))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancle_mobile_bind))
                .setRightBtnStr(ResourceUtil.getString(R.string.abandon_old_account))
                .setMaxLines(Integer.MAX_VALUE)
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        showConfirmDialog(context, userName);
                    }

                }).createDialog(context);
        dialog.show();
    }

    /**
     * Second dialog: the right button reruns next with the stored number and captcha and
     * readyToChange true. Those values are validated again, and progress is shown only if the
     * request is sent. A second 246 error would open the dialog chain again.
     */
    private void showConfirmDialog(final Context context, final String userName) {
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setMessage(ResourceUtil.getString(R.string.confirm_abandon_old_account, userName))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancle_mobile_bind))
                .setRightBtnStr(ResourceUtil.getString(R.string.bind_mobile))
                .setMaxLines(Integer.MAX_VALUE)
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed first, so the resend runs with no dialog on
                        // screen.
                        if(next(phoneNumber, captcha, true)) {
                            fragment.updateLoginProgressState(true);
                        }
                    }

                }).createDialog(context);
        dialog.show();
    }
}
