/*
 * Exposes the app's Account singleton to modules through IAccountBinder. Most methods forward
 * straight to Account.getInstance() and keep no state here, so each call reflects the account as
 * it stands at that moment. getAuthInfo and the two transact methods answer fixed values instead.
 */
package com.torbedor.iReader.module.driver.account;

import android.os.Bundle;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.module.idriver.Callback;
import com.torbedor.iReader.module.idriver.account.IAccountBinder;

public class AccountBinder implements IAccountBinder {

    /** Hears how binding the signed-in user to the reader's account went. */
    public interface BindListener {
        void onBindSuccess(String uid, String ireaderId);

        void onBindFailed(int code, String msg);
    }
    @Override
    public String getUserID() {
        return Account.getInstance().getUserID();
    }

    @Override
    public String getUserName() {
        return Account.getInstance().getUserName();
    }

    @Override
    public String getZyeid() {
        return Account.getInstance().getZyeid();
    }


    @Override
    public String getUserType() {
        return Account.getInstance().getUserType();
    }

    @Override
    public String getNickName() {
        return Account.getInstance().getNickName();
    }

    @Override
    public String getUserPhone() {
        return Account.getInstance().getUserPhone();
    }

    @Override
    public String getUserAvatar() {
        return Account.getInstance().getUserAvatar();
    }

    @Override
    public String getUserSSID() {
        return Account.getInstance().getUserSSID();
    }

    @Override
    public String getAuthInfo(String infoType) {
        // Returns an empty string for any infoType without asking Account, unlike getAuthUID
        // below, which forwards.
        return "";
    }

    @Override
    public String getAuthUID(String infoType) {
        return Account.getInstance().getAuthUID(infoType);
    }

    @Override
    public boolean hasToken() {
        return Account.getInstance().hasToken();
    }

    @Override
    public String getRecryptString(String origin) {
        return Account.getInstance().getRecryptString(origin);
    }

    @Override
    public boolean hasAccount() {
        return Account.getInstance().hasAccount();
    }

    /**
     * 是否实名
     */
    @Override
    public boolean checkRealName() {
        return Account.getInstance().checkRealName();
    }

    /**
     * 是否绑定了zyeid
     */
    @Override
    public boolean hasZyEid() {
        return Account.getInstance().hasZyEid();
    }

    @Override
    public boolean hasAccountFirstLoad() {
        return Account.getInstance().hasAccountFirstLoad();
    }

    @Override
    public void logout() {
        // Logout is done entirely by Account; this binder caches no values that would need
        // clearing.
        Account.getInstance().logout();
    }

    @Override
    public void loadAccount() {
        // The reload runs through Account with the application instance as context, so the caller
        // needs no activity of its own.
        Account.getInstance().loadAccount(IreaderApplication.getInstance(), null);
    }

    @Override
    public Bundle transact(Bundle sdkParam, Callback callback) {
        // No generic transaction is handled here: callers get null every time, and the callback is
        // never invoked.
        return null;
    }

    @Override
    public Object transactObject(int key, Object value, Callback callback) {
        // Same as transact: null for every key and value, and the callback is unused.
        return null;
    }
}
