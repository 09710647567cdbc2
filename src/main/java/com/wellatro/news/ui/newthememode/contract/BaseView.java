/*
 * Lets a view receive its presenter of type T.
 */
package com.wellatro.news.ui.newthememode.contract;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
