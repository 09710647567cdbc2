package com.torbedor.iReader.cloud3.vo;

/**
 * Hears a click on one item of a cloud list, given what the list hands for the item (its view).
 */
public interface ItemCallback<T> {

    void onItemClick(T item);
}
