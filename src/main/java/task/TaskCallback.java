package task;

/**
 * Told once when a task finishes; a manager uses it to clear the finished task from its slots.
 */
public interface TaskCallback {

    void onTaskFinished(Task task, boolean success, Object result);
}
