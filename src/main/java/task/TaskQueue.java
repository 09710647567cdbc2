package task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the tasks added to it, one after another or all at once ({@link #setSequential}). Tasks
 * start from the main looper, after the adding code has set the queue up; when every added task
 * has finished the listener hears {@link QueueListener#onNextChapter()}, and after a cancel
 * {@link QueueListener#onQueueIdle()}.
 */
public class TaskQueue {

    public interface QueueListener {
        /** Every task added so far has finished. */
        void onNextChapter();

        /** The queue was emptied by a cancel. */
        void onQueueIdle();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Task> pending = new LinkedList<>();
    private final List<Task> running = new ArrayList<>();
    private boolean sequential = true;
    private QueueListener listener;
    private boolean scheduled;

    private final TaskCallback finishCallback = new TaskCallback() {
        @Override
        public void onTaskFinished(Task task, boolean success, Object result) {
            if (!running.remove(task)) {
                return;
            }
            if (pending.isEmpty() && running.isEmpty()) {
                if (listener != null) {
                    listener.onNextChapter();
                }
            } else {
                schedule();
            }
        }
    };

    private final Runnable startTasks = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            while (!pending.isEmpty() && (!sequential || running.isEmpty())) {
                Task task = pending.removeFirst();
                running.add(task);
                task.setListener(finishCallback);
                task.onExecute();
            }
        }
    };

    public void add(Task task) {
        if (task == null) {
            return;
        }
        pending.add(task);
        schedule();
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
        schedule();
    }

    public void setQueueListener(QueueListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels the running tasks and drops the waiting ones; the queue can be filled again.
     */
    public void cancel() {
        handler.removeCallbacks(startTasks);
        scheduled = false;
        pending.clear();
        List<Task> stopping = new ArrayList<>(running);
        running.clear();
        for (Task task : stopping) {
            task.onCancel();
        }
        if (listener != null) {
            listener.onQueueIdle();
        }
    }

    private void schedule() {
        if (!scheduled && !pending.isEmpty()) {
            scheduled = true;
            handler.post(startTasks);
        }
    }
}
