/*
 * Supplies the account-change callback that LoginModel attaches to each third-party login task. It
 * lets every change proceed beforehand and reports false afterwards, for any user names.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.account.IAccountChangeCallback;

class AccountChangeCallback implements IAccountChangeCallback {
    final LoginModel loginModel;
    private Object lock;
    private boolean pending;

    AccountChangeCallback(LoginModel loginModel) {
        this.loginModel = loginModel;
        this.lock = new Object();
    }

    @Override
    public boolean onBeforeAccountChange(String oldUserName, String newUserName) {
        return true;
    }

    @Override
    public boolean onAfterAccountChange(String oldUserName, String newUserName) {
        return false;
    }

}
