/*
 * Wraps one BaseAPITask, set through updateApiTask, and reads its outcome: error codes from its
 * task result and API result, the API error string, and success flags. updateApiTask must be
 * called before any getter. When a result is absent, the code getters fall back to 8 and the
 * string getter to an empty string. The success checks expect both results to be present.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.helper;

import com.wellatro.news.api.BaseAPITask;

public class ApiTaskHelper {
    private BaseAPITask apiTask;

    public void updateApiTask(BaseAPITask apiTask) {
        this.apiTask = apiTask;
    }

    public int getTaskErrorCode() {
        int result = 8;
        if (apiTask.getResult() != null) {
            result = apiTask.getResult().getErrorCode();
        }
        return result;
    }

    public int getApiErrorCode() {
        int result = 8;
        if (apiTask.getAPIResult() != null) {
            result = apiTask.getAPIResult().getErrorCode();
        }
        return result;
    }

    public String getApiErrorString() {
        return apiTask.getAPIResult() != null ? apiTask.getAPIResult().getErrorString() : "";
    }

    public boolean isApiSuccess() {
        return apiTask.getResult().isSuccessful() && apiTask.getAPIResult().isSuccessful();
    }

    public boolean isTaskSuccess() {
        return apiTask.getResult().isSuccessful();
    }
}
