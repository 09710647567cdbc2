/*
 * Turns a failure code from a favorite or tag request into user feedback. Most codes show a toast.
 * Codes 255 and 257 instead open a two-button dialog for a guest account, and its right button
 * starts the login screen. Guest status comes from the active account in the global cache, judged
 * by its username prefix. Nothing happens when the given context is an Activity that is already
 * finishing.
 */
package com.wellatro.news.favorite.failedcases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * the process method to notify the failure of accessing.
 */
public class FavoriteFailedProcessor {

    /**
     * Request code passed to the login launcher when the dialog's right button is pressed.
     */
    public static final int LOGIN_REQUEST = 1234;

    /**
     * Code 0 gives no feedback at all. Codes 255 and 257 show the login dialog only for guests and
     * a toast otherwise. Any code not listed falls through to the generic failure toast.
     */
    public static void failed(Context context, int code) {
        // A context that is not an Activity skips this check and goes on to show feedback.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;// if activity has been finished, directly return.
            }
        }

        String message1 = null;
        String message2 = null;
        boolean needLogin = false;

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        boolean isGuest = false;
        // A username starting with HG_ marks a guest; an empty username counts as not a guest.
        if (!TextUtils.isEmpty(acc.username) && acc.username.startsWith("HG_")) {
            isGuest = true;
        }

        switch (code) {
            case 0:
                break;
            case 14:
                CustomizedToastUtil.showPrompt("今日收藏已达上限，请明日再试", false);
                break;
            case 254:
                CustomizedToastUtil.showPrompt("当前收藏文章数已达上限，若需收\n藏新内容，请先清理收藏夹", true);
                break;
            case 255:
                if (isGuest) {
                    needLogin = true;
                    // The message is split into two parts, which are passed together to setMessage
                    // below.
                    message1 = "当前收藏数已达上限，登录后才";
                    message2 = "可收藏更多哦~";
                } else {
                    CustomizedToastUtil.showPrompt("收藏失败，请稍后再试！", false);
                }
                break;
            case 256:
                CustomizedToastUtil.showPrompt("当前标签数已达上限，若需新增，\n请先清理已有标签~", false);
                break;
            case 257:
                if (isGuest) {
                    needLogin = true;
                    message1 = "当前标签数已达上限，登录后才可创";
                    message2 = "建更多哦~";
                } else {
                    CustomizedToastUtil.showPrompt("建立标签失败，请稍后再试试~", false);
                }
                break;
            default:
                CustomizedToastUtil.showPrompt("收藏操作失败，请稍后再试试~", false);
                break;
        }

        // Only the guest branches of 255 and 257 set this flag, and both also fill message1 and
        // message2 before the dialog is built.
        if (needLogin) {
            new LocationSwitchSimpleDialog
                    .LocationSwitchSimpleDialogBuilder()
                    .setMessage(message1, message2)
                    .setLeftBtnStr("取消")
                    .setRightBtnStr("去登录")
                    .setSimpleListener(new LocationSwitchSimpleDialog.SimpleListener() {
                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                        }

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            // The context given to failed() is captured by the listener and reused
                            // here as the launcher's context.
                            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(context,
                                    null, LOGIN_REQUEST, NormalLoginPosition.LOGIN_CARD_FAVOURITE);
                        }
                    })
                    .createDialog(context).show();
        }
    }

}
