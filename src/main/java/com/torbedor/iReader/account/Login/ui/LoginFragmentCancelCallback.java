package com.torbedor.iReader.account.Login.ui;

/**
 * The sign-in page was left before the sign-in ended.
 */
public interface LoginFragmentCancelCallback {

    void onCancel();
}
