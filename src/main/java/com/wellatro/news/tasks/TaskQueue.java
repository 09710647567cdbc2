/*
 * Holds pending BaseTask objects in one list, ordered by descending mPriority, with tasks of equal
 * priority kept in arrival order. addTask first clears an overfull list, cancelling and finishing
 * each task it removes, and then inserts the new task. getRunnableList walks the list from the
 * front, so higher-priority tasks fill the caller's runnable list first, up to a limit. Every
 * method except the constructor is synchronized on the queue instance.
 */
package com.wellatro.news.tasks;

import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TaskQueue {
    private static final String TAG = TaskQueue.class.getSimpleName();

    // 限制最大队列长度
    private static final int MAX_TASK_QUEUE_SIZE = 20;

    private final List<BaseTask> mTasksList = Collections.synchronizedList(new ArrayList<BaseTask>());

    private final boolean mOrderByPriority;

    TaskQueue() {
        mOrderByPriority = true;
    }

    synchronized void addTask(BaseTask task) {
        Log.v(TAG, "addTask  " + task + " before size:" + mTasksList.size());

        final int taskSize = mTasksList.size();
        // The check runs before the insert, so the list can reach 21 entries. The next add then
        // removes index 0 once for each of those entries, which empties the list. Each removed
        // task is cancelled and finished with TASK_CANCEL while the queue lock is held. Any
        // exception stops the loop and leaves the remaining tasks queued.
        if (taskSize > MAX_TASK_QUEUE_SIZE) {
            for (int i = 0; i < taskSize; ++i) {
                try {
                    BaseTask t = mTasksList.get(0);
                    mTasksList.remove(0);
                    t.cancelTask();
                    t.finishByError(new TaskDispatchException(TaskConstants.TASK_CANCEL));
                    t.notifyAllFinished();
                } catch (Exception e) {
                    break;
                }
            }
        }

        int pos = mTasksList.size();

        // add to list,order by priority
        // 从后向前，遇到高优先级时，插入
        while (pos != 0 && mTasksList.get(pos - 1).mPriority < task.mPriority) {
            pos--;
        }

        mTasksList.add(pos, task);
    }

    synchronized void removeTask(BaseTask task) throws TaskFinishException {
        boolean ret = mTasksList.remove(task);

        // The task may have been removed already;
        // only report it when the queue is full
        if (!ret && (mTasksList.size() >= MAX_TASK_QUEUE_SIZE)) {
            throw new TaskFinishException(TaskConstants.TASKFINISH_REMOVE_FROM_QUEUE_ERROR);
        }
    }

    synchronized void getRunnableList(List<BaseRunnable> runnableList, int maxNum) {
        int remainNum = maxNum;
        for (int i = 0; i < mTasksList.size(); ++i) {
            BaseTask task = mTasksList.get(i);

            task.getRunnableList(runnableList, remainNum);
            // update the max request number
            remainNum = (maxNum - runnableList.size());

            if (remainNum == 0) {
                break;
            }
        }
    }

    synchronized void cancelAllTasks() {
        Log.d(TAG, "Cancel tasks count:" + mTasksList.size() + " threadID:" + Thread.currentThread().getId());

        // This only marks each task cancelled. Tasks stay in the list until removeTask or an
        // overflow clear takes them out.
        for (BaseTask task : mTasksList) {
            task.cancelTask();
        }
    }
}
