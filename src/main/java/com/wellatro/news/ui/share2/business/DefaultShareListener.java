/*
 * Listens to the results of a share and adds the app's own handling to each stage. onStart reports
 * the share for WEIXIN, PENGYOUQUAN, QQ and SMS. onSuccess may try tacit and coin rewards, shows
 * toasts and posts a ShareSuccessEvent on the default EventBus. onError shows failure prompts,
 * logs WeChat failures, and on Weibo error code 5 drops a stored token. Most paths also forward to
 * an optional inner listener, and every callback also forwards to the static webShareListener,
 * which all instances share.
 */
package com.wellatro.news.ui.share2.business;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.lovereward.util.TacitTaskUpdateHelper;
import com.wellatro.news.ui.share2.data.ShareSuccessEvent;
import com.wellatro.news.util.CoinHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.share2.utils.YdShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The static webShareListener is one slot shared by every instance and the whole process.
 * onSuccess, onError and onCancel call it last, after their own handling, whenever it is non-null.
 */
public class DefaultShareListener implements OnShareListener {

    /**
     * 分享web页监听
     */
    public static OnWebShareListener webShareListener = null;
    private final Context context;
    /**
     * Used only in onError for WEIXIN. When it also implements IShareReport, its getId supplies
     * the id for the shareFail event.
     */
    private final IShareDataAdapter shareDataAdapter;
    private final YdSocialMedia socialMedia;
    /**
     * Chooses the report in onStart: true calls reportShareChannel, false calls reportShareDoc,
     * with the same package name.
     */
    private final boolean isChannel;
    /**
     * inner listener set by user
     */
    private final OnShareListener innerListener;

    /**
     * @param shareDataAdapter 上报分享需要
     */
    public DefaultShareListener(Context context, IShareDataAdapter shareDataAdapter, YdSocialMedia socialMedia,
                                boolean isChannel) {
        // Passes a null inner listener, so each callback falls back to its built-in toasts and
        // rewards.
        this(context, shareDataAdapter, socialMedia, isChannel, null);
    }

    /**
     * @param shareDataAdapter 上报分享需要
     * @param innerListener    内部的分享回调
     */
    public DefaultShareListener(Context context, IShareDataAdapter shareDataAdapter, YdSocialMedia socialMedia,
                                boolean isChannel, OnShareListener innerListener) {
        this.context = context;
        this.shareDataAdapter = shareDataAdapter;
        this.socialMedia = socialMedia;
        this.isChannel = isChannel;
        this.innerListener = innerListener;
    }

    @Override
    public void onStart(YdSocialMedia socialMedia) {
        String packageName = null;
        // Only WEIXIN, PENGYOUQUAN, QQ and SMS map to a package name. Other media leave it null, so
        // nothing is reported. A null socialMedia throws NullPointerException here.
        switch (socialMedia) {
            case WEIXIN:
                packageName = ShareItem.WECHAT.getPackageName();
                break;
            case PENGYOUQUAN:
                packageName = ShareItem.MOMENTS.getPackageName();
                break;
            case QQ:
                packageName = ShareItem.QQ.getPackageName();
                break;
            case SMS:
                packageName = ShareItem.SMS.getPackageName();
                break;
        }

        if (!TextUtils.isEmpty(packageName)) {
            if (isChannel) {
                ReportProxy.reportShareChannel(context, packageName);
            } else {
                ReportProxy.reportShareDoc(context, packageName);
            }
        }

        // The inner listener is told of the start whether or not a report was sent.
        if (innerListener != null) {
            innerListener.onStart(socialMedia);
        }
    }

