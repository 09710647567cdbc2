/*
 * Callback reporting to the caller whether binding was cancelled or succeeded.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile;

public interface OnBindStateListener {

    void onBindCancel();

    void onBindSuccess();

}
