package com.torbedor.iReader.ui.view;

/**
 * A view of the MVP pair: it is handed its presenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
