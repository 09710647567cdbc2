/*
 * Keeps the current activity page id, its count, URL and name in one eagerly created instance. The
 * values are restored from settings when the instance is built and written back on each update.
 * oldPageId trails activityPageId, so fetchFromServer can tell whether the page changed since the
 * last one marked as seen. A fetching flag, cleared by the listener on finish or cancel, stops
 * overlapping requests.
 */
package com.wellatro.news.api.misc;

import android.text.TextUtils;

import com.wellatro.news.api.message.GetActivityUrlApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.SettingsUtil;

public class ActivityVersionUtil {
    public static ActivityVersionUtil mInstance = new ActivityVersionUtil();

    public static ActivityVersionUtil getInstance() {
        return mInstance;
    }

    int oldPageId;
    int activityPageId;
    int activityCount;
    String activityPageUrl;
    String lastActivityName;
    boolean fetching;

    /**
     * Clearing fetching in both callbacks lets a later fetchFromServer call dispatch again;
     * otherwise the first request would block every later one.
     */
    BaseTaskListener mApiListener = new BaseTaskListener() {

        @Override
        public void onAllFinish(BaseTask task) {
            fetching = false;
        }

        @Override
        public void onCancel() {
            fetching = false;
        }
    };

    private ActivityVersionUtil() {
        restoreFromFile();
    }

    public void updateActivityInfo(int pageId, int count, String url, String activityName) {
        // Only a changed id shifts the previous one: stored 3 and incoming 5 gives oldPageId 3 and
        // activityPageId 5, while incoming 5 again leaves both as they are.
        if (pageId != activityPageId) {
            oldPageId = activityPageId;
            activityPageId = pageId;
        }
        activityCount = count;
        activityPageUrl = url;
        lastActivityName = activityName;
        saveToFile();
    }

    /**
     * 已有未变化的活动页和地址时不再请求服务器
     */
    public void fetchFromServer() {
        if (fetching) return;
        // Example: old 5, current 5 and a URL set means no request; old 3, current 5 means a
        // request.
        if (oldPageId == activityPageId && activityPageId > 0 && !TextUtils.isEmpty(activityPageUrl)) return;

        fetching = true;
        GetActivityUrlApi api = new GetActivityUrlApi(mApiListener);
        api.dispatch();
    }

    /**
     * Marks the current page as seen, making oldPageId equal activityPageId so later fetches are
     * skipped while a URL is stored.
     */
    public void updateLastActivityId() {
        oldPageId = activityPageId;
    }

    public int getOldPageId() {
        return oldPageId;
    }

    public int getActivityPageId() {
        return activityPageId;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getActivityPageUrl() {
        return activityPageUrl;
    }

    public String getLastActivityName() {
        return lastActivityName;
    }

    private void saveToFile() {
        SettingsUtil.writeInt("activityPageOldId", oldPageId);
        SettingsUtil.writeInt("activityPageId", activityPageId);
        SettingsUtil.writeInt("activityCount", activityCount);
        SettingsUtil.writeString("activityPageUrl", activityPageUrl);
        SettingsUtil.writeString("activityName", lastActivityName);
    }

    private void restoreFromFile() {
        oldPageId = SettingsUtil.readInt("activityPageOldId");
        activityPageId = SettingsUtil.readInt("activityPageId");
        activityCount = SettingsUtil.readInt("activityCount");
        activityPageUrl = SettingsUtil.readString("activityPageUrl");
        lastActivityName = SettingsUtil.readString("activityName");
    }
}
