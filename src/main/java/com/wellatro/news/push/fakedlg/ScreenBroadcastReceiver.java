package com.wellatro.news.push.fakedlg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wellatro.news.api.push.FakePushApi;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.MessageToastExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.fakedlg.bean.PushInfo;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenBroadcastReceiver";
    private static ScreenBroadcastReceiver s_screenReceiver;
    private static boolean loading;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                if (PushHelper.getInstance().isPopupEnabled()
                        && ExperimentManager.getInstance().getExperiment
                            (MessageToastExperiment.class).enableDeskPop()
                        && ActivityCounter.getInstance().getActivityCount() <= 0
                        && GlobalConfig.getInstance().canPopFakePush()
                ) {
                    getPushInfo();
                }
            }
            LogUtils.d(TAG, "onReceive action = " + action);
        }
    }


    public static void getPushInfo() {
        if (loading) return;
        loading = true;
        BaseTaskListener listener = new BaseTaskListener() {

            @Override
            public void onAllFinish(BaseTask task) {
                loading = false;
                if (task instanceof FakePushApi) {
                    FakePushApi api = (FakePushApi) task;
                    PushInfo pushInfo = new PushInfo();
                    if (pushInfo.parse(api.getContentResult())) {
                        FakePushFactory.show(ContextUtil.getContext(), pushInfo);
                        GlobalConfig.getInstance().setLastFakePushTime(true);
                    }
                }
            }

            @Override
            public void onCancel() {
                loading = false;
            }
        };
        FakePushApi task = new FakePushApi(listener);
        task.dispatch();
    }

    public static void register(Context context) {
        try {
            if (s_screenReceiver == null) {
                s_screenReceiver = new ScreenBroadcastReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            BroadcastReceiverUtil.register(context, s_screenReceiver, intentFilter);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static void unregister(Context context) {
        try {
            if (s_screenReceiver != null) {
                BroadcastReceiverUtil.unRegister(context, s_screenReceiver);
            }
            s_screenReceiver = null;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }
}
