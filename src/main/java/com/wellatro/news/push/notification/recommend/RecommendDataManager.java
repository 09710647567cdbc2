/*
 * Keeps the recommendation list for notifications: it fetches the list as a JSON string from the
 * server, stores it in GlobalConfig and reads it back filtered. getRecommendData parses the stored
 * string and drops entries that lack a docid or name. It also drops entries whose docid is in the
 * invalid set kept by RecommendInvalidData, and addInvalidData adds to that set.
 * getRecommendDataFromServer allows one request at a time through the loading flag, which both
 * completion callbacks clear.
 */
package com.wellatro.news.push.notification.recommend;

import com.google.gson.reflect.TypeToken;
import com.wellatro.news.api.notification.NotificationRecommendApi;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.NotificationRecommend;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RecommendDataManager {

    private static volatile RecommendDataManager manager = null;
    /**
     * True from dispatch until onAllFinish or onCancel runs.
     */
    private boolean loading = false;

    private RecommendDataManager() {

    }

    public static RecommendDataManager getInstance() {
        if (manager == null) {
            synchronized (RecommendDataManager.class) {
                if (manager == null)
                    manager = new RecommendDataManager();
            }
        }
        return manager;
    }

    /**
     * Returns null, never an empty list, when nothing is stored, parsing fails or filtering
     * removes every entry. Example: three stored entries, one with an empty name and one whose
     * docid is marked invalid, yield a list of one.
     */
    public ArrayList<NotificationRecommend> getRecommendData() {
        ArrayList<NotificationRecommend> recommends = null;
        // Any parse exception is swallowed and treated like missing data.
        try {
            String recommendsStr = GlobalConfig.getInstance().getNotificationRecommendData();
            LogUtils.d("notification_log", "recommendsStr:" + recommendsStr);
            if (!TextUtils.isEmpty(recommendsStr))
                recommends = JsonUtil.fromJson(recommendsStr, new TypeToken<ArrayList<NotificationRecommend>>() {
                }.getType());
            LogUtils.d("notification_log", "recommendsSize:" + (recommends == null ? "null0" : recommends.size()));
        } catch (Exception e) {

        }

        if (recommends == null) {
            LogUtils.d("notification_log", "recommends is null");
            return null;
        }
        Set<String> docs = RecommendInvalidData.getInvalidData(RecommendInvalidData.NOTIFICATION_RECOMMEND);
        for (Iterator<NotificationRecommend> it = recommends.iterator(); it.hasNext(); ) {
            NotificationRecommend recommend = it.next();
            if (TextUtils.isEmpty(recommend.getDocid()) || TextUtils.isEmpty(recommend.getName())) {
                it.remove();
                continue;
            }

            // A missing invalid set means nothing has been marked yet, so every entry with a docid
            // and a name is kept.
            if (docs == null) {// null的时候不过滤
                continue;
            }
            if (docs.contains(recommend.getDocid())) {// 过滤已失效的数据
                it.remove();
            }
        }
        if (recommends.size() < 1) {
            LogUtils.d("notification_log", "recommends size < 1");
            return null;
        }
        return recommends;
    }

    /**
     * Ignores an empty docid. The stored set is copied into a new HashSet before adding, so the
     * instance returned by SharedPreferences is not changed in place, and then the whole set is
     * written back.
     */
    public void addInvalidData(String docid) {
        if (TextUtils.isEmpty(docid))
            return;
        Set<String> docs = RecommendInvalidData.getInvalidData(RecommendInvalidData.NOTIFICATION_RECOMMEND);
        if (docs == null)
            docs = new HashSet<>();
        else
            docs = new HashSet<>(docs);
        docs.add(docid);
        RecommendInvalidData.setInvalidData(RecommendInvalidData.NOTIFICATION_RECOMMEND, docs);
    }

    public void setRecommendData(String recommendsStr) {
        GlobalConfig.getInstance().setNotificationRecommendData(recommendsStr);
    }

    public void getRecommendDataFromServer(final RecommendDataListener listener) {
        // A call made while a request is pending returns at once without notifying its listener.
        if (loading)
            return;

        NotificationRecommendApi api = new NotificationRecommendApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                loading = false;
                // Only a NotificationRecommendApi result is handled. A non-empty string is saved
                // before onSuccess and an empty one leads to onFailure. A null listener skips the
                // callback but not the save.
                if (task instanceof NotificationRecommendApi) {
                    String recommendsStr = ((NotificationRecommendApi) task).getRecommendsStr();
                    LogUtils.d("notification_log", "recommendsStr:" + recommendsStr);
                    if (!TextUtils.isEmpty(recommendsStr)) {
                        RecommendDataManager.getInstance().setRecommendData(recommendsStr);
                        if (listener == null)
                            return;
                        listener.onSuccess(true, recommendsStr);
                    } else {
                        if (listener == null)
                            return;
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onCancel() {
                loading = false;
                if (listener != null)
                    listener.onCancel();
            }
        });
        // Set before dispatch so that a call arriving during the request is dropped by the check
        // above.
        loading = true;
        api.setParam();
        api.dispatch();
    }

    public interface RecommendDataListener {

        void onCancel();

        void onSuccess(boolean updateNow, String recommendsStr);

        void onFailure();
    }
}
