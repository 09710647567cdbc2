package com.wellatro.terra;

import android.view.ViewGroup;

/**
 * Maps an item to an integer view type and creates a holder for that type.
 */
public interface IViewHolderGenerateHelper {
    BaseViewHolderWithExtraData createViewHolder(ViewGroup parent, int viewType);

    int getItemType(Object card);
}
