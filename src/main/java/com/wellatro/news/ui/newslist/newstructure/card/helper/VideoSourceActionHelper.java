/*
 * Routes taps on a video card's source to the right destination. When mSdkProvider is "kuaishou",
 * it opens the installed app through a formatted deep link, or a web download page if the package
 * is absent. Three other provider strings each map to their own download URL and title, and any
 * other provider does nothing. The web-page, channel and theme launches need the stored Context to
 * be an Activity and are skipped silently otherwise. pageId is sent with every report and stays 0
 * until setPage is called, so callers set it before reporting.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.report.Report;

public class VideoSourceActionHelper implements IVideoSourceHelper {
    /**
     * Public, and read by both launchVideoSource and reportLaunchVideoSource, so the
     * open-or-download choice and the reported action id use the same install check.
     */
    public static final String KUAISHOU_PACKAGE_NAME = "com.smile.gifmaker";

    private static final String KUAISHOU_DOWNLOAD = "https://apissl.ksapisrv.com/rest/n/promotion/p?adid=100";

    private static final String MEIPAI_DOWNLOAD = "https://h5.meipai.com/activity/guide_download_out?myPlatform=wellatro";

    private static final String ZUIYOU_DOWNLOAD = "https://h5.izuiyou.com/h5/market?id=437010077&channel=YDZX-1&top=92.5&bottom=2.8&debug=0";

    private static final String MOMO_DOWNLOAD = "https://m.immomo.com/inc/tools/download/index?id=5b20df5a18806&ad=";

    private static final String KUAISHOU_SCHEME = "kwai://work/%s?openFrom=ydzx_cc";

    /**
     * The deep-link branch starts its activity on any Context, while every other launch here first
     * checks that this is an Activity.
     */
    private final Context context;
    /**
     * Defaults to 0 until setPage runs; both report methods send it as the page.
     */
    private int pageId;

    public VideoSourceActionHelper(Context context) {
        this.context = context;
    }

    public void setPage(int pageId) {
        this.pageId = pageId;
    }

    @Override
    public void launchVideoSource(BaseVideoLiveCard videoLiveCard) {
        // The literal is the receiver of equalsIgnoreCase, so a null mSdkProvider does not throw;
        // it falls through every branch to the early return.
        if ("kuaishou".equalsIgnoreCase(videoLiveCard.mSdkProvider)) {
            // The install state decides between the deep link and the download page; the package
            // name comes from KUAISHOU_PACKAGE_NAME.
            boolean hasKuaishouInstalled = ScanAppUtil.isPackageInstalled(KUAISHOU_PACKAGE_NAME);
            if (hasKuaishouInstalled) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(KUAISHOU_SCHEME, videoLiveCard.mSdkVideoId)));
                context.startActivity(intent);
            } else {
                _launchDownloadPage(R.string.jump_kuaishou_title, KUAISHOU_DOWNLOAD);
            }

        } else {
            // Each branch below sets url and title together, so the shared call after the chain
            // always gets a matching pair.
            String url;
            int titleResId;
            if ("meipai".equalsIgnoreCase(videoLiveCard.mSdkProvider)) {
                url = MEIPAI_DOWNLOAD;
                titleResId = R.string.jump_meipai_title;
            } else if ("immomo".equalsIgnoreCase(videoLiveCard.mSdkProvider)) {
                url = MOMO_DOWNLOAD;
                titleResId = R.string.jump_momo_title;
            } else if ("zuiyou".equalsIgnoreCase(videoLiveCard.mSdkProvider)) {
                url = ZUIYOU_DOWNLOAD;
                titleResId = R.string.jump_zuiyou_title;
            } else {
                // Unknown providers, including null, end here with no navigation.
                return;
            }

            _launchDownloadPage(titleResId, url);
        }
    }

    /**
     * The title string is resolved at launch time; if context is not an Activity, no page opens
     * and nothing is logged.
     */
    private void _launchDownloadPage(@StringRes int title, String url) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            YdWebViewActivity.launchActivity(activity, ResourceUtil.getString(title), true, url);
        }
    }

    /**
     * The channel name falls back in order: sourceName, then source, then an empty string; the
     * other channel fields are copied from the card unchanged.
     */
    private void _launchWeMediaPage(BaseVideoLiveCard videoLiveCard) {
        String sourceName = "";
        if (!TextUtils.isEmpty(videoLiveCard.sourceName)) {
            sourceName = videoLiveCard.sourceName;
        } else if (!TextUtils.isEmpty(videoLiveCard.source)) {
            sourceName = videoLiveCard.source;
        }
        Channel channel = new Channel();
        channel.name = sourceName;
        channel.image = videoLiveCard.sourcePic;
        channel.id = videoLiveCard.sourceId;
        channel.fromId = videoLiveCard.sourceFromId;
        channel.type = videoLiveCard.sourceType;
        channel.summary = videoLiveCard.sourceSummary;

        // Sets the pending event id and the "search_video_media" entry before routing, and runs
        // even when context is not an Activity and no page opens.
        SearchActionTraceUtil.getInstance().createPendingEventId();
        SearchActionTraceUtil.getInstance().setCurSearchEntry("search_video_media");

        if (context instanceof Activity) {
            ChannelRouter.launchWeMedia((Activity) context, channel);
        }
    }

    @Override
    public void reportLaunchVideoSource(BaseVideoLiveCard videoLiveCard) {
        // Only the "kuaishou" provider produces a report. The action id re-checks installation, so
        // it reads "OpenApp" or "DownLoad" to match what launchVideoSource chose at the same
        // moment.
        if ("kuaishou".equalsIgnoreCase(videoLiveCard.mSdkProvider)) {
            boolean hasKuaishouInstalled = ScanAppUtil.isPackageInstalled(KUAISHOU_PACKAGE_NAME);
            new Report.Builder(601)
                    .page(pageId)
                    .docId(videoLiveCard.id)
                    .extraParams("from", "kuaishou")
                    .actionId(hasKuaishouInstalled ? "OpenApp" : "DownLoad")
                    .submit();
        }
    }

    @Override
    public void launchWemediaChannel(BaseVideoLiveCard videoLiveCard) {
        _launchWeMediaPage(videoLiveCard);
    }

    @Override
    public void reportLaunchWemediaChannel(BaseVideoLiveCard videoLiveCard) {
        // Event 300 on card type 709, carrying the card's source ids and the page set by setPage.
        new Report.Builder(300)
                .page(pageId)
                .card(709)
                .channelFromId(videoLiveCard.sourceFromId)
                .channelId(videoLiveCard.sourceId)
                .docId(videoLiveCard.id)
                .submit();
    }

    @Override
    public void launchUGCSource(BaseVideoLiveCard videoLiveCard) {
        // With no UGC info on the card, no profile opens; the profile is keyed by the info's utk.
        if (videoLiveCard.getUgcInfo() != null) {
            ProfileFeedActivityV2.launchActivity(context, videoLiveCard.getUgcInfo().utk);
        }
    }

    @Override
    public void launchKuaishouThemePage(BaseVideoLiveCard videoLiveCard) {
        if (videoLiveCard.getSingleThemeVineInfo() != null) {
            Channel channel = new Channel();
            // Both id and fromId take the theme's fromid, so the landing page gets the same value
            // in each field.
            channel.fromId = channel.id = videoLiveCard.getSingleThemeVineInfo().fromid;
            channel.name = videoLiveCard.getSingleThemeVineInfo().name;
            if (context instanceof Activity) {
                KuaishouThemeLandingPageActivity.launch((Activity) context, channel);
            }
        }
    }
}
