package com.torbedor.iReader.account.Login.ui;

/**
 * The code step of a sign-in page: a code is asked for the account (scene: what it is for), or
 * the code that came is entered. A page listens to the events it takes part in.
 */
public interface LoginFragmentCodeCallback {

    default void onGetCode(String account, int scene) {
    }

    default void onCodeEntered(String code, int coderType) {
    }
}
