/*
 * Starts several subtasks that all take the same parameter, submitting each through
 * ThreadUtils.exec, and collects their results by position into one AtomicReferenceArray. An
 * adapter callback watches each subtask: it copies the result in on success, recomputes the
 * combined progress and checks again whether the group is done. The group succeeds once every
 * subtask has succeeded. It fails once no subtask is idle or processing while some failed. On
 * success the array is passed to the next task.
 */
package com.wellatro.news.ugcvideo.task;

import com.wellatro.news.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ConcurrentTask<P> extends AbsTask<P, AtomicReferenceArray<Object>> {

    private final List<AbsTask<P, ?>> mTasks = new ArrayList<>();
    /**
     * Sum of subtask weights, used both as this task's weight and as the divisor when combining
     * progress.
     */
    private int mWeight;

    public ConcurrentTask() {
        this(null);
    }

    public ConcurrentTask(AbsTask<AtomicReferenceArray<Object>, ?> nextTask) {
        super(nextTask);
    }

    public synchronized void addTask(final AbsTask<P, ?> t) {
        mTasks.add(t);
        mWeight += t.weight();

        // The index is captured at add time so each subtask always writes its result to its own
        // slot.
        final int index = mTasks.size() - 1;
        t.addCallback(new CallbackAdapter() {

            @Override
            public void onProcess(AbsTask<?, ?> task) {
                onStateChangeInternal();
            }

            @Override
            public void onSucceed(AbsTask<?, ?> task) {
                // The array exists here because onStart creates it before any subtask is started.
                getResult().set(index, task.getResult());
                onStateChangeInternal();
            }

            @Override
            public void onFail(AbsTask<?, ?> task) {
                onStateChangeInternal();
            }

            @Override
            public void onProgressChange(AbsTask<?, ?> task, int progress, int max) {
                setProgress(calculateProgress());
            }

        });
    }

    @Override
    protected void resetProgress() {
        for (int i = 0; i < mTasks.size(); i++) {
            mTasks.get(i).resetProgress();
        }
        super.resetProgress();
    }

    @Override
    protected void onStart() {
        // Kept across retries, so results from subtasks that are skipped on retry stay in place.
        if (getResult() == null) {
            setResult(new AtomicReferenceArray<>(mTasks.size()));
        }

        for (int i = 0; i < mTasks.size(); i++) {
            final AbsTask<P, ?> task = mTasks.get(i);
            task.setParameter(getParameter());

            ThreadUtils.exec(new Runnable() {
                                 @Override
                                 public void run() {
                                     task.start();
                                 }
                             }
            );
        }
    }

    private synchronized int calculateProgress() {
        float result = 0;

        for (int i = 0; i < mTasks.size(); i++) {
            final AbsTask<P, ?> task = mTasks.get(i);
            // Weighted average. Example: weights 15 and 5 (total 20) at progress 100 and 40 give
            // 100*15/20 + 40*5/20 = 75 + 10 = 85.
            result += task.getProgress() * task.weight() / (float) weight();
        }

        return (int) result;
    }

    @Override
    protected void onRetry() {
        for (int i = 0; i < mTasks.size(); i++) {
            final AbsTask<P, ?> task = mTasks.get(i);
            ThreadUtils.exec(new Runnable() {
                                 @Override
                                 public void run() {
                                     task.retry();
                                 }
                             }
            );
        }
    }

    @Override
    protected void onGiveUp() {
        for (int i = 0; i < mTasks.size(); i++) {
            final AbsTask<P, ?> task = mTasks.get(i);
            // Gives up each subtask directly on the calling thread, unlike start and retry.
            task.giveUp();
        }
    }

    @Override
    protected boolean handleException(Exception exception) {
        for (int i = 0; i < mTasks.size(); i++) {
            // Asks each subtask to handle its own stored exception; the first that returns true
            // stops the shared ExceptionHandler for this group.
            if (mTasks.get(i).handleException(mTasks.get(i).getException())) {
                return true;
            }
        }
        return false;
    }

    private synchronized void onStateChangeInternal() {
        // Ignores updates unless the group is processing, so callbacks that arrive after success
        // or failure do not report it twice.
        if (isProcessing() == false) {
            return;
        }
        boolean successful = true;
        boolean hasProcess = false;

        for (int i = 0; i < mTasks.size(); i++) {
            final AbsTask<?, ?> task = mTasks.get(i);
            if (task.isSuccessful() == false) {
                successful = false;
            }
            if (hasProcess == false && (task.isIdle() || task.isProcessing())) {
                hasProcess = true;
            }
        }

        // Example: some subtasks successful and some failed, with none idle or processing, gives
        // failure; one still processing keeps the group waiting.
        if (successful) {
            notifySucceed();
        } else if (hasProcess == false) {
            notifyFail(null);
        }
    }

    public List<AbsTask<?, ?>> getFailedTasks() {
        List<AbsTask<?, ?>> result = new ArrayList<>();
        for (int i = 0; i < mTasks.size(); i++) {
            AbsTask<?, ?> task = mTasks.get(i);
            if (task.isFailed()) {
                result.add(task);
            }
        }
        return result;
    }

    @Override
    public String tag() {
        return "ConcurrentTask";
    }

    @Override
    public synchronized int weight() {
        return mWeight;
    }
}