    @Override
    public void onSuccess(YdSocialMedia socialMedia, String defaultSuccessMsg) {
        switch (socialMedia) {
            case QQ:
            case QZONE: {
                // Both reward attempts run, since they are separate statements. The success toast
                // shows only when neither grants anything. For example, tacit true and coin false
                // means no toast. The inner listener is still notified afterwards.
                boolean getTacit = new TacitTaskUpdateHelper(context).tryGetTacitForShare();
                boolean getCoin = new CoinHelper().tryGetCoinForShare();
                if (!getTacit && !getCoin) {
                    if (!TextUtils.isEmpty(defaultSuccessMsg)) {
                        CustomizedToastUtil.showPrompt(defaultSuccessMsg, true);
                    }
                }
                if (innerListener != null) {
                    innerListener.onSuccess(socialMedia, defaultSuccessMsg);
                }
                break;
            }
            case SINA_WEIBO:
            case DINGDING: {
                // For SINA_WEIBO and DINGDING, an inner listener replaces the default handling. No
                // rewards are tried, no toast is shown, and YdShareUtil.isWeiboBinded is left as
                // it is.
                if (innerListener != null) {
                    innerListener.onSuccess(socialMedia, defaultSuccessMsg);
                } else {
                    //默认
                    if (YdShareUtil.isWeiboBinded) {
                        CustomizedToastUtil.showPrompt(R.string.bind_success, true);
                        YdShareUtil.isWeiboBinded = false;
                    } else {
                        boolean getTacit = new TacitTaskUpdateHelper(context).tryGetTacitForShare();
                        boolean getCoin = new CoinHelper().tryGetCoinForShare();
                        if (!getTacit && !getCoin) {
                            if (!TextUtils.isEmpty(defaultSuccessMsg)) {
                                CustomizedToastUtil.showPrompt(defaultSuccessMsg, true);
                            }
                        }
                    }
                }
                break;
            }
            default:
                // Other media get the toast first and then the inner listener. No reward is
                // attempted.
                if (!TextUtils.isEmpty(defaultSuccessMsg)) {
                    CustomizedToastUtil.showPrompt(defaultSuccessMsg, true);
                }
                if (innerListener != null) {
                    innerListener.onSuccess(socialMedia, defaultSuccessMsg);
                }
                break;
        }
        // Posted for every media once the switch ends, whether or not an inner listener handled
        // the success.
        EventBus.getDefault().post(new ShareSuccessEvent());

        if (webShareListener != null) {
            webShareListener.onSuccess(socialMedia);
        }
    }

    @Override
    public void onError(YdSocialMedia socialMedia, int errorCode, @Nullable String message) {
        switch (socialMedia) {
            // There is no break here, so WEIXIN falls through to PENGYOUQUAN. It logs shareFail and
            // then also runs processError.
            case WEIXIN: {
                String id = null;
                // When the adapter does not implement IShareReport, id stays null and shareFail is
                // still logged with it.
                if (shareDataAdapter instanceof IShareReport) {
                    id = ((IShareReport) shareDataAdapter).getId();
                }
                ReportProxy.logEvent(context, "shareFail",
                        id);
            }
            case PENGYOUQUAN: {
                processError(socialMedia, errorCode, message);
                break;
            }
            case SINA_WEIBO: {
                // Error code 5 removes the third-party token at index 0 before the inner-listener
                // check, so it happens in both branches. saveAccount at the later check runs only
                // when there is no inner listener.
                if (errorCode == 5) {
                    //移除token
                    HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
                    activeAccount.removeThirdPartyToken(0);
                }
                if (innerListener != null) {
                    innerListener.onError(socialMedia, errorCode, message);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.share_fail, false);
                    if (errorCode == 5) {
                        HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
                        activeAccount.saveAccount();
                    }
                }
                break;
            }
            case DINGDING: {
                if (innerListener != null) {
                    innerListener.onError(socialMedia, errorCode, message);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        CustomizedToastUtil.showPrompt(message, false);
                    } else {
                        CustomizedToastUtil.showPrompt(R.string.share_fail, false);
                    }
                }
                break;
            }
            default: {
                processError(socialMedia, errorCode, message);
                break;
            }
        }

        // Every error path, whichever media, ends by notifying the web listener.
        if (webShareListener != null) {
            webShareListener.onFail(socialMedia);
        }
    }

    /**
     * Shows the error message, or share_fail when the message is null or empty. It then forwards
     * to the inner listener, so here the toast appears even when an inner listener exists.
     */
    private void processError(YdSocialMedia socialMedia, int errorCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            CustomizedToastUtil.showPrompt(message, false);
        } else {
            CustomizedToastUtil.showPrompt(R.string.share_fail, false);
        }

        if (innerListener != null) {
            innerListener.onError(socialMedia, errorCode, message);
        }
    }

    @Override
    public void onCancel(YdSocialMedia socialMedia) {
        // Cancelling shows no prompt; it only forwards to the two listeners.
        if (innerListener != null) {
            innerListener.onCancel(socialMedia);
        }

        if (webShareListener != null) {
            webShareListener.onCancel(socialMedia);
        }
    }

}
