/*
 * A stream consumer that empties the shared local list and refills it with the response's result
 * list. After it runs, the local list holds exactly the server items in server order, and an empty
 * result leaves the local list empty.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ReplaceLocalListWithServerList<ChannelNewsListResponse extends INewsListResponse<Item>, Item>
        implements Consumer<ChannelNewsListResponse> {
    private final List<Item> localList;

    public ReplaceLocalListWithServerList(List<Item> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(ChannelNewsListResponse channelNewsListResponse) throws Exception {
        localList.clear();
        localList.addAll(channelNewsListResponse.getResultList());
    }
}
