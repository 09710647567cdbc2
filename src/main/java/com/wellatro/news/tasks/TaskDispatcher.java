package com.wellatro.news.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务分发器: keeps the queued tasks (TaskQueue, by priority) and runs their runnables on a fixed
 * pool of worker threads, at most MAX_THREAD_NUM at a time. Each BaseRunnable reports back with
 * finishOneTask and dispatchTask(true), which frees its thread and starts the next waiting work.
 * Listener callbacks are posted on the main thread handler.
 */
public class TaskDispatcher {
    private static final String TAG = TaskDispatcher.class.getSimpleName();

    private static final int MAX_THREAD_NUM = 5;

    private static volatile TaskDispatcher sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final TaskQueue mTaskQueue = new TaskQueue();

    private final ThreadPoolExecutor mExecutor;

    // 正在运行的线程数
    private int mRunningNum;

    private TaskDispatcher() {
        mExecutor = new ThreadPoolExecutor(MAX_THREAD_NUM, MAX_THREAD_NUM, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static TaskDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TaskDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new TaskDispatcher();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Queues the task and dispatches at once. False when the task could not be queued.
     */
    public boolean addTask(BaseTask task) {
        if (task == null) {
            return false;
        }
        try {
            mTaskQueue.addTask(task);
        } catch (Exception e) {
            Log.e(TAG, "addTask failed " + e.getMessage());
            return false;
        }
        dispatchTask(false);
        return true;
    }

    /**
     * Called on the worker thread when a task has run: it leaves the queue.
     */
    void finishOneTask(BaseTask task) {
        try {
            mTaskQueue.removeTask(task);
        } catch (TaskFinishException e) {
            Log.e(TAG, "finishOneTask " + TaskConstants.error_info_map.get(e.getErrorCode()));
        }
    }

    /**
     * Starts as many waiting runnables as there are free threads. relieveThread is true when a
     * runnable has just finished and gives its thread back.
     */
    synchronized void dispatchTask(boolean relieveThread) {
        if (relieveThread) {
            if (mRunningNum <= 0) {
                Log.e(TAG, TaskConstants.error_info_map.get(TaskConstants.TASKDISPATCH_RELIEVE_THREAD_ERROR));
            } else {
                mRunningNum--;
            }
        }
        int freeNum = MAX_THREAD_NUM - mRunningNum;
        if (freeNum <= 0) {
            return;
        }
        List<BaseRunnable> runnableList = new ArrayList<>();
        mTaskQueue.getRunnableList(runnableList, freeNum);
        if (runnableList.size() > freeNum) {
            Log.e(TAG, TaskConstants.error_info_map.get(TaskConstants.TASKDISPATCH_CONSUME_THREAD_ERROR));
        }
        for (BaseRunnable runnable : runnableList) {
            try {
                mExecutor.execute(runnable);
                mRunningNum++;
            } catch (RejectedExecutionException e) {
                Log.e(TAG, TaskConstants.error_info_map.get(TaskConstants.TASKDISPATCH_CONCURRENT_REJECTEDEXECUTION));
            }
        }
    }
}
