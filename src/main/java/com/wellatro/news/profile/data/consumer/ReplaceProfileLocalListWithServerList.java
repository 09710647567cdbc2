/*
 * Makes the shared local list hold exactly the server result list by clearing it and then adding
 * every server item in order; an empty server list leaves the local list empty.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ReplaceProfileLocalListWithServerList<P extends INewsListApi<C>, C extends IUnique>
        implements Consumer<P> {
    private final List<C> localList;

    public ReplaceProfileLocalListWithServerList(List<C> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(P newsListApi) throws Exception {
        localList.clear();
        localList.addAll(newsListApi.getResultList());
    }
}
