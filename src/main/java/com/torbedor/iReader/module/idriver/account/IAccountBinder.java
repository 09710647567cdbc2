package com.torbedor.iReader.module.idriver.account;

import com.torbedor.iReader.module.idriver.IBinder;

/**
 * The account module: who is signed in and with what.
 */
public interface IAccountBinder extends IBinder {
    String getUserID();
    String getUserName();
    String getZyeid();
    String getUserType();
    String getNickName();
    String getUserPhone();
    String getUserAvatar();
    String getUserSSID();
    String getAuthInfo(String infoType);
    String getAuthUID(String infoType);
    boolean hasToken();
    String getRecryptString(String origin);
    boolean hasAccount();
    boolean checkRealName();
    boolean hasZyEid();
    boolean hasAccountFirstLoad();
    void logout();
    void loadAccount();
}
