package task;

/**
 * What a finished task hands its listeners: the task itself.
 */
public interface TaskResult {
}
