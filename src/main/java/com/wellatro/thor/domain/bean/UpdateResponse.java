/*
 * Changed items plus the unknownItemChanged flag, both fixed at construction; BaseResponse copies
 * the item list.
 */
package com.wellatro.thor.domain.bean;

import java.util.List;

public class UpdateResponse<Item> extends BaseResponse<Item> {
    public final boolean unknownItemChanged;

    public UpdateResponse(List<Item> itemList, boolean unknownItemChanged) {
        super(itemList);
        this.unknownItemChanged = unknownItemChanged;
    }
}
