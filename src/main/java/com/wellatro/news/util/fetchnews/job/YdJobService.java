package com.wellatro.news.util.fetchnews.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.fetchnews.NewsFetchService;

@TargetApi(21)
public class YdJobService extends JobService {

    private static final String TAG = "YdJobService";

    /**
     * For JobService
     */
    public static final String CLS_NAME = "com.wellatro.news.util.fetchnews.job.YdJobService";
    public static final int PERIODIC_JOB_ID = 1;                   // 每隔10分钟触发一次
    public static final int CHARGING_JOB_ID = 2;                   // 充电时触发一次
    public static final int IDLE_JOB_ID = 3;                       // 很闲的时候触发一次
    public static final int UNMETERED_NETWORK_JOB_ID = 4;          // 不是流量网络的时候触发一次

    /**
     * The charging, idle and unmetered jobs fire once, so they are scheduled again each time they
     * run. The periodic job repeats by itself.
     */
    public void onStartJobImpl(int jobId) {
        // 一次性任务执行后重新调度
        if (jobId != PERIODIC_JOB_ID) {
            YdJobServiceHelper.schedule(jobId, getApplicationContext());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.d(TAG, "---YdJobService onCreate---");
        // The fetch service is started whenever the system creates this service, whichever job
        // caused it.
        NewsFetchService.startService(this, "job");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.d(TAG, "---YdJobService onStartJob---");

        try {
            onStartJobImpl(params.getJobId());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // false tells the system the job's work is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.d(TAG, "---YdJobService onStopJob---");
        // false means a stopped job is not rescheduled.
        return false;
    }
}
