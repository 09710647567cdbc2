/*
 * List adapter contract, made by IRefreshPageView.createRefreshAdapter, that takes a new item list
 * with an isRefresh flag and reports whether it is empty.
 */
package com.wellatro.thor.presentation;

import java.util.List;

public interface IRefreshAdapter<Item> {

    void resetList(List<Item> list, boolean isRefresh);
    boolean isEmpty();

}
