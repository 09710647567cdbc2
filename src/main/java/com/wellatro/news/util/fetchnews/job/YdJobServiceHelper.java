package com.wellatro.news.util.fetchnews.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wellatro.news.util.LogUtils;

/**
 * Schedules or cancels YdJobService jobs. Everything is skipped below API 21, where JobScheduler
 * does not exist.
 */
public class YdJobServiceHelper {
    private static final String TAG = "YdJobServiceHelper";
    /**
     * Seconds: 10 * 60 = 600.
     */
    private static final int DEFAULT_KEEP_ALIVE_INTERVAL = 10 * 60;// 秒

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleJobs(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Scheduling an id that is already pending replaces that pending job.
        schedule(YdJobService.PERIODIC_JOB_ID, context);
        schedule(YdJobService.CHARGING_JOB_ID, context);
        schedule(YdJobService.IDLE_JOB_ID, context);
        schedule(YdJobService.UNMETERED_NETWORK_JOB_ID, context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void schedule(int jobId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        LogUtils.d(TAG, "scheduleJob(): JobId=" + jobId);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            LogUtils.d(TAG, "YdJobServiceHelper.schedule() jobScheduler is null");
            return;
        }

        // 600 * 1000 = 600000 ms (10 minutes). This is the period of the periodic job and the
        // minimum delay of the one-shot jobs, which then also wait for their constraint.
        int nInterval = DEFAULT_KEEP_ALIVE_INTERVAL * 1000;//转换成毫秒
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context.getPackageName(), YdJobService.class.getName()));
        switch (jobId) {
            // System will try to schedule a job within these parameters.
            case YdJobService.PERIODIC_JOB_ID:
                builder.setPeriodic(nInterval);
                break;
            case YdJobService.CHARGING_JOB_ID:
                builder.setMinimumLatency(nInterval);
                builder.setRequiresCharging(true);
                break;
            case YdJobService.IDLE_JOB_ID:
                builder.setMinimumLatency(nInterval);
                builder.setRequiresDeviceIdle(true);
                break;
            case YdJobService.UNMETERED_NETWORK_JOB_ID:
                builder.setMinimumLatency(nInterval);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                break;
            default:
                break;
        }
        builder.setPersisted(true);// 保证设备重启后，任务不会丢失，这个需要声明权限 android.permission.RECEIVE_BOOT_COMPLETED
        // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0). A failure is only logged, not
        // retried.
        int result = jobScheduler.schedule(builder.build());
        if (result <= 0) {
            LogUtils.d(TAG, "YdJobServiceHelper.schedule() jobScheduler.schedule result <= 0");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void enableOrNot(boolean enable, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            enableOrDisableService(context, enable);
        } catch (Throwable e) {
            LogUtils.d(TAG, "YdJobServiceHelper.enableOrNot() enableOrDisableService error, e=" + e.getMessage());
        }
        if (enable) {
            try {
                scheduleJobs(context);
            } catch (Throwable e) {
                e.printStackTrace();
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "YdJobServiceHelper.enableOrNot() YdJobServiceHelper.scheduleJobs error, e=" + e.getMessage());
                }
            }

        } else {
            try {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancelAll();
            } catch (Throwable e) {
                e.printStackTrace();
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "YdJobServiceHelper.enableOrNot() jobScheduler.cancelAll error, e=" + e.getMessage());
                }
            }
        }
    }

    private static void enableOrDisableService(Context context, boolean enable) {
        PackageManager pm = context.getPackageManager();
        ComponentName compName = new ComponentName(context.getPackageName(), YdJobService.class.getName());
        if (pm != null) {
            // DONT_KILL_APP keeps the app process running while the component state changes.
            pm.setComponentEnabledSetting(compName, enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void init(Context context) {
        enableOrNot(true, context);
    }

    /**
     * 初始化JobService
     * @param context 当前context
     */
    public static void initJobService(Context context) {
        // Any failure is caught here, so initialization never throws to the caller.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //低版本不支持JobService，禁用该组件
                PackageManager pm = context.getPackageManager();
                ComponentName cn = new ComponentName(context.getPackageName(),
                        "com.wellatro.news.util.fetchnews.job.YdJobService");
                pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } else {
                init(context.getApplicationContext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
