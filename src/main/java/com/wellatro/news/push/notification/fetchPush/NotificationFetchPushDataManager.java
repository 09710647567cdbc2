/*
 * Singleton for fetch-push data work: getInstance creates one shared instance lazily, using
 * double-checked locking on the volatile field. getParams builds request parameters from the
 * active account, and FetchPushDataListener defines the cancel, success and failure callbacks a
 * caller receives.
 */
package com.wellatro.news.push.notification.fetchPush;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PushData;

import java.util.HashMap;
import java.util.Map;

public class NotificationFetchPushDataManager {

    private static volatile NotificationFetchPushDataManager dataManager = null;
    private boolean loading = false;

    private NotificationFetchPushDataManager() {

    }

    public static NotificationFetchPushDataManager getInstance() {
        if (dataManager == null) {
            synchronized (NotificationFetchPushDataManager.class) {
                if (dataManager == null)
                    dataManager = new NotificationFetchPushDataManager();
            }
        }
        return dataManager;
    }

    /**
     * Returns a new map on each call, and userid is read from the active account at call time, so
     * switching accounts changes later results.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "wellatro");
        map.put("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        return map;
    }

    public interface FetchPushDataListener {

        void onCancel();

        void onSuccess(PushData data);

        void onFailure(String failure);
    }
}
