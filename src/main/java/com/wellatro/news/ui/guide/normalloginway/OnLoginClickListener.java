/*
 * Callback fired on every login button tap, whether or not the input is valid.
 */
package com.wellatro.news.ui.guide.normalloginway;

public interface OnLoginClickListener {

    void onLoginClick();
}
