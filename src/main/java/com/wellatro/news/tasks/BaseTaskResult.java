/*
 * Holds a task outcome as an error code, where 0 means success and 1 means cancel, plus the
 * exception when one was given.
 */
package com.wellatro.news.tasks;

public class BaseTaskResult {
    private final int mErrorCode;
    /**
     * Stays null for results built from a bare code.
     */
    private TaskException mException;

    public BaseTaskResult(TaskException error) {
        mErrorCode = error.getErrorCode();
        mException = error;
    }

    public BaseTaskResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public boolean isSuccessful() {
        return mErrorCode == 0;
    }

    public boolean isCancel() {
        return mErrorCode == 1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public TaskException getException() {
        return mException;
    }

}
