/*
 * Callback that receives the account once a forget-password tap passes validation.
 */
package com.wellatro.news.ui.guide.normalloginway;

public interface OnForgetPasswordClickListener {

    void onForgetPasswordClick(String mobileOrEmail);
}
