/*
 * Contract for reading and writing the stored cookie and the login-way code.
 */
package com.wellatro.account.api;

public interface IAccountDataPersistence {

    String getCookie();

    void setCookie(String cookie);

    int getLoginWay();

    void setLoginWay(int loginWay);

}
