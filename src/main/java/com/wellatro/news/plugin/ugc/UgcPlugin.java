/*
 * Launches a short-video plugin through RePlugin, first making sure the plugin is installed. A
 * caller creates a Builder, which clears the shared static state, and then sets the page type,
 * video info and topic or talk info. start either opens the receiver activity at once or runs the
 * plugin download dialog first. startCaptureInner builds the plugin intent from the stored page
 * type and bundle plus request metadata. All of this state is static, so a newer Builder
 * overwrites what an earlier one set.
 */
package com.wellatro.news.plugin.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.plugin.DownloadDialogMgr;
import com.wellatro.news.replugin.RepluginMgr;
import com.wellatro.news.ugcvideo.mediainfo.INamedInfo;
import com.wellatro.news.ugcvideo.mediainfo.ShortVideoTalkInfo;
import com.wellatro.news.ugcvideo.mediainfo.TopicInfo;
import com.wellatro.news.ugcvideo.mediainfo.VideoInfo;
import com.wellatro.news.util.ReportVersionUtil;

import java.util.HashMap;

public class UgcPlugin {
    public static final String OPEN_CAPTURE = "com.wellatro.news.ugcplug.CaptureActivity";
    public static final String OPEN_CHOOSE_MEDIA = "com.wellatro.news.ugcplug.ChooseMediaActivity";
    public static final String OPEN_CUT_VIDEO = "com.wellatro.news.ugcplug.CutVideoActivity";
    private static String sOpenPageType = OPEN_CAPTURE;
    /**
     * Shared by every Builder and cleared whenever one is constructed; it is copied into the
     * plugin intent only when it is non-empty.
     */
    private static Bundle bundle = new Bundle();
    private static INamedInfo sNameInfo;
    /**
     * Updated on every isFastClick call, including calls that are rejected as too fast.
     */
    private static volatile long mLastActionTime;
    /**
     * Set by the download callback's onFinish; once it is true, start skips the download path and
     * opens the receiver directly.
     */
    private static boolean isFinish;
    /**
     * While this is true and isFinish is still false, start does nothing at all.
     */
    private static boolean isDownloadFinish;

    public static INamedInfo getNameInfo() {
        return sNameInfo;
    }

    /**
     * Example: the last call was at 5000 and this call is at 5600 with a gap of 1000, so the
     * difference is 600 and the result is true. The first call measures against zero, and an
     * identical timestamp gives 0, so both return false.
     */
    private static boolean isFastClick(long time) {
        long lastClick = System.currentTimeMillis();
        long timeD = lastClick - mLastActionTime;
        mLastActionTime = lastClick;
        if (0 < timeD && timeD < time) {
            return true;
        }

        return false;
    }

    /**
     * 启动短视频发布插件
     */
    static void startCaptureInner(Activity activity) {
        Intent intent = RePlugin.createIntent("ugcplug2", sOpenPageType);
        if (!bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        // Both limits are passed as int values of 60000 and 300000.
        intent.putExtra("ugc_param_max_record_duration", (int) (60 * 1000L));
        intent.putExtra("ugc_param_max_cut_duration", (int) (300 * 1000L));
        intent.putExtra("lic", "meishe-wellatro-debug.lic");

        HashMap<String, String> data = new HashMap<>();
        data.put("server", "http://api.news.example/Website/");
        data.put("appid", CommonBusinessModule.getInstance().getOEMAppId());
        data.put("cv", ReportVersionUtil.getAppVersion());
        data.put("platform", String.valueOf(1));
        // Example: with utk "u1", time 12345 and thread 2 this gives "u1_12345_2", or "12345_2"
        // when there is no account or its utk is empty.
        StringBuilder reqId = new StringBuilder();
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account != null && !TextUtils.isEmpty(account.utk)) {
            reqId.append(account.utk).append('_');
        }
        reqId.append(System.currentTimeMillis()).append('_').append(Thread.currentThread().getId());
        data.put("reqid", reqId.toString());
        data.put("version", "026400");

        String channelName = com.wellatro.news.util.ReportVersionUtil.getChannelName();
        // A null or empty channel falls back to "wellatro".
        if (TextUtils.isEmpty(channelName)) {
            channelName = "wellatro";
        }
        data.put("distribution", channelName);
        data.put("os", String.valueOf(android.os.Build.VERSION.SDK_INT));
        data.put("brand", String.valueOf(android.os.Build.BRAND));  //品牌
        intent.putExtra("data", data);
        RepluginMgr.startActivityForResult(activity, intent, 0xe001, "ugcplug2");
    }

    public static class Builder {
        private final Activity activity;
        private final Class<? extends BaseUgcReceiverActivity> destActivity;
        private Bundle data;

        public Builder(Activity activity, Class<? extends BaseUgcReceiverActivity> destActivity) {
            this.activity = activity;
            this.destActivity = destActivity;
            // Setters must be called after the constructor, because this reset would otherwise
            // wipe them.
            resetData();
        }

        private static void resetData() {
            sNameInfo = null;
            sOpenPageType = OPEN_CAPTURE;
            bundle.clear();
        }

        public Builder extraForReceiverActivity(Bundle data) {
            this.data = data;
            return this;
        }

        /**
         * Stored as JSON in the shared bundle, which startCaptureInner forwards to the plugin.
         */
        public Builder videoInfo(VideoInfo videoInfo) {
            bundle.putString("ugc_param_video_info_json", new Gson().toJson(videoInfo));
            return this;
        }

        /**
         * 设置打开的页面
         */
        public Builder openPage(String openPageType) {
            sOpenPageType = openPageType;
            return this;
        }

        /**
         * Topic and talk info share one slot, so whichever setter is called later wins.
         */
        public Builder topicInfo(TopicInfo topicInfo) {
            sNameInfo = topicInfo;
            return this;
        }

        public Builder shortVideoTalkInfo(ShortVideoTalkInfo shortVideoTalkInfo) {
            sNameInfo = shortVideoTalkInfo;
            return this;
        }

        /**
         * If the plugin is installed or onFinish has already run, the receiver opens now. If a
         * download was reported finished before onFinish ran, start returns silently. Otherwise
         * the download dialog starts, and the receiver opens from onFinish only when it is
         * requested and the activity is not finishing.
         */
        public void start() {
            if (!isPluginAvailable() && !isFinish) {
                if (isDownloadFinish) {
                    return;
                }
                DownloadDialogMgr.startLoadPlugin(activity, "ugcplug2", new DownloadDialogMgr.FinishDownloadCallback() {
                    @Override
                    public void onFinish(boolean needStartActiivty) {
                        isFinish = true;
                        if (needStartActiivty && !activity.isFinishing()) {
                            startUgcReceiverActivity(activity, destActivity, data);
                        }
                    }

                    @Override
                    public void onDownloadFinish(boolean isFinish) {
                        isDownloadFinish = isFinish;
                    }
                });
            } else {
                startUgcReceiverActivity(activity, destActivity, data);
            }
        }

        private static boolean isPluginAvailable() {
            return RePlugin.isPluginInstalled("ugcplug2");
        }

        private static void startUgcReceiverActivity(Activity activity, Class<? extends BaseUgcReceiverActivity> destActivity, Bundle data) {
            // A call within one second of the previous attempt is dropped, so a double tap does
            // not launch twice.
            if (isFastClick(1000)) {
                return;
            }
            Intent intent = new Intent(activity, destActivity);
            if (data != null) {
                intent.putExtras(data);
            }
            activity.startActivity(intent);

        }
    }
}
