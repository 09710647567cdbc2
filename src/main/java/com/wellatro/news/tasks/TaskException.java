/*
 * Pairs an integer task error code with an optional message. When no message was given, getMessage
 * looks the code up in TaskConstants.error_info_map.
 */
package com.wellatro.news.tasks;

public class TaskException extends java.lang.Exception {

    private static final long serialVersionUID = -5032804654429942615L;

    /**
     * Keeps TASK_GENERAL_FAIL when only a message is passed. The field is public and mutable, so
     * callers can change it after construction.
     */
    public int mErrorCode = TaskConstants.TASK_GENERAL_FAIL;

    public TaskException(int errorCode) {
        mErrorCode = errorCode;
    }

    public TaskException(String errorInfo) {
        super(errorInfo);
    }

    public TaskException(String errorInfo, int errorCode) {
        super(errorInfo);
        mErrorCode = errorCode;
    }

    /**
     * Returns null for any code with no table entry.
     */
    public static String translateErrorCode(int errorcode) {
        return TaskConstants.error_info_map.get(errorcode);
    }

    @Override
    public String getMessage() {
        // An explicit message always wins. The result can still be null when there is no message
        // and no table entry.
        String errormessage = super.getMessage();
        if (errormessage != null)
            return errormessage;
        errormessage = TaskConstants.error_info_map.get(mErrorCode);
        return errormessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
