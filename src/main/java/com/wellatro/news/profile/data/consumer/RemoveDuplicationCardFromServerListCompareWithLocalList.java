/*
 * Drops each card from the server result list, in place, when its unique id already appears in the
 * local list. The local ids go into a set first, so each server card costs one lookup; for local
 * ids {a, b} and server [b, c], only c remains.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RemoveDuplicationCardFromServerListCompareWithLocalList<P extends INewsListApi<C>, C extends IUnique>
        implements Consumer<P> {
    private final List<C> localList;

    public RemoveDuplicationCardFromServerListCompareWithLocalList(List<C> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(P newsListApi) throws Exception {
        final Set<String> backendIdSet = new HashSet<>();
        for (C item : localList) {
            backendIdSet.add(item.getUniqueIdentify());
        }
        // The iterator's own remove is used so that cards can be dropped while walking the list.
        final Iterator<C> it = newsListApi.getResultList().iterator();
        while (it.hasNext()) {
            String backendId = it.next().getUniqueIdentify();
            if (backendIdSet.contains(backendId)) {
                it.remove();
            }
        }
    }
}
