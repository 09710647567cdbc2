/*
 * Runs one step of a multi-step job and tracks its state, progress, result and failure. It links
 * to a next step that receives this step's result as its parameter. A subclass implements onStart
 * and finishes by calling notifySucceed or notifyFail, usually from an asynchronous callback;
 * start and retry set the state to processing first. Listeners are keyed by tag and told of each
 * state change, and one added late is replayed the current state at once. On success the next task
 * in the chain gets the result and is started, so a chain runs step after step on its own.
 */
package com.wellatro.news.ugcvideo.task;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsTask<P, R> {

    /**
     * Upper bound of progress, passed as the max to every onProgressChange.
     */
    protected static final int MAX_PROGRESS = 100;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROCESSING = 1;
    private static final int STATE_SUCCESSFUL = 2;
    private static final int STATE_FAILED = 3;

    /**
     * Volatile because state is written from whatever thread the subclass reports completion on
     * and read from others, e.g. by start, retry and ConcurrentTask's checks.
     */
    private volatile int mState = STATE_IDLE;
    private volatile int mProgress;
    private volatile Exception mException;

    private volatile P mParameter;
    private volatile R mResult;

    /**
     * Keyed by tag, so two callbacks with the same tag cannot both be registered.
     */
    private final ConcurrentHashMap<String, Callback> mCallbacks = new ConcurrentHashMap<>();
    /**
     * Receives this task's result as its parameter on success and is then started; resetProgress
     * and the chain walks in UploadLittleVideoTask also follow it.
     */
    private volatile AbsTask<R, ?> mNextTask;

    private volatile ExceptionHandler mExceptionHandler;

    public AbsTask() {
    }

    public AbsTask(AbsTask<R, ?> nextTask) {
        this.mNextTask = nextTask;
    }

    public P getParameter() {
        return mParameter;
    }

    public void setParameter(P parameter) {
        mParameter = parameter;
    }

    void setExceptionHandler(ExceptionHandler exceptionHandler) {
        mExceptionHandler = exceptionHandler;
    }

    public void addCallback(Callback callback) {
        if (callback == null) {
            return;
        }

        // putIfAbsent keeps the first callback for a tag; a second one with the same tag is
        // dropped silently and gets no replay.
        Callback old = mCallbacks.putIfAbsent(callback.tag(), callback);
        if (old == null) {
            // Replays the current state so a callback added after start still learns about it; an
            // idle task replays nothing.
            switch (mState) {
                case STATE_PROCESSING:
                    callback.onProcess(this);
                    callback.onProgressChange(this, mProgress, MAX_PROGRESS);
                    break;
                case STATE_SUCCESSFUL:
                    callback.onSucceed(this);
                    break;
                case STATE_FAILED:
                    callback.onFail(this);
                    break;
                case STATE_IDLE:
                default:
                    break;
            }
        }
    }

    public void removeCallback(String tag) {
        mCallbacks.remove(tag);
    }

    AbsTask<R, ?> getNextTask() {
        return mNextTask;
    }

    protected void setState(int state) {
        mState = state;
    }

    protected void notifyFail(Exception e) {
        mException = e;

        // A subclass that handles the exception itself returns true and the shared
        // ExceptionHandler is skipped; with e null handleException still runs, and the base
        // version returns false.
        if (handleException(e) == false && mExceptionHandler != null) {
            mExceptionHandler.handleException(e);
        }

        // State turns failed before callbacks run, so a callback that checks isFailed or calls
        // getFailedTasks sees this task as failed.
        setState(STATE_FAILED);
        for (Callback callback : mCallbacks.values()) {
            callback.onFail(this);
        }
    }

    public Exception getException() {
        return mException;
    }

    protected void notifySucceed() {
        // The parameter is handed over before callbacks run and before the next task starts, so
        // the next task's onStart reads this result.
        if (mNextTask != null) {
            mNextTask.mParameter = mResult;
        }

        setState(STATE_SUCCESSFUL);
        for (Callback callback : mCallbacks.values()) {
            callback.onSucceed(this);
        }
        // The next task starts on the current thread, after every callback here has returned.
        if (mNextTask != null) {
            mNextTask.start();
        }
    }

    protected void notifyProcess() {
        setState(STATE_PROCESSING);
        for (Callback callback : mCallbacks.values()) {
            callback.onProcess(this);
        }
    }

    protected void notifyStart() {
        for (Callback callback : mCallbacks.values()) {
            callback.onStart(this);
        }
    }

    protected void notifyRetry() {
        for (Callback callback : mCallbacks.values()) {
            callback.onRetry(this);
        }
    }

    protected void notifyGiveUp() {
        for (Callback callback : mCallbacks.values()) {
            callback.onGiveUp(this);
        }
    }

    protected abstract void onStart();

    protected boolean handleException(Exception exception) {
        return false;
    }

    protected void setProgress(int progress) {
        mProgress = progress;
        for (Callback callback : mCallbacks.values()) {
            callback.onProgressChange(this, progress, MAX_PROGRESS);
        }
    }

    /**
     * Recurses down the whole chain, setting each task's progress to 0 and telling its callbacks.
     */
    protected void resetProgress() {
        setProgress(0);
        if (mNextTask != null) {
            mNextTask.resetProgress();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public R getResult() {
        return mResult;
    }

    public void setResult(R result) {
        this.mResult = result;
    }

    public int weight() {
        return 1;
    }

    /**
     * A running task ignores start; otherwise callbacks get onStart, the state turns processing,
     * then the subclass work begins. A finished task can be started again.
     */
    public void start() {
        if (mState == STATE_PROCESSING) {
            return;
        }

        notifyStart();
        notifyProcess();
        onStart();
    }

    public String tag() {
        return "default";
    }

    public void retry() {
        if (mState == STATE_PROCESSING) {
            return;
        }

        // An already successful task that needs no retry is skipped and the retry passes on down the chain
        if (!needRetry() && mState == STATE_SUCCESSFUL) {
            // A skipped task is shown as complete at progress 100 before the retry moves on to the
            // next task.
            setProgress(MAX_PROGRESS);
            if (mNextTask != null) {
                mNextTask.retry();
            }
        } else {
            // Otherwise callbacks hear onRetry, progress drops to 0, the state turns processing
            // and onRetry runs, which by default repeats onStart.
            notifyRetry();
            setProgress(0);
            notifyProcess();
            onRetry();
        }
    }

    /**
     * Tells callbacks first, then lets the subclass stop its work; the state is left unchanged.
     */
    public void giveUp() {
        notifyGiveUp();
        onGiveUp();
    }

    protected void onGiveUp() {

    }

    /**
     * The default false means a successful task is skipped on retry; subclasses return true when
     * their result has become stale.
     */
    protected boolean needRetry() {
        return false;
    }

    protected void onRetry() {
        onStart();
    }

    public boolean isSuccessful() {
        return mState == STATE_SUCCESSFUL;
    }

    public boolean isFailed() {
        return mState == STATE_FAILED;
    }

    public boolean isIdle() {
        return mState == STATE_IDLE;
    }

    public boolean isProcessing() {
        return mState == STATE_PROCESSING;
    }

    public static class ExceptionHandler {
        public void handleException(Exception e) {

        }
    }

    public interface TagListener {
        String tag();
    }

    public interface Callback extends TagListener {
        void onStart(AbsTask<?, ?> task);

        void onProcess(AbsTask<?, ?> task);

        void onSucceed(AbsTask<?, ?> task);

        void onFail(AbsTask<?, ?> task);

        void onRetry(AbsTask<?, ?> task);

        void onGiveUp(AbsTask<?, ?> task);

        void onProgressChange(AbsTask<?, ?> task, int progress, int max);
    }

    public static class CallbackAdapter implements Callback {
        @Override
        public void onStart(AbsTask<?, ?> task) {

        }

        @Override
        public void onProcess(AbsTask<?, ?> task) {

        }

        @Override
        public void onSucceed(AbsTask<?, ?> task) {

        }

        @Override
        public void onFail(AbsTask<?, ?> task) {

        }

        @Override
        public void onRetry(AbsTask<?, ?> task) {

        }

        @Override
        public void onGiveUp(AbsTask<?, ?> task) {

        }

        @Override
        public void onProgressChange(AbsTask<?, ?> task, int progress, int max) {

        }

        @Override
        public String tag() {
            // Uses the adapter's hash code, so distinct adapter instances normally get distinct
            // tags and can all be added to one task.
            return String.valueOf(hashCode());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Task name is ");
        sb.append(tag());
        sb.append(". Current state is ");
        switch (mState) {
            case STATE_IDLE:
                sb.append("idling");
                break;
            case STATE_PROCESSING:
                sb.append("processing");
                break;
            case STATE_SUCCESSFUL:
                sb.append("successful");
                break;
            case STATE_FAILED:
                sb.append("failed");
                break;
            default:
        }
        sb.append('.');
        // Example: a processing task tagged "QueryTokenTask" at 40 prints "Task name is
        // QueryTokenTask. Current state is processing. Current progress is 40."
        if (mState == STATE_PROCESSING) {
            sb.append(" Current progress is ");
            sb.append(mProgress);
            sb.append('.');
        } else if (mState == STATE_FAILED) {
            sb.append(" Failed reason is ");
            if (mException == null) {
                sb.append("unknown.");
            } else {
                sb.append(mException.getMessage());
                sb.append('.');
            }
        }
        return sb.toString();
    }

}
