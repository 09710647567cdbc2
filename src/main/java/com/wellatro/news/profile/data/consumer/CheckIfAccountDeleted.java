/*
 * Turns a deleted-account reply into an AccountDeletedException inside a reactive chain. It throws
 * only when the request itself succeeded, the API result reports failure and the error code is
 * 258. Every other case passes through unchanged, and later steps judge the result.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.profile.data.exception.AccountDeletedException;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.profile.data.IProfileInfo;

import io.reactivex.functions.Consumer;

public class CheckIfAccountDeleted<P extends INewsListApi<IProfileInfo>>
        implements Consumer<P> {
    @Override
    public void accept(P getUserActivityApi) throws Exception {
        BaseAPITask baseAPITask = getUserActivityApi.getBaseApiTask();

        if (baseAPITask.getResult().isSuccessful()) {
            if (!baseAPITask.getAPIResult().isSuccessful()) {
                // Error code returned for a deleted account
                if (baseAPITask.getAPIResult().getErrorCode() == 258) {
                    throw new AccountDeletedException();
                }
            }
        }
    }
}
