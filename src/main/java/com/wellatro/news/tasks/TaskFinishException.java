/*
 * A TaskException subtype with no added state. TaskQueue.removeTask throws it with
 * TASKFINISH_REMOVE_FROM_QUEUE_ERROR.
 */
package com.wellatro.news.tasks;

public class TaskFinishException extends TaskException {

    private static final long serialVersionUID = -446593833264633086L;

    public TaskFinishException(String errorInfo, int errorCode) {
        super(errorInfo, errorCode);
    }

    public TaskFinishException(int errorCode) {
        super(errorCode);
    }

    public TaskFinishException(String errorInfo) {
        super(errorInfo);
    }

}
