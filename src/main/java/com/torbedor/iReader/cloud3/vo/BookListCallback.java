package com.torbedor.iReader.cloud3.vo;

import java.util.List;

/**
 * Hears one page of the cloud book list: the page asked for, its books, and the totals of pages
 * and books; or why it failed.
 */
public interface BookListCallback<T> {

    void onLoaded(int page, List<T> books, int totalPages, int totalBooks);

    void onFailed(String errorMsg);
}
