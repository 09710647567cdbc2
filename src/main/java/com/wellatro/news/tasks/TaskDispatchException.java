/*
 * A TaskException subtype with no extra state. TaskQueue throws-and-passes one with TASK_CANCEL to
 * each task it evicts from an overfull queue.
 */
package com.wellatro.news.tasks;

public class TaskDispatchException extends TaskException {

    private static final long serialVersionUID = -217781995007794358L;

    public TaskDispatchException(String errorInfo, int errorCode) {
        super(errorInfo, errorCode);
    }

    public TaskDispatchException(int errorCode) {
        super(errorCode);
    }

    public TaskDispatchException(String errorInfo) {
        super(errorInfo);
    }
}
