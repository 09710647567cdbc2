/*
 * Holds a response's items in a fresh ArrayList, so the field is never null and later changes to
 * the caller's list do not show here.
 */
package com.wellatro.thor.domain.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseResponse<Item> {
    public final List<Item> itemList;

    public BaseResponse(List<Item> itemList) {
        // A null argument yields an empty list. Any other list is copied, so a caller's list of 3
        // items gives a separate 3-item list.
        this.itemList = (itemList == null ? new ArrayList<>() : new ArrayList<>(itemList));
    }
}
