/*
 * Paging contract shared by list responses: offset, items, refresh count, more pages.
 */
package com.wellatro.apidatasource.api.channel.response;

import java.util.List;

public interface INewsListResponse<Item> {

    int getOffset();

    List<Item> getResultList();

    int getRefreshCount();

    boolean hasMore();
}
