package com.torbedor.iReader.account.Login.ui;

/**
 * The account step of a sign-in page: the account and its credential (password) are entered.
 */
public interface LoginCredentialsCallback {

    void onLogin(String account, String credential);
}
