/*
 * Two lifecycle hooks, start and stop, that every presenter implements.
 */
package com.wellatro.news.ui.newthememode.contract;

public interface BasePresenter {
    void start();
    void stop();
}
