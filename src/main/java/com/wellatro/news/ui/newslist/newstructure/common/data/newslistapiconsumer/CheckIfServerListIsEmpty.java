/*
 * Rejects a news list response whose result list is empty by throwing NullDataException with an
 * empty message; non-empty responses pass unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.functions.Consumer;

public class CheckIfServerListIsEmpty<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {

    @Override
    public void accept(ChannelNewsListResponse newsListApi) throws Exception {
        // A null result list would fail here with a NullPointerException instead.
        if (newsListApi.getResultList().isEmpty()) {
            throw new NullDataException("");
        }
    }
}
