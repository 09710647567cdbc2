/*
 * Gives an Observable of UpdateResponse holding changed items, and needs no request argument.
 */
package com.wellatro.thor.domain.repository;

import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.Observable;

public interface IUpdatableListRepository<Item> {
    Observable<UpdateResponse<Item>> fetchChangedItemList();
}
