/*
 * Contract for building holders by class: it maps an item to its holder class, creates a holder
 * for a given class, and lists every holder class it offers.
 */
package com.wellatro.terra;

import android.view.ViewGroup;

public interface IViewHolderFactory<Item> {
    BaseViewHolderWithExtraData create(ViewGroup parent, Class viewHolderClass);
    Class<?> getItemClass();
    Class<?> getViewHolderClass(Item item);
    Class<?>[] getViewHolderClassList();
}
