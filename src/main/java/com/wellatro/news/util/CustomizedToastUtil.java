package com.wellatro.news.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellatro.news.thread.ThreadUtils;

/**
 * The app's short prompts. A new prompt replaces the one still showing; prompts asked for off the
 * main thread are shown on it. A failure prompt is also logged.
 */
public final class CustomizedToastUtil {
    private static final String TAG = "CustomizedToastUtil";
    private static Toast sToast;

    private CustomizedToastUtil() {
    }

    public static void showPrompt(int resId, boolean isSuccess) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            showPrompt(context.getString(resId), isSuccess);
        }
    }

    public static void showPrompt(final String prompt, final boolean isSuccess) {
        if (TextUtils.isEmpty(prompt) || ContextUtil.getContext() == null) {
            return;
        }
        if (!isSuccess) {
            LogUtils.w(TAG, prompt);
        }
        if (ThreadUtils.isMainThread()) {
            show(prompt);
        } else {
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    show(prompt);
                }
            });
        }
    }

    private static void show(String prompt) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(ContextUtil.getContext(), prompt, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showCustomizedToastWithoutLabel(String prompt) {
        showPrompt(prompt, true);
    }

    /**
     * The text for a failed request whose server status is above 699.
     */
    public static String getCommenErrorMsg(int status) {
        return "操作失败，请稍后重试（" + status + "）";
    }

    public static void showApiFailed(int status) {
        showPrompt(getCommenErrorMsg(status), false);
    }

    public static void showNetworkPrompt() {
        showPrompt("网络已断开，请检查网络连接后重试", false);
    }

    public static void showNotWifiNetworkPrompt() {
        showPrompt("当前为非WiFi网络，请注意流量消耗", false);
    }

    public static void showAudioNetworkPrompt() {
        showPrompt("网络不给力，音频暂时无法播放", false);
    }

    public static void showEditInfoErrorToast(String message) {
        showPrompt(TextUtils.isEmpty(message) ? "修改失败，请稍后重试" : message, false);
    }

    private static void showCoinToast(String action, int coin) {
        if (coin > 0) {
            showPrompt(action + " +" + coin + "金币", true);
        }
    }

    public static void showDocCoinToast(int coin) {
        showCoinToast("阅读文章", coin);
    }

    public static void showVideoCoinToast(int coin) {
        showCoinToast("观看视频", coin);
    }

    public static void showShareCoinToast(int coin) {
        showCoinToast("分享", coin);
    }

    public static void showCommentCoinToast(int coin) {
        showCoinToast("发表评论", coin);
    }

    public static void showEditUserInfoCoinToast(int coin) {
        showCoinToast("完善资料", coin);
    }

    public static void showChooseInterestCoinToast(int coin) {
        showCoinToast("选择兴趣", coin);
    }

    public static void showMobileBindCoinToast(int coin) {
        showCoinToast("绑定手机", coin);
    }
}
