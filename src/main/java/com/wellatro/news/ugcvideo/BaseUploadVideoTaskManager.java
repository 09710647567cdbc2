/*
 * Keeps an in-memory list of short-video upload tasks, starts each one, and reports its outcome to
 * two analytics channels. uploadVideo builds a task bound to the active account, attaches a
 * reporting callback and then the caller's callback, adds the task to the shared list and starts
 * it. getUploadVideoCards shows only the tasks of the currently active account, inflating the
 * cards of successful ones. Tasks stay listed until cleanFinishedTasks drops the successful ones
 * or removeUploadVideoTask removes one, so failed and running tasks persist. Every access to the
 * list happens inside a method synchronized on this manager.
 */
package com.wellatro.news.ugcvideo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ugcvideo.mediainfo.CaptureVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.CutVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.VideoInfo;
import com.wellatro.news.ugcvideo.task.AbsTask;
import com.wellatro.news.ugcvideo.task.ConcurrentTask;
import com.wellatro.news.ugcvideo.task.UploadLittleVideoTask;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseUploadVideoTaskManager {
    /**
     * Holds tasks of all accounts at once; filtering by account happens only when reading.
     */
    private final List<UploadLittleVideoTask> mUploadVideoTasks = new LinkedList<>();

    /**
     * Returns a fresh list so callers can iterate without holding the lock; a task is included
     * when accountEquals matches its stored account with the active one.
     */
    private synchronized List<UploadLittleVideoTask> getUploadVideoTasks() {
        HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
        List<UploadLittleVideoTask> activeTasks = new ArrayList<>();
        for (int i = 0; i < mUploadVideoTasks.size(); i++) {
            if (HipuAccountUtil.accountEquals(activeAccount, mUploadVideoTasks.get(i).getAccount())) {
                activeTasks.add(mUploadVideoTasks.get(i));
            }
        }
        return activeTasks;
    }

    /**
     * Not synchronized itself; it works on the snapshot from getUploadVideoTasks, so no lock is
     * held while cards are built.
     */
    public List<UploadVideoCard> getUploadVideoCards() {
        List<UploadLittleVideoTask> tasks = getUploadVideoTasks();
        List<UploadVideoCard> uploadVideoCards = new ArrayList<>();
        if (tasks == null || tasks.isEmpty()) {
            return uploadVideoCards;
        }
        for (int i = 0; i < tasks.size(); i++) {
            UploadVideoCard uploadVideoCard = new UploadVideoCard(tasks.get(i).getPublishVideoInfo(), tasks.get(i));
            if (tasks.get(i).isSuccessful()) {
                uploadVideoCard.inflate();
            }
            uploadVideoCards.add(uploadVideoCard);
        }
        return uploadVideoCards;
    }

    /**
     * 上传短视频
     *
     * @param publishVideoInfo 短视频基本信息
     * @param extraInfo        上传时的额外信息; 可为空
     */
    public synchronized void uploadVideo(PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo) {
        uploadVideo(publishVideoInfo, extraInfo, null);
    }

    /**
     * 上传短视频
     *
     * @param publishVideoInfo 短视频基本信息
     * @param extraInfo        上传时的额外信息; 可为空
     * @param extraParams      上传时的额外参数，可以为空
     */
    public synchronized void uploadVideo(PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo, Map<String, Object> extraParams) {
        // The default extra callback only shows a success toast; failures get no toast here.
        uploadVideo(publishVideoInfo, extraInfo, extraParams, new AbsTask.CallbackAdapter() {
            @Override
            public void onSucceed(AbsTask<?, ?> task) {
                ToastUtils.showShort(ContextUtil.getContext(), ResourceUtil.getString(R.string.video_upload_successful));
            }
        });
    }

    /**
     * 上传短视频
     *
     * @param publishVideoInfo 短视频基本信息
     * @param extraInfo        上传时的额外信息; 可为空
     * @param extraParams      上传时的额外参数，可以为空
     * @param callback         上传时额外添加的回调函数
     */
    public synchronized void uploadVideo(PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo, Map<String, Object> extraParams, AbsTask.Callback callback) {
        // Taken before the task is built, so the reported duration covers the whole upload until a
        // result callback fires; uptimeMillis does not advance during deep sleep.
        long startTime = SystemClock.uptimeMillis();
        // Only a non-empty extraInfo can add to extraParams. A null extraParams is replaced with a
        // new map, and a caller's map is written to directly. Example: extraInfo {"music_title":
        // "A"} with null extraParams yields {"ugc_bgm_name": "A"}. The value under "music_title"
        // must be a String or the cast throws.
        if (extraInfo != null && !extraInfo.isEmpty()) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            String musicTitle = (String) extraInfo.get("music_title");
            if (!TextUtils.isEmpty(musicTitle)) {
                extraParams.put("ugc_bgm_name", musicTitle);
            }
        }
        // The account is fixed when the task is created, so a later account switch does not move
        // the task to the new account's card list.
        UploadLittleVideoTask uploadLittleVideoTask = new UploadLittleVideoTask(publishVideoInfo, GlobalDataCache.getInstance().getActiveAccount(), extraParams);

        uploadLittleVideoTask.addCallback(new AbsTask.CallbackAdapter() {

            @Override
            public void onSucceed(AbsTask<?, ?> task) {
                // Temporary files are removed only after success; on failure they are left in
                // place.
                publishVideoInfo.cleanTempFiles();
                uploadVideoResultReport(uploadLittleVideoTask, publishVideoInfo, extraInfo, startTime);
            }

            @Override
            public void onFail(AbsTask<?, ?> task) {
                uploadVideoResultReport(uploadLittleVideoTask, publishVideoInfo, extraInfo, startTime);
            }
        });

        uploadLittleVideoTask.addCallback(callback);

        // Listed before start so the task already appears in getUploadVideoCards while it runs.
        mUploadVideoTasks.add(uploadLittleVideoTask);

        uploadLittleVideoTask.start();
    }

    /**
     * Only successful tasks are dropped; failed and in-progress tasks remain. Iterator.remove is
     * used so removal during the loop does not raise ConcurrentModificationException.
     */
    public synchronized void cleanFinishedTasks() {
        Iterator<UploadLittleVideoTask> iterator = mUploadVideoTasks.iterator();
        while (iterator.hasNext()) {
            UploadLittleVideoTask task = iterator.next();
            if (task.isSuccessful()) {
                iterator.remove();
            }
        }
    }

    public synchronized void removeUploadVideoTask(UploadLittleVideoTask uploadLittleVideoTask) {
        mUploadVideoTasks.remove(uploadLittleVideoTask);
    }


    /**
     * Called from both success and failure callbacks and builds one submitted Report plus several
     * ReportProxy events from the clip list, the task state and extraInfo.
     */
    private void uploadVideoResultReport(UploadLittleVideoTask uploadLittleVideoTask, PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo, long startTime) {
        List<VideoInfo> videoInfoList = publishVideoInfo.getVideoInfoList();
        String filterOp = "off";
        // The publish-level filter sets the initial value; any captured clip with a filter can
        // still turn it on below.
        if (publishVideoInfo.getFilterEffectInfo() == null) {
            filterOp = "off";
        } else {
            filterOp = "on";
        }
        String propOp = "off";
        String from = "";
        String filterId = "";
        String propId = "";
        if (videoInfoList == null || videoInfoList.isEmpty()) {
        } else {
            // The source is taken from the last clip that is cut or captured: clips [Cut, Capture]
            // give "Capture". Filter and prop ids of captured clips are joined with a trailing
            // space, e.g. ids 3 and 7 give "3 7 ".
            for (int i = 0; i < videoInfoList.size(); i++) {
                VideoInfo videoInfo = videoInfoList.get(i);
                if (videoInfo instanceof CutVideoInfo) {
                    from = "upload";
                } else if (videoInfo instanceof CaptureVideoInfo) {
                    from = "Capture";
                    CaptureVideoInfo captureVideoInfo = (CaptureVideoInfo) videoInfo;
                    if (captureVideoInfo.getFilterEffectInfo() != null) {
                        filterOp = "on";
                        filterId = filterId + captureVideoInfo.getFilterEffectInfo().getId() + " ";
                    }
                    if (captureVideoInfo.getPropEffectInfo() != null) {
                        propOp = "on";
                        propId = propId + captureVideoInfo.getPropEffectInfo().getId() + " ";
                    }
                }
            }
        }
        Report.Builder action = (new Report.Builder(4001)).page(4003).actionId("microvideo_Publish").extraParams("state_publish_geogra", publishVideoInfo.getLocationInfo() == null ? "off" : "on")
                .extraParams("state_publish_duration", String.valueOf(SystemClock.uptimeMillis() - startTime)).extraParams("state_publish_filter", filterOp).extraParams("state_publish_props", propOp).extraParams("state_publish_from", from);

        // One map is reused for all events and cleared before each, so keys from one event never
        // reach the next.
        HashMap<String, String> wellatroData = new HashMap<>();
        // Only a last clip that was cut reports "album"; captured clips and an empty or null clip
        // list all report "camera".
        wellatroData.put("from", "upload".equals(from) ? "album" : "camera");
        ReportProxy.logEvent(null, "svideo_record", wellatroData);

        // Filter and prop events are sent only when at least one captured clip carried that
        // effect.
        if (!filterId.isEmpty()) {
            wellatroData.clear();
            wellatroData.put("filterId", filterId);
            ReportProxy.logEvent(null, "svideo_filter", wellatroData);
        }

        if (!propId.isEmpty()) {
            wellatroData.clear();
            wellatroData.put("pasterId", propId);
            ReportProxy.logEvent(null, "svideo_paster", wellatroData);
        }

        wellatroData.clear();
        wellatroData.put("success", uploadLittleVideoTask.isSuccessful() ? "1" : "0");
        ReportProxy.logEvent(null, "svideo_upload", wellatroData);

        // The topic list is dereferenced without a null check; when it has entries, only the first
        // topic supplies the channel id.
        if (!publishVideoInfo.getTopicInfoList().isEmpty()) {
            action.extraParams("state_publish_lab_theme", "on").channelFromId(publishVideoInfo.getTopicInfoList().get(0).getFromId());
        } else {
            action.extraParams("state_publish_lab_theme", "off");
        }

        // The failure code marks which step failed: 1 token query, 2 cover image, 3 video, 4 URL
        // step. A concurrent step can add several digits, e.g. cover and video both failing gives
        // "23". An unrecognised tag gives an empty string.
        if (uploadLittleVideoTask.isFailed() && uploadLittleVideoTask.getFailedTask() != null) {
            AbsTask<?, ?> failedTask = uploadLittleVideoTask.getFailedTask();
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.equals(failedTask.tag(), "QueryTokenTask")) {
                stringBuilder.append('1');
            } else if (TextUtils.equals(failedTask.tag(), "ConcurrentTask")) {
                ConcurrentTask concurrentTask = (ConcurrentTask) failedTask;
                List<AbsTask<?, ?>> failedTasksInConcurrentTask = concurrentTask.getFailedTasks();
                for (int i = 0; i < failedTasksInConcurrentTask.size(); i++) {
                    if (TextUtils.equals(failedTasksInConcurrentTask.get(i).tag(), "UploadCoverImageTask")) {
                        stringBuilder.append('2');
                    } else if (TextUtils.equals(failedTasksInConcurrentTask.get(i).tag(), "UploadVideoTask")) {
                        stringBuilder.append('3');
                    }
                }
            } else if (TextUtils.equals(failedTask.tag(), "UploadLittleVideoUrlsTask")) {
                stringBuilder.append('4');
            }
            action.extraParams("state_publish_off_res", stringBuilder.toString());
        }

        String hasInteractionWithChoosingTopic = "off";
        if (extraInfo != null && !extraInfo.isEmpty()) {
            // The value must be a Boolean or the cast throws; Boolean.TRUE.equals treats a missing
            // value as "off".
            Boolean interacted = (Boolean) extraInfo.get("hasInteractionWithChoosingTopic");
            if (Boolean.TRUE.equals(interacted)) {
                hasInteractionWithChoosingTopic = "on";
            }
        }
        action.extraParams("state_publish_lab_action", hasInteractionWithChoosingTopic);

        // Exactly one submit happens per report, with the final publish state set on either
        // branch.
        if (uploadLittleVideoTask.isSuccessful()) {
            action.extraParams("state_publish", "on").submit();
        } else {
            action.extraParams("state_publish", "off").submit();
        }
    }
}
