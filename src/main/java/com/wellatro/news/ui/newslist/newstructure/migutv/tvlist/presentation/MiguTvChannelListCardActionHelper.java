/*
 * Routes taps on channel, TV and movie cards either to an in-app web page or to an activity inside
 * the "zhiboplug" plugin, which is started through RePlugin. Web launches go through
 * HipuWebViewActivity with report values that record the page type, category and content id. Each
 * plugin entry point first checks whether the plugin is installed. If it is not, and no earlier
 * download flow has finished, it asks DownloadDialogMgr to load the plugin, and the callback
 * launches the activity afterwards. The static flags isFinish and isDownloadFinish are shared by
 * every instance and every entry point, so one download flow changes what later taps on any card
 * type do.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugin.DownloadDialogMgr;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportProxy;

import javax.inject.Inject;

public class MiguTvChannelListCardActionHelper implements IActionHelper {
    /**
     * Set to true by any onFinish callback. From then on the installed check is skipped and every
     * start method launches through RePlugin directly. It is static, so it holds for all instances
     * for the life of the process.
     */
    private static boolean isFinish = false;
    /**
     * Copied from the onDownloadFinish argument. While it is true, the plugin is not installed and
     * isFinish is false, the start methods return without doing anything, so taps in that window
     * are dropped.
     */
    private static boolean isDownloadFinish = false;

    @Inject
    public MiguTvChannelListCardActionHelper() {

    }

    /**
     * Returns the first entry, in list order, whose start offset from
     * TimeUtil.getOffsetOfCurrentMinute is negative and whose end offset is zero or more. Returns
     * null when nothing matches or the list is empty; programInfoList itself must not be null.
     */
    public MiguChannelCard.ProgramInfo getOnGoingProgram(MiguChannelCard card) {

        for (MiguChannelCard.ProgramInfo programInfo : card.programInfoList) {
            if (TimeUtil.getOffsetOfCurrentMinute(programInfo.startTime) < 0 && TimeUtil.getOffsetOfCurrentMinute(programInfo.endTime) >= 0) {
                return programInfo;
            }
        }


        return null;
    }

    /**
     * Returns the first entry whose start offset is zero or more. This test is disjoint from
     * getOnGoingProgram's negative start test, so the ongoing program is never returned here.
     */
    public MiguChannelCard.ProgramInfo getOnNextProgram(MiguChannelCard card) {

        for (MiguChannelCard.ProgramInfo programInfo : card.programInfoList) {
            if (TimeUtil.getOffsetOfCurrentMinute(programInfo.startTime) >= 0) {
                return programInfo;
            }
        }

        return null;
    }

    /**
     * Left empty because this helper keeps no related data.
     */
    @Override
    public void updateRelatedData(ActionHelperRelatedData data) {

    }

    /**
     * Delegates with isLongVideo false, so the id is reported under tv_channel_id.
     */
    public void launchH5Activity(Context activity, String url, String prd_cont_id) {
        launchH5Activity(activity, false, url, prd_cont_id);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case reports tv_cate_id as "other".
     * Example: isLongVideo true with id "abc" gives doc_id=abc alongside the fixed
     * detailed_page_type.
     */
    public void launchH5Activity(Context activity, boolean isLongVideo, String url, String prd_cont_id) {
        ContentValues cv = new ContentValues();
        cv.put("detailed_page_type", "TV_Migu_DetailPage");
        cv.put("tv_cate_id", TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId) ? "other" : MiguJumpManager.newInstance().currentCategoryId);
        cv.put(isLongVideo ? "doc_id" : "tv_channel_id", prd_cont_id);
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(activity)
                .pageReportValue(cv)
                .url(url));
    }

    /**
     * Passes a newly constructed MiguBundleParams, so the category, favorite and request-time
     * extras come from that object's defaults.
     */
    public void startMiguTvActivity(Activity activity, MiguTvCard miguTvCard) {
        startMiguTvActivity(activity, miguTvCard, new MiguBundleParams());
    }

    /**
     * A switch on a null actionType String throws NullPointerException. Values other than "native"
     * and "h5" do nothing. The native branch fills params from the card's display info, and the
     * category fields from MiguJumpManager's current state.
     */
    public void startMiguTvActivity(Activity activity, MiguChannelCard miguTvCard) {

        switch (miguTvCard.mDisplayInfo.actionType) {
            case "native":

                MiguBundleParams params = new MiguBundleParams();
                params.prdCountId = miguTvCard.mDisplayInfo.action;
                params.tvName = miguTvCard.mDisplayInfo.headerName;
                params.categoryName = MiguJumpManager.newInstance().currentCategory;
                params.categoryId = MiguJumpManager.newInstance().currentCategoryId;
                params.isFavorite = miguTvCard.isFavorite;
                params.requestTime = 0;
                startMiguTvActivityFromMiguChannel(activity, params);
                break;
            case "h5":
                launchH5Activity(activity, miguTvCard.mDisplayInfo.url, miguTvCard.mDisplayInfo.action);
                break;
        }
    }

    public void startMiguTvActivity(Activity activity, MiguTvCard miguCard, MiguBundleParams miguBundleParams) {
        // The code goes straight to the launch when the plugin is installed or an earlier onFinish
        // has set isFinish.
        if (!isPluginAvailable() && !isFinish) {
            if (isDownloadFinish) {
                return;
            }
            // The anonymous callback captures activity, miguCard and miguBundleParams. onFinish
            // launches only when it is asked to and the activity is not finishing, which avoids
            // starting from a dead screen.
            DownloadDialogMgr.startLoadPlugin(activity, "zhiboplug", new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onFinish(boolean needStartActiivty) {
                    isFinish = true;
                    if (needStartActiivty && !activity.isFinishing()) {
                        launchMiguTvPluginActivity(activity, miguCard, miguBundleParams);
                    }
                }

                @Override
                public void onDownloadFinish(boolean isFinish) {
                    isDownloadFinish = isFinish;
                }
            });
            // Returning here means that, on this path, only the callback can launch the activity.
            return;
        }
        launchMiguTvPluginActivity(activity, miguCard, miguBundleParams);
    }

    /**
     * A null card is ignored. For videoPlayType 1 the card's docid is sent as doc_id to the web
     * page; for type 2 the plugin receives only miguBundleParams, so its docid must already be set
     * there. Any other type does nothing.
     */
    public void startMiguMovieActivity(Activity activity, MiGuMovieCard card, MiguBundleParams miguBundleParams){
        if (card == null){
            return;
        }
        switch (card.videoPlayType){
            case 1:
                //h5
                launchH5Activity(activity,true,card.url, card.docid);
                break;
            case 2:
                startMiguMovieActivity(activity,miguBundleParams);
                break;
        }
    }

    /**
     * Uses the same install and download gate as the TV entry points, but its callback opens the
     * movie activity.
     */
    public void startMiguMovieActivity(Activity activity, MiguBundleParams miguBundleParams){
        if (!isPluginAvailable() && !isFinish) {
            // not install plugin
            if (isDownloadFinish) {
                return;
            }
            DownloadDialogMgr.startLoadPlugin(activity, "zhiboplug", new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onFinish(boolean needStartActiivty) {
                    isFinish = true;
                    if (needStartActiivty && !activity.isFinishing()) {
                        launchMiguMoviePluginActivity(activity, miguBundleParams);
                    }
                }

                @Override
                public void onDownloadFinish(boolean isFinish) {
                    isDownloadFinish = isFinish;
                }
            });
            return;
        }
        // already install migu plugin
        launchMiguMoviePluginActivity(activity, miguBundleParams);
    }


    /**
     * Pure delegation to the params-based TV launch.
     */
    public void startMiguTvActivityFromMiguChannel(Activity activity, MiguBundleParams miguBundleParams) {
        startMiguTvActivity(activity, miguBundleParams);
    }

    /**
     * Uses the same install and download gate; reached from channel cards through
     * startMiguTvActivityFromMiguChannel.
     */
    public void startMiguTvActivity(Activity activity, MiguBundleParams miguBundleParams) {
        if (!isPluginAvailable() && !isFinish) {
            // not install plugin
            if (isDownloadFinish) {
                return;
            }
            DownloadDialogMgr.startLoadPlugin(activity, "zhiboplug", new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onFinish(boolean needStartActiivty) {
                    isFinish = true;
                    if (needStartActiivty && !activity.isFinishing()) {
                        launchMiguTvPluginActivity(activity, miguBundleParams);
                    }
                }

                @Override
                public void onDownloadFinish(boolean isFinish) {
                    isDownloadFinish = isFinish;
                }
            });
            return;
        }
        // already install migu plugin
        launchMiguTvPluginActivity(activity, miguBundleParams);
    }

    /**
     * Logs "openMiguPlugin" before building an explicit intent. FLAG_ACTIVITY_NEW_TASK is required
     * because the caller passes only a Context, and Android needs this flag when an activity is
     * started from a non-Activity context. The play status is always "tv_ing" and the source is
     * always "newsListView".
     */
    private void launchMiguTvPluginActivity(Context activity, MiguBundleParams miguBundleParams) {
        ReportProxy.logEvent(activity, "openMiguPlugin");

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("tv_channelName", miguBundleParams.tvName);
        intent.putExtra("tv_channelClassify", miguBundleParams.categoryName);
        intent.putExtra("prdContId", miguBundleParams.prdCountId);
        intent.putExtra("tv_categoryId", miguBundleParams.categoryId);
        intent.putExtra("tv_request_time", miguBundleParams.requestTime);
        intent.putExtra("tv_playstatus", "tv_ing");
        intent.putExtra("tv_fromSource", "newsListView");
        intent.putExtra("is_like_from_feed", miguBundleParams.isFavorite);

        // The class name set on the intent and the one passed to RePlugin.startActivity must name
        // the same plugin activity.
        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.tvdetail.MiguTvLiveDetailActivity");

        RePlugin.startActivity(activity, intent,
                "zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.tvdetail.MiguTvLiveDetailActivity");
    }

    /**
     * Takes the channel name, content id, status and play times from the card; the category and
     * favorite extras still come from miguBundleParams.
     */
    private void launchMiguTvPluginActivity(Context activity,
                                            MiguTvCard miguTvCard, MiguBundleParams miguBundleParams) {
        ReportProxy.logEvent(activity, "openMiguPlugin");

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("tv_channelName", miguTvCard.value);
        intent.putExtra("tv_channelClassify", miguBundleParams.categoryName);
        intent.putExtra("prdContId", miguTvCard.valuePrdId);
        intent.putExtra("tv_categoryId", miguBundleParams.categoryId);
        intent.putExtra("tv_playstatus", miguTvCard.liveStatus);
        intent.putExtra("tv_playtime_start", miguTvCard.startPlayTime);
        intent.putExtra("tv_playtime_end", miguTvCard.endPlayTime);
        // Example: liveStatus "tv_end" with startPlayTime T sends T as tv_request_time. Any other
        // status sends miguBundleParams.requestTime instead.
        intent.putExtra("tv_request_time", TextUtils.equals(miguTvCard.liveStatus, "tv_end") ? miguTvCard.startPlayTime : miguBundleParams.requestTime);
        intent.putExtra("tv_fromSource", "topNewsListView");
        intent.putExtra("is_like_from_feed", miguBundleParams.isFavorite);
        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.tvdetail.MiguTvLiveDetailActivity");

        RePlugin.startActivity(activity, intent,
                "zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.tvdetail.MiguTvLiveDetailActivity");

    }

    /**
     * Sends only the category id, docid and favorite flag to the movie activity. It is public, so
     * a direct call skips the install and download gate.
     */
    public void launchMiguMoviePluginActivity(Context activity, MiguBundleParams miguBundleParams) {
        ReportProxy.logEvent(activity, "openMiguPlugin");

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("tv_categoryId", miguBundleParams.categoryId);
        intent.putExtra("docid",miguBundleParams.docid);
        intent.putExtra("is_like_from_feed", miguBundleParams.isFavorite);
        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.dramamovie.MiguMovieDetailActivity");

        RePlugin.startActivity(activity, intent,
                "zhiboplug", "com.wellatro.news.zhiboplug.tvlive.activity.dramamovie.MiguMovieDetailActivity");
    }

    /**
     * Asks RePlugin on every call; unlike the two flags, the result is not cached.
     */
    private static boolean isPluginAvailable() {
        return RePlugin.isPluginInstalled("zhiboplug");
    }
}
