package com.wellatro.news.favorite.infrastructure;

/**
 * View side of the pair. T is the type of presenter it is bound to.
 */
public interface BaseView<T> {
    // Sometimes the view need to check the activity, if the context (activity) is alive.
    // eg. dialog.show() need the context (activity) is alive.
    boolean isAlive();

    void setPresenter(T presenter);
}
