/*
 * Task exception that records an API return code, with a static helper that looks up a code's
 * message text in a table held by TaskConstants.
 */
package com.wellatro.news.api;

import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.tasks.TaskException;

public class APIException extends TaskException {

    private static final long serialVersionUID = -8657679723153059690L;

    public APIException(int returncode) {
        // No message is passed up; the code is kept only in mErrorCode, which is inherited from
        // TaskException.
        super(null);
        mErrorCode = returncode;
    }

    public static String getErrorMessage(int returncode) {
        return TaskConstants.error_info_map.get(returncode);
    }
}
