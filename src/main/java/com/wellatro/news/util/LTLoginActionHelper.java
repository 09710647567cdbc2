/*
 * Handles a tap on a navigation item that opens an external partner page, branching on an
 * experiment flag and the active account. With the flag at 0 the page opens at once without a
 * token. Otherwise an account of type 0 is sent through mobile login first, an account without a
 * bound mobile is shown a tips dialog, and any other account opens the page directly. Pages on the
 * partner host or its subdomains get the account's utk appended when the branch passes isAddUtk.
 * Every branch except the tips dialog reports the click through reportInformation.
 */
package com.wellatro.news.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.LongTengExperiment;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.widgets.dialog.LTTipsBeforeLoginDialogActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.util.Locale;

public class LTLoginActionHelper {

    public static final String LONGTENGAOSAITIYU_COM = "apply.partner.example";
    private final Context mContext;

    public LTLoginActionHelper(Context context) {
        mContext = context;
    }

    /**
     * The loginStatus passed to reportInformation is 0 when the user is sent to log in and 1 when
     * the page opens right away.
     */
    public void doWhat(final FullContentNaviItem item) {
        if (ExperimentManager.getInstance().getExperiment(LongTengExperiment.class).getLongTengTest() == 0) {
            reportInformation(item, 1);
            launchToWebview(item, false);
        } else {
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            if (acc.accountType == 0) {
                new Report.Builder(2301)
                        .card(450)
                        .submit();
                reportInformation(item, 0);
                ApiServiceManager.get(AccountApiService.class).
                        launchMobileLoginActivityWithListener(mContext, new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            launchToWebview(item, true);
                        }

                        @Override
                        public void onLoginCancel() {
                            // The no-argument Handler posts to the calling thread's Looper. After
                            // 500 ms the active account is read again, and the page opens only if
                            // its type is no longer 0.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                                    if (acc.accountType != 0) {
                                        launchToWebview(item, true);
                                    }
                                }
                            }, 500);
                        }
                }, -1, NormalLoginPosition.LONGTENG_LOGIN);
            } else if (!acc.isbindmobile) {
                // This branch neither reports the click nor opens the page.
                LTTipsBeforeLoginDialogActivity.launch(mContext);
            } else {
                ContentValues v = new ContentValues();
                v.put("startloginfrom",NormalLoginPosition.LONGTENG_LOGIN.getPosition());
                new Report.Builder(87)
                        .page(22)
                        .extraParams(v)
                        .submit();
                reportInformation(item, 1);
                launchToWebview(item, true);
            }

        }
    }

    /**
     * Wraps the item's actionId as the url of a fresh Card for the report helper. The page-level
     * click is reported only when the context implements ReportPage; the open_url and simple
     * action events are sent in every case.
     */
    private void reportInformation(FullContentNaviItem item, int loginStatus) {
        int cardId = 35;
        Card cardData = new Card();
        cardData.url = item.actionId;

        if (mContext instanceof ReportPage) {
            int pageEnumId = ((ReportPage)mContext).getPageEnumId();
            YdReportHelper.reportClickOmniUrlWithItemId(pageEnumId, cardId, cardData,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId,
                    "navi",
                    item,
                    loginStatus);
        }
        // 运营位点击打点
        ReportProxy.logEvent(mContext, "open_url", "recTabs");
        YdReportHelper.reportSimpleActionWithActionId(3070, "recTabs");
    }

    /**
     * Returns without a context. The token is added only when it is requested and the URL's host
     * passes isPartnerHost; URLs on other hosts are passed through unchanged.
     */
    private void launchToWebview(final FullContentNaviItem item, boolean isAddUtk) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, HipuWebViewActivity.class);

        String url = item.actionId;
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        intent.putExtra("url", isAddUtk && isPartnerHost(url) ? addParameterToUrl(url, "utk", acc.utk) : url);

        mContext.startActivity(intent);
        CustomizedToastUtil.showCustomizedToastWithoutLabel("正在为您跳转到第三方页面");
    }

    /**
     * Case-insensitive host check: the host must equal the constant or end with a dot followed by
     * it, so a host that merely ends in the same letters without a dot boundary is rejected.
     * Returns false for empty URLs and for URLs without a host.
     */
    private static boolean isPartnerHost(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(LONGTENGAOSAITIYU_COM) || host.endsWith("." + LONGTENGAOSAITIYU_COM);
    }

    /**
     * Chooses the joiner from the URL's shape. "p" becomes "p?utk=v" and "p?a=1" becomes
     * "p?a=1&utk=v", while a URL already ending in ? or & gets no extra joiner. An empty URL
     * returns an empty string.
     */
    private String addParameterToUrl(String url, String key, String value) {
        String temp = "";
        if (TextUtils.isEmpty(url)) return temp;

        if (!url.contains("?")) {
            temp += "?";
        } else if (url.endsWith("?") || url.endsWith("&")) {
            // do nothing
        } else {
            temp += "&";
        }

        temp += key + "=";
        temp = url + temp + value;
        return temp;
    }
}
