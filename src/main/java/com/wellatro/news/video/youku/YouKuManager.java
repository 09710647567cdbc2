package com.wellatro.news.video.youku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.report.ReportYoukuApi;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.newslist.data.YoukuVideoCard;

/**
 * Sends the user on to Youku for the full video of a Youku card: into the Youku app when it is
 * installed, else to Youku's page in the app's web view; inline cards have their own links. The
 * jump is reported back to Youku.
 */
public final class YouKuManager {

    public static final String TAG = "YouKuManager";
    public static final String OPEN_FROM_APP = "open_youku_from_app";
    public static final String OPEN_FROM_H5 = "open_youku_from_h5";

    private static final YouKuManager sInstance = new YouKuManager();

    private YouKuManager() {
    }

    public static YouKuManager getInstance() {
        return sInstance;
    }

    public void openYouKuAction(Context context, YoukuVideoCard card, YouKuActionListener listener, boolean inline) {
        if (context == null || card == null) {
            notify(listener, false, "no youku card");
            return;
        }
        String appUrl = inline && !TextUtils.isEmpty(card.urlAndroid_inline) ? card.urlAndroid_inline : card.urlAndroid;
        if (!TextUtils.isEmpty(appUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                notify(listener, true, OPEN_FROM_APP);
                return;
            }
        }
        String h5 = inline && !TextUtils.isEmpty(card.h5_inline) ? card.h5_inline : card.h5;
        if (!TextUtils.isEmpty(h5)) {
            Intent intent = new Intent(context, YdWebViewActivity.class);
            intent.putExtra("url", h5);
            intent.putExtra("title", card.title);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            notify(listener, true, OPEN_FROM_H5);
            return;
        }
        notify(listener, false, "no youku url");
    }

    private static void notify(YouKuActionListener listener, boolean success, String message) {
        if (listener != null) {
            listener.onClick(success, message);
        }
    }

    /**
     * Tells Youku that the user went to it from the feed, into its app or to its page.
     */
    public void reportYouKuClick(String title, String docId, boolean fromApp) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        String uid = account == null ? "" : String.valueOf(account.userid);
        new ReportYoukuApi().sendFeedback(docId, uid,
                fromApp ? ReportYoukuApi.TYPE_OPEN_YOUKU_APP : ReportYoukuApi.TYPE_OPEN_YOUKU_H5, ReportYoukuApi.PAGE_FLOW);
    }

    public interface YouKuActionListener {
        void onClick(boolean isSuccess, String message);
    }
}
