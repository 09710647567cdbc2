/*
 * Stream check that throws TaskFailedException unless the task result and the API result of a
 * response are both present and successful, so a failed response goes to onError instead of later
 * steps.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.ui.content.video.vine.data.exception.TaskFailedException;

import io.reactivex.functions.Consumer;

public class CheckIfNewsListApiSuccess implements Consumer<NewsListApi> {
    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        BaseAPITask task = newsListApi.getBaseApiTask();
        if (task.getResult() == null || !task.getResult().isSuccessful()
                || task.getAPIResult() == null || !task.getAPIResult().isSuccessful()) {
            // Each code falls back to 8 when its result object is absent, so the exception is
            // still built when both results are null.
            throw new TaskFailedException(getTaskErrorCode(task), getApiErrorCode(task));
        }
        task.getResult().isSuccessful();
    }

    private int getTaskErrorCode(BaseAPITask apiTask) {
        int taskErrorCode = 8;
        if (apiTask.getResult() != null) {
            taskErrorCode = apiTask.getResult().getErrorCode();
        }
        return taskErrorCode;
    }

    private int getApiErrorCode(BaseAPITask apiTask) {
        int apiErrorCode = 8;
        if (apiTask.getAPIResult() != null) {
            apiErrorCode = apiTask.getAPIResult().getErrorCode();
        }
        return apiErrorCode;
    }
}
