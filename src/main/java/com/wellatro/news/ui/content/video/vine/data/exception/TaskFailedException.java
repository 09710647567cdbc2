/*
 * Checked exception carrying two error codes for a failed request, one from the task result and
 * one from the API result, both public and mutable.
 */
package com.wellatro.news.ui.content.video.vine.data.exception;

public class TaskFailedException extends Exception {
    private static final long serialVersionUID = -8952375059591174538L;

    public int taskErrorCode;
    public int apiErrorCode;

    public TaskFailedException(int taskErrorCode, int apiErrorCode) {
        this.taskErrorCode = taskErrorCode;
        this.apiErrorCode = apiErrorCode;
    }
}
