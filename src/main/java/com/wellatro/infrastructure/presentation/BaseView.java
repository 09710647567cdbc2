/*
 * View contract: receives its presenter and reports whether it is alive.
 */
package com.wellatro.infrastructure.presentation;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

    boolean isAlive();

}
