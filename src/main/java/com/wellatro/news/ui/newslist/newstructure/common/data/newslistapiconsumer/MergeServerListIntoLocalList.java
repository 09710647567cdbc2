/*
 * A stream consumer that appends every item of each response's result list to the end of the
 * shared local list, keeping the items already there. It does no filtering of its own, so any
 * deduplication has to run before it.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.base.IUnique;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MergeServerListIntoLocalList<ChannelNewsListResponse extends INewsListResponse<UniqueItem>, UniqueItem extends IUnique>
        implements Consumer<ChannelNewsListResponse> {
    private final List<UniqueItem> localList;

    public MergeServerListIntoLocalList(List<UniqueItem> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(ChannelNewsListResponse channelNewsListResponse) throws Exception {
        localList.addAll(channelNewsListResponse.getResultList());
    }
}
