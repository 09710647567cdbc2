package task;

/**
 * Told once when a task finishes, with whether it succeeded and what it brought back (or why it
 * failed).
 */
public interface TaskListener {

    void onFinished(TaskResult result, boolean success, Object data);
}
