package task;

import java.util.ArrayList;
import java.util.List;

/**
 * A task with a state (idle, running, paused, canceled, finished) that tells its listener and its
 * callbacks once when it finishes. Subclasses do their work in the lifecycle hooks and call
 * {@link #finishSuccess()} or {@link #finishFailure()} (or {@link #onFinish}) when done.
 */
public abstract class Task implements TaskResult, Cloneable {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_CANCELED = 3;
    public static final int STATE_FINISHED = 4;

    private int state = STATE_IDLE;
    private boolean prepareFailed;
    private TaskListener listener;
    private List<TaskCallback> callbacks = new ArrayList<>();
    private TaskCallback finishCallback;

    public int getState() {
        return state;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * A caller's callback, told beside the manager's finish callback.
     */
    public void setListener(TaskCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * The manager's own callback; a later one replaces it.
     */
    public void setFinishCallback(TaskCallback callback) {
        this.finishCallback = callback;
    }

    public void onExecute() {
        prepareFailed = false;
        state = STATE_RUNNING;
    }

    public void onPause() {
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
        }
    }

    public void onResume() {
        if (state == STATE_PAUSED || state == STATE_IDLE) {
            state = STATE_RUNNING;
        }
    }

    public void onCancel() {
        if (state != STATE_FINISHED) {
            state = STATE_CANCELED;
        }
    }

    /**
     * Marks that the task could not get ready to run; the failure that follows says why.
     */
    protected void prepareFailure() {
        prepareFailed = true;
    }

    /**
     * Marks that the task got what it needs to download (an earlier prepare failure is cleared).
     */
    protected void prepareDownload() {
        prepareFailed = false;
    }

    public boolean isPrepareFailed() {
        return prepareFailed;
    }

    /**
     * Tells the listener and the callbacks, once: a second finish is ignored.
     */
    public void onFinish(boolean success, Object result) {
        if (state == STATE_FINISHED) {
            return;
        }
        state = STATE_FINISHED;
        TaskCallback fc = finishCallback;
        tellCallers(success, result);
        if (fc != null) {
            fc.onTaskFinished(this, success, result);
        }
    }

    public void finishSuccess() {
        onFinish(true, null);
    }

    public void finishFailure() {
        onFinish(false, null);
    }

    protected void failTask() {
        finishFailure();
    }

    /**
     * A canceled task tells its listener and its callers' callbacks that it ended without success.
     */
    public void notifyCanceled() {
        tellCallers(false, null);
    }

    /**
     * Tells the caller's listener and callbacks (not the manager's finish callback).
     */
    private void tellCallers(boolean success, Object result) {
        TaskListener l = listener;
        List<TaskCallback> cbs = new ArrayList<>(callbacks);
        if (l != null) {
            l.onFinished(this, success, result);
        }
        for (TaskCallback cb : cbs) {
            cb.onTaskFinished(this, success, result);
        }
    }

    /**
     * Drops the callers' listener and callbacks (the manager's finish callback stays).
     */
    public void clearProgress() {
        listener = null;
        callbacks.clear();
    }

    /**
     * Lets go of every listener and callback: nothing is told after this.
     */
    public void release() {
        listener = null;
        callbacks.clear();
        finishCallback = null;
    }

    /**
     * A copy starts with its own list of callbacks.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Task copy = (Task) super.clone();
        copy.callbacks = new ArrayList<>(callbacks);
        return copy;
    }
}
