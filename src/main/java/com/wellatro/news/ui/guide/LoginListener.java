/*
 * Receives one of three login outcomes: success, failure with an info string, or cancel.
 */
package com.wellatro.news.ui.guide;

public interface LoginListener {
    void onSuccess();

    void onFail(String info);

    void onCancel();
}
