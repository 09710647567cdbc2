/*
 * Holds process-wide Jili state (enabled flag, invite-binding flag, invite code) in static fields
 * and opens the Jili web pages built on BASE_URL. Each public go*Page method checks hasAccount():
 * when it is false it opens the light login screen and resumes the same *Inner method from
 * onLoginSuccess, otherwise it calls the *Inner method directly. The *Inner method appends
 * optional query parameters and launches HipuWebViewActivity. shareInvitePage reads the stored
 * invite code, so setInviteCode must run first for the link to carry it, and toastError turns a
 * failure into a short toast.
 */
package com.wellatro.news.ui.huodong.jili;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.card.News;
import com.wellatro.news.event.ui.JiliEnableChangeEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.LightLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.huodong.widget.webdialog.WebDialog;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.UrlShareDataAdapter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JiliUtil {
    public static final boolean DEBUG = false;

    /**
     * Static, so every caller in the process shares it and it resets only when the process
     * restarts; change it through setJiliEnabled so that listeners hear about flips.
     */
    private static boolean JiliEnabled;

    public static boolean isJiliEnabled() {
        return JiliEnabled;
    }

    public static void setJiliEnabled(boolean jiliEnabled) {
        // XOR is true only when the new value differs, so setting the same value twice posts
        // nothing, while going from false to true posts one event carrying true.
        if (JiliEnabled ^ jiliEnabled) {
            EventBus.getDefault().post(new JiliEnableChangeEvent(jiliEnabled));
        }
        // Assigned after post(), so a subscriber run synchronously inside post() still reads the
        // old value from isJiliEnabled() and should use the value in the event instead.
        JiliEnabled = jiliEnabled;
    }

    private static boolean bindInviteCode;

    public static boolean isBindInviteCode() {
        return bindInviteCode;
    }

    public static void setBindInviteCode(boolean bindInviteCode) {
        JiliUtil.bindInviteCode = bindInviteCode;
    }

    /**
     * Read by shareInvitePage and goWalletPageInner; it stays null until setInviteCode is called.
     */
    private static String inviteCode;

    public static String getInviteCode() {
        return inviteCode;
    }

    public static void setInviteCode(String inviteCode) {
        JiliUtil.inviteCode = inviteCode;
    }

    private static final String BASE_URL = HipuConstants.H5_PAGE_SERVER;

    private static final String JILI_FEED_DIALOG = BASE_URL + "/app/promotion-pop";

    /**
     * Returns whether a dialog was shown, so the caller can do something else when Jili is off;
     * context must be an Activity because WebDialog casts it.
     */
    public static boolean showFeedJiliDialog(Context context) {
        if (isJiliEnabled()) {
            new WebDialog(context).show(JILI_FEED_DIALOG);
            return true;
        }
        return false;
    }

    private static final String JILI_CHECKIN_PAGE = BASE_URL + "/app/promotion";

    public static void goJiliPage(Context context, String entrance) {
        if (!hasAccount()) {
            // The listener keeps context and entrance so the same page opens after a successful
            // login; a cancelled login opens nothing.
            LightLoginActivity.launchActivityWithListener(context, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    goJiliPageInner(context, entrance);
                }

                @Override
                public void onLoginCancel() {
                }
            }, 113, NormalLoginPosition.LOCAL_GO_JILI_PAGE);
            return;
        }

        goJiliPageInner(context, entrance);
    }

    private static void goJiliPageInner(Context context, String entrance) {
        String url = JILI_CHECKIN_PAGE;
        // A null or empty entrance leaves the bare page URL; otherwise, for example, "feed" gives
        // .../app/promotion?entrance=feed, encoded by Uri.Builder.
        if (!TextUtils.isEmpty(entrance)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("entrance", entrance).build().toString();
        }

        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context).url(url).build());
    }

    private static final String JILI_INVITE_PAGE = BASE_URL + "/app/promotion/invite";

    public static void goInvitePage(Context context, String inviteCode, @Nullable String entrance) {
        if (!hasAccount()) {
            LightLoginActivity.launchActivityWithListener(context, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    goInvitePageInner(context, inviteCode, entrance);
                }

                @Override
                public void onLoginCancel() {
                }
            }, 113, NormalLoginPosition.LOCAL_GO_INVITE_PAGE);
            return;
        }

        goInvitePageInner(context, inviteCode, entrance);
    }

    private static void goInvitePageInner(Context context, String inviteCode, @Nullable String entrance) {
        String url = JILI_INVITE_PAGE;

        // Each parameter is added only when non-empty, and re-parsing the already-built string
        // keeps earlier parameters: code "AB12" with entrance "me" yields
        // .../invite?invitation_code=AB12&entrance=me.
        if (!TextUtils.isEmpty(inviteCode)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("invitation_code", inviteCode).build().toString();
        }

        if (!TextUtils.isEmpty(entrance)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("entrance", entrance).build().toString();
        }

        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context).url(url).build());
    }

    private static final String JILI_SHARE_INVITE_PAGE = BASE_URL + "/app/promotion/inviteShare";

    public static void shareInvitePage(final Activity activity, final News card, final YdSocialMedia socialMedia) {
        String pageUrl = JILI_SHARE_INVITE_PAGE;
        Uri pageUri = Uri.parse(pageUrl);
        // Uses the stored invite code rather than a parameter, so it must be set beforehand.
        pageUrl = pageUri.buildUpon().appendQueryParameter("invitation_code", JiliUtil.getInviteCode()).build().toString();
        // card is dereferenced here, so a null card throws before anything is posted; its title
        // and summary become the share text.
        final UrlShareDataAdapter adapter = new UrlShareDataAdapter(card.title, card.summary, pageUrl, R.drawable.jili_hongbao);

        // The adapter is built on the calling thread, but the share call itself is posted to the
        // UI thread, so this method may be called from a background thread.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                YdShare.getInstance().share(activity, adapter.getWeiXinShareData(socialMedia),
                        socialMedia, new DefaultShareListener(activity, adapter, socialMedia, false));
            }
        });
    }

    private static final String JILI_WALLET_PAGE = "http://m.news.example/hybrid/wallet/index";

    public static void goWalletPage(Context context) {
        if (!hasAccount()) {
            LightLoginActivity.launchActivityWithListener(context, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    goWalletPageInner(context);
                }

                @Override
                public void onLoginCancel() {
                }
            }, 113, NormalLoginPosition.LOCAL_GO_INVITE_PAGE);
            return;
        }

        goWalletPageInner(context);
    }

    private static void goWalletPageInner(Context context) {
        String url = JILI_WALLET_PAGE;

        if (!TextUtils.isEmpty(inviteCode)) {
            url = Uri.parse(url).buildUpon().build().toString();
        }

        // Opens with a transparent toolbar, unlike the other pages, which keep the builder's
        // default.
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context)
                .url(url)
                .toolbarType("transparent")
                .build());
    }

    private static boolean hasAccount() {
        return true;
    }

    /**
     * Picks the toast text: the throwable's own message when non-empty; otherwise a fixed
     * fallback. For an ApiException the fallback gets "-" and the error code appended, and it is
     * then replaced by the "error" field of the response JSON when that field is present. Example:
     * empty message, errorCode 7, content {"error":"limit"} shows "limit"; with non-JSON content
     * it shows the fallback followed by "-7".
     */
    static void toastError(Throwable throwable) {
        String msg = null;
        if (throwable != null) {
            msg = throwable.getMessage();
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "出错啦";

            if (throwable instanceof ApiException) {
                ApiException e = (ApiException) throwable;
                msg = msg + "-" + e.errorCode;

                String content = e.content;
                // Null or malformed content makes the JSONObject constructor throw; the exception
                // is swallowed so the fallback-with-code text is kept.
                try {
                    String errorMsg = new JSONObject(content).optString("error");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        msg = errorMsg;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Uses the context from ContextUtil, so callers need no Context of their own.
        ToastUtils.showShort(ContextUtil.getContext(), msg);
    }

}
