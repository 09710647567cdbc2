/*
 * Callback telling the host that a bind flow ended, true on success.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile;

public interface OnBindMobileFinishListener {

    void onBindMobileFinish(boolean success);
}
