/*
 * A TaskException subtype with no added state. Each constructor forwards to the matching
 * TaskException constructor, so the code and message rules are the same.
 */
package com.wellatro.news.tasks;

public class TaskExecuteException extends TaskException {

    private static final long serialVersionUID = -6497835533947043221L;

    public TaskExecuteException(String errorInfo) {
        super(errorInfo);
    }

    public TaskExecuteException(String errorInfo, int errorCode) {
        super(errorInfo, errorCode);
    }

    public TaskExecuteException(int errorCode) {
        super(errorCode);
    }
}
