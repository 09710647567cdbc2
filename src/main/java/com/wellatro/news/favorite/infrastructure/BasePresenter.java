/*
 * Common presenter contract with a single start entry point.
 */
package com.wellatro.news.favorite.infrastructure;

public interface BasePresenter {
    /**
     * AddTagsFragment implements this by loading tags.
     */
    void start();
}
