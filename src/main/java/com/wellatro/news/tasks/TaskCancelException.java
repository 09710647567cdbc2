/*
 * Thrown by a task's execute() to signal cancellation; run() catches it and records a cancel
 * result.
 */
package com.wellatro.news.tasks;

/**
 * Thrown when a task is canceled while it is executing.
 */
public class TaskCancelException extends TaskException {

    private static final long serialVersionUID = -6583248408809285959L;

    public TaskCancelException(String detailMessage, int errorCode) {
        super(detailMessage, errorCode);
    }

    public TaskCancelException(int errorCode) {
        super(errorCode);
    }

    public TaskCancelException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Defaults to error code 1, the value BaseTaskResult.isCancel tests.
     */
    public TaskCancelException() {
        this(1);
    }

}
