/*
 * List source whose three methods each take a RefreshRequest subtype and return an Observable of a
 * matching RefreshResponse subtype, so implementations can use their own request and response
 * classes.
 */
package com.wellatro.thor.domain.repository;

import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;

public interface IRefreshListRepository<Item, Request extends RefreshRequest, Response extends RefreshResponse<Item>> {
    Observable<Response> getItemList(Request request);
    Observable<Response> fetchItemList(Request request);
    Observable<Response> fetchNextPage(Request request);
}
