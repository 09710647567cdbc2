/*
 * Defines the unit of work the dispatcher hands out, which moves through INIT, HAS_DISPATCH,
 * IS_RUNNING and HAS_FINISHED. getRunnableList wraps an INIT task in one BaseRunnable, and run()
 * drives execute(). run() checks the cancel flag and records the running thread so cancelTask can
 * interrupt it. It stores the outcome as a BaseTaskResult: 0 for success, 1 for cancel, or the
 * exception's code on error. It then calls postProcessBeforeUIThread and posts onAllFinish on the
 * task's Handler. A volatile write before posting and a volatile read inside the posted Runnable
 * pair up so the worker's writes are visible to the callback thread.
 */
package com.wellatro.news.tasks;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

import java.util.List;

/**
 * 最小分发单位
 */

public class BaseTask {
    /**
     * getRunnableList dispatches a task only in INIT, and resumeTask puts it back there.
     */
    enum States {
        INIT, HAS_DISPATCH, IS_RUNNING, HAS_FINISHED
    }

    private static final String TAG = BaseTask.class.getSimpleName();
    /**
     * When true, run() rethrows unexpected Throwables wrapped in IllegalArgumentException instead
     * of logging them and finishing with error code 2.
     */
    public static boolean DEBUG = false;
    protected static final int Priority_Low = 0;
    protected static final int Priority_Normal = 5;
    protected static final int Priority_High = 10;
    protected final Context mContext;
    private volatile BaseTaskListener mListener;
    /**
     * Set only by the finish* methods, so it stays null until the task first finishes.
     */
    private volatile BaseTaskResult mResult;
    /**
     * 任务执行的线程
     */
    private Thread mRunThread;
    // 用于投递listener回调的Handler，为空时使用TaskDispatcher的Handler
    private Handler mHandler;
    /**
     * Read before the run and through hasBeenCanceled, and written under the object's lock in
     * cancelTask and resumeTask.
     */
    private volatile boolean mCancel;
    private States mState = States.INIT;
    // 优先级用来调度任务的执行顺序
    protected int mPriority = Priority_Normal;
    // 用于在工作线程和回调线程之间保证数据可见性的volatile标志
    private volatile boolean mJustMakeDataVisible;

