/*
 * Turns a failed news list request into an exception. Only responses that implement INewsListApi
 * are checked. Their BaseAPITask must have a task result and an API result that are both non-null
 * and successful; otherwise accept throws an exception chosen from the two error codes. Other
 * responses pass unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

public class CheckIfNewsListApiSuccess<ChannelNewsListResponse extends INewsListResponse> implements Consumer<ChannelNewsListResponse> {

    @Override
    public void accept(ChannelNewsListResponse response) throws Exception {
        if (response instanceof INewsListApi) {
            BaseAPITask baseApiTask = ((INewsListApi) response).getBaseApiTask();
            if (baseApiTask.getResult() == null || !baseApiTask.getResult().isSuccessful()
                    || baseApiTask.getAPIResult() == null || !baseApiTask.getAPIResult().isSuccessful()) {
                throw getException(getTaskErrorCode(baseApiTask), getApiErrorCode(baseApiTask));
            }
        }
    }

    private int getTaskErrorCode(BaseAPITask apiTask) {
        // The code 8 is used when the task result is missing, and getApiErrorCode does the same
        // for a missing API result.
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

    private Exception getException(int taskErrorCode, int apiErrorCode) {
        final Exception e;
        // Task code 0 yields an ApiException carrying the API code. Codes 3, 4 and 7 yield a
        // NetworkException with that same code. Any other task code, including 8 for a missing
        // result, yields NetworkException(8). For example, task 0 with API 46 gives
        // ApiException(46).
        switch (taskErrorCode) {
            case 0:
                if (apiErrorCode == 44) {
                    e = new ApiException(44, null);
                } else if (apiErrorCode == 46) {
                    e = new ApiException(46, null);
                } else {
                    e = new ApiException(apiErrorCode, null);
                }
                break;
            case 3:
                e = new NetworkException(3, null);
                break;
            case 4:
                e = new NetworkException(4, null);
                break;
            case 7:
                e = new NetworkException(7, null);
                break;
            default:
                e = new NetworkException(8, null);
        }
        return e;
    }
}
