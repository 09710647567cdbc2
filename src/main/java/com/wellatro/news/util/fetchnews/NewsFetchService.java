package com.wellatro.news.util.fetchnews;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.wellatro.news.HipuService;
import com.wellatro.news.api.push.GetClientPullPoolApi;
import com.wellatro.news.data.PushData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RefreshControlUtil;

import java.util.List;

/**
 * Fetches news while the app is woken in the background (an alarm, a system broadcast or the
 * periodic job): at most once per RECV_PUSH period, and only while pushes are on, it pulls the news
 * the server keeps for clients (push/get-client-pull-pool) and shows the newest one as a news
 * push, through HipuService as the push channels do.
 */
public class NewsFetchService extends Service {
    private static final String TAG = NewsFetchService.class.getSimpleName();
    private static final String EXTRA_FROM = "from";

    /**
     * from names what woke the app ("alarm", "receiver", "job"); a start the system refuses is
     * logged and dropped.
     */
    public static void startService(Context context, String from) {
        Intent intent = new Intent(context, NewsFetchService.class);
        intent.putExtra(EXTRA_FROM, from);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtils.d(TAG, "startService failed: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        LogUtils.d(TAG, "woken by " + (intent == null ? null : intent.getStringExtra(EXTRA_FROM)));
        if (!PushHelper.getInstance().isPushEnabled()
                || !RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.RECV_PUSH, true)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.RECV_PUSH);
        new GetClientPullPoolApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                GetClientPullPoolApi api = (GetClientPullPoolApi) task;
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    showNewest(api.getResultList());
                }
                stopSelf(startId);
            }

            @Override
            public void onCancel() {
                stopSelf(startId);
            }
        }).dispatch();
        return START_NOT_STICKY;
    }

    private void showNewest(List<Card> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        Card card = cards.get(0);
        PushData data = new PushData();
        data.rid = card.id;
        data.rtype = "news";
        data.title = card.title;
        data.desc = card.title;
        data.fromId = card.channelFromId;
        Intent intent = new Intent(this, HipuService.class);
        intent.putExtra("push_data", data);
        intent.putExtra(HipuService.SERVICE_TYPE, 10);
        HipuService.launchService(this, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
