/*
 * Appends every item of the server result list to the shared local list in place, with no
 * filtering; blank and duplicate cards must be removed beforehand, as OnLoadMoreComplete does.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MergeProfileServerListIntoLocalList<P extends INewsListApi<C>, C extends IUnique>
        implements Consumer<P> {
    private final List<C> localList;

    public MergeProfileServerListIntoLocalList(List<C> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(P newsListApi) throws Exception {
        localList.addAll(newsListApi.getResultList());
    }
}
