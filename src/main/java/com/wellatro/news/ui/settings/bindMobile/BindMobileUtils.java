/*
 * Shared helpers for the mobile-binding flow: a two-step dialog chain that asks the user to give
 * up a previously bound account before binding, phone number checking that reports problems
 * through a listener, and toasts for the bind result. The first dialog's right button opens the
 * confirmation dialog, and only that dialog's right button invokes the OnConfirmBindMobile
 * callback, so the callback never runs after a single tap. The file also holds string keys and an
 * abstract view adapter with empty defaults for the verify contract.
 */
package com.wellatro.news.ui.settings.bindMobile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.profile.data.CoinItem;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

/**
 * 绑定手机号的Util,放置一些公用处理
 */

public class BindMobileUtils {

    public final static String BIND_FORM = "startbindfrom";

    public final static String KEY_NEW_MOBILE = "newMobile";
    public final static String KEY_OLD_MOBILE = "oldMobile";


    public final static String KEY_USER_CONFIRM = "user_confirm";
    public final static String KEY_OTHER_ACC_NAME = "other_account_name";
    public final static String KEY_MOBILE_NUMBER = "mobile_number";
    public final static String KEY_BIND_MOBILE_INFO = "bind_mobile_info";
    public final static String KEY_IAMGE_CAPTCHA = "image_captcha";

    //默认提示dialog
    public static void showDefaultTipDialog(final Context context, String message, final OnConfirmBindMobile bindMobile) {
        // message fills the account placeholder in the prompt, and unlimited max lines keeps long
        // account names from being cut. Cancel only dismisses, so no callback fires on that path.
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        final SimpleDialog dialog = builder.setMessage(ResourceUtil.getString(R.string.mobile_value_binding_account, message)).setLeftBtnStr(ResourceUtil.getString(R.string.cancle_mobile_bind)).setRightBtnStr(ResourceUtil.getString(R.string.abandon_old_account)).setMaxLines(Integer.MAX_VALUE).setSimpleListener(new SimpleDialog.SimpleListener() {
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onBtnRightClick(Dialog dialog) {
                dialog.dismiss();
                if (context != null) {
                    // The same message is reused for the second dialog, so both prompts name the
                    // same account.
                    showConfirmDialog(context, message, bindMobile);
                }
            }
        }).createDialog(context);
        dialog.show();

    }

    /**
     * 二次确认dialog
     */
    public static void showConfirmDialog(Context context, String message, final OnConfirmBindMobile bindMobile) {
        SimpleDialog.SimpleDialogBuilder builderConfirm = new SimpleDialog.SimpleDialogBuilder();
        // The left button dismisses without a callback. A null bindMobile makes the right button
        // only close the dialog.
        final SimpleDialog dialogConfirm = builderConfirm.setMessage(ResourceUtil.getString(R.string.confirm_abandon_old_account, message))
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

                        if (bindMobile != null) {

                            bindMobile.onConfirmBindMobile();
                        }

                    }
                }).createDialog(context);
        dialogConfirm.show();
    }

    //验证手机号码
    public static boolean readMobileInvalid(String mobileNumber, String mobileInvalid, OnInvalidListener invalidListener) {

        // Returns true when the number is unusable, false when it passes. A leading "86" country
        // prefix is removed first: "86" followed by eleven digits is checked as those eleven
        // digits, while "86" alone becomes empty and is reported as empty. The optional
        // mobileInvalid text is prefixed to the reported message; a null listener just suppresses
        // the message.
        String invalidToast = TextUtils.isEmpty(mobileInvalid) ? "" : mobileInvalid;
        String realMobileNumber = mobileNumber;
        if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.startsWith("86")) {

            realMobileNumber = mobileNumber.substring("86".length());
        }
        if (TextUtils.isEmpty(realMobileNumber)) {

            if (invalidListener != null) {
                invalidListener.onInvalid(invalidToast + ResourceUtil.getString(R.string.mobile_is_empty));
            }
            return true;
        } else if (!YdNormalLoginUtil.isPhoneNumberValid(realMobileNumber)) {

            if (invalidListener != null) {
                invalidListener.onInvalid(invalidToast + ResourceUtil.getString(R.string.mobile_wrong));
            }
            return true;
        }

        return false;
    }

    /**
     * 绑定手机号失败toast
     */
    public static void showBindMobileFailedToast(MobileBindVerifyResponse bindMobileResponse) {
        if (bindMobileResponse == null) {
            return;
        }
        // Code 21 gives the generic retry toast, and so does any other code with an empty message.
        // Code 3 gives the network prompt. Any other code with a non-empty server message shows
        // that message verbatim.
        int errcode = bindMobileResponse.getErrcode();
        String message = bindMobileResponse.getMessage();
        if (errcode == 21) {
            CustomizedToastUtil.showPrompt("绑定失败，请稍后重试", false);
            return;
        } else if (errcode == 3) {
            CustomizedToastUtil.showNetworkPrompt();
            return;
        } else {
            if (!TextUtils.isEmpty(message)) {
                CustomizedToastUtil.showPrompt(message, false);
                return;
            }
        }
        CustomizedToastUtil.showPrompt("绑定失败，请稍后重试", false);
    }

    /**
     * 绑定手机号成功toast
     */
    public static void showBindMobileSuccessToast(MobileBindVerifyResponse response) {
        // A null response shows nothing. The coin toast appears only when the coin flag is set and
        // the count is positive; otherwise the plain success text is shown.
        if (response == null) {
            return;
        }
        CoinItem coinItem = response.getCoinItem();
        if (coinItem.coinflag && coinItem.coinNum > 0) {
            CustomizedToastUtil.showMobileBindCoinToast(coinItem.coinNum);
        } else {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.mobile_bind_success), true);
        }
    }

    //******************************************************
    //**********************一些回调接口*****************************
    //******************************************************

    public interface OnInvalidListener {
        void onInvalid(String invalidToast);

    }

    public interface OnConfirmBindMobile {
        void onConfirmBindMobile();
    }

    /**
     * Abstract adapter: these three contract methods do nothing and context() returns null.
     * Subclasses override only what they use and still implement the rest of the contract.
     */
    public abstract static class DefaultMobileBindVerifyView implements MobileBindVerifyContract.MobileBindVerifyView {
        @Override
        public void bindMobileInvalidInput(String invalidToast) {
        }

        @Override
        public void bindMobileVerifyStart() {

        }

        @Override
        public Context context() {
            return null;
        }
    }


}