    protected BaseTask(final Context context, final BaseTaskListener listener) {
        // Only the application context is kept, so the caller's context is not referenced; the
        // context argument must be non-null.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    // 工作线程中写volatile字段，回调线程中读该字段，使任务数据对回调线程可见
    private void makeDataVisible(final boolean isInUIThread) {
        if (isInUIThread) {
            // The local is unused; the volatile read alone pairs with the worker thread's write.
            boolean visible = mJustMakeDataVisible;
        } else {
            mJustMakeDataVisible = true;
        }
    }

    protected Context getContext() {
        return mContext;
    }

    public BaseTaskListener getListener() {
        return mListener;
    }

    /**
     * 设置任务结束或取消时的回调
     *
     * @param listener
     */
    public void setListener(final BaseTaskListener listener) {
        mListener = listener;
    }

    public BaseTaskResult getResult() {
        return mResult;
    }

    /**
     * 返回用于投递listener回调的Handler
     *
     * @return
     */
    public Handler getHandler() {
        // 未设置Handler时使用TaskDispatcher的Handler
        if (mHandler == null) {
            // Looks up the dispatcher singleton with the task's application context.
            return TaskDispatcher.getInstance(mContext).getHandler();
        } else {
            return mHandler;
        }

    }

    /**
     * 设置用于投递listener回调的Handler
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public int getTaskInternalErrorCode() {
        return -1;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Includes the calling thread's id, so one task can log different strings on different
        // threads.
        String taskStr = getClass().getCanonicalName() + hashCode();
        taskStr = taskStr + " threadID:" + Thread.currentThread().getId() + " id: ";
        return taskStr;
    }

    public void notifyAllFinished() {
        // The listener is checked before posting and again inside the Runnable, because
        // setListener may clear it in between; with no listener nothing is posted.
        if (mListener != null) {
            makeDataVisible(false);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    makeDataVisible(true);
                    if (mListener != null) {
                        mListener.onAllFinish(BaseTask.this);
                    }

                }
            });
        }

    }

    public void notifyTaskCancel() {
        // Follows the notifyAllFinished pattern but calls onCancel; run() never calls this, and a
        // cancel inside run reports through onAllFinish.
        if (mListener != null) {
            makeDataVisible(false);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    makeDataVisible(true);
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }

            });
        }
    }

    boolean hasFinished() {
        return mState == States.HAS_FINISHED;
    }

    public void finishSuccessfully() {
        mState = States.HAS_FINISHED;
        // Error code 0 is what BaseTaskResult.isSuccessful tests.
        mResult = new BaseTaskResult(0);
    }

    public void finishByError(final TaskException e) {
        Log.d(TAG, "finishByError" + "  " + this + " error:" + e.getMessage());
        // The result takes the exception's own error code.
        mResult = new BaseTaskResult(e);
        mState = States.HAS_FINISHED;

    }

    public void finishByCancel() {
        Log.d(TAG, "finishByCancel" + "  " + this);
        // Code 1 is what BaseTaskResult.isCancel tests.
        mResult = new BaseTaskResult(1);
        mState = States.HAS_FINISHED;
    }

    /**
     * Shares the lock with cancelTask, so a cancel racing the end of run either sees the thread
     * before it is cleared or sees null.
     */
    private synchronized void resetRunThread() {
        mRunThread = null;
    }

    /**
     * 任务是否被取消
     *
     * @return
     */
    public boolean hasBeenCanceled() {
        return mCancel;
    }

    /**
     * A task that has not started yet is caught later by checkCancelBeforeRun; any exception from
     * interrupt is ignored.
     */
    public synchronized void cancelTask() {
        Log.d(TAG, "flagCancel" + "  " + this);
        mCancel = true;
        if (mRunThread != null) {
            try {
                mRunThread.interrupt();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returning to INIT lets getRunnableList dispatch the task again; mResult keeps the old
     * outcome until the next finish.
     */
    public synchronized void resumeTask() {
        mCancel = false;
        mState = States.INIT;
    }

    /**
     * Checking the flag and recording the thread in one locked step means any cancelTask after
     * this point finds a thread to interrupt.
     */
    private synchronized boolean checkCancelBeforeRun() {
        boolean shouldCancel = mCancel;
        if (!shouldCancel) {
            mRunThread = Thread.currentThread();
        }
        return shouldCancel;
    }

    private synchronized void clearCancel() {
        try {
            // Clears any interrupt set by cancelTask so the worker thread does not carry it into
            // its next job.
            Thread.interrupted(); // Clear interrupted state
        } catch (Exception e) {
        }
        mRunThread = null;
    }

    /**
     * 该方法用于子类继承该类后的runnble分割
     *
     * @param runnableList
     */
    public synchronized void getRunnableList(List<BaseRunnable> runnableList, int maxNum) {

        // Only an INIT task adds itself, and only once; maxNum is ignored here.
        if (mState == States.INIT) {
            runnableList.add(new BaseRunnable(TaskDispatcher.getInstance(mContext), this));
            mState = States.HAS_DISPATCH;
        }

    }

    public void run() {
        Log.v(TAG, "run  " + this);
        // Cancelled before start: the task finishes as a cancel, reports through onAllFinish, and
        // skips postProcessBeforeUIThread.
        if (checkCancelBeforeRun()) {
            finishByCancel();
            notifyAllFinished();
            return;
        }
        mState = States.IS_RUNNING;
        try {
            execute();
            finishSuccessfully();
        } catch (TaskCancelException e) {
            clearCancel();
            finishByCancel();
        } catch (TaskExecuteException e) {
            finishByError(e);
        } catch (Throwable e) {
            if (DEBUG) {
                throw new IllegalArgumentException(e);
            } else {
                final String error = e.getMessage();
                if (!TextUtils.isEmpty(error)) {
                    Log.e(TAG, error);
                }
                StackTraceElement[] stackTraceElementArray = e.getStackTrace();
                if (stackTraceElementArray != null) {
                    for (StackTraceElement element : stackTraceElementArray) {
                        if (element != null) {
                            // Writes file name, method and line number run together with no
                            // separators.
                            Log.e(TAG, element.getFileName() + element.getMethodName() + element.getLineNumber());
                        }
                    }
                }
                LogUtils.printStackTrace(e);
                // Any other failure becomes error code 2.
                finishByError(new TaskExecuteException(2));
            }
        } finally {
            // Also runs when DEBUG rethrows, so the thread reference is cleared on every exit.
            resetRunThread();
        }
        postProcessBeforeUIThread();
        notifyAllFinished();
    }

    /**
     * this method is called in the task's thread after execution, before notifyAllFinished is called.
     * <p/>
     * 子类可以根据情况继承这个方法
     */
    protected void postProcessBeforeUIThread() {

    }

    /**
     * Subclasses must override this; the base body throws NullPointerException, which run()
     * handles as an unexpected failure.
     */
    public void execute() throws TaskExecuteException, TaskCancelException {
        // 子类实现
        throw new NullPointerException();

    }

}
