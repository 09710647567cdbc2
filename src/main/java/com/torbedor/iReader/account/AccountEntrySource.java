/*
 * Lists the places in the app from which an account flow can be entered, as plain constants with
 * no attached data.
 */
package com.torbedor.iReader.account;

public enum AccountEntrySource
{
    Unknow,
    Person,
    ExitApp,
    Cloud,
    QRCode,
    JSAuthor,
    JSSwitchUser,
    OpenAuthor,
    AppLock,
    OnlineShop,
    Welcome,
    JSChangePwd,
    JSBindPhone,
    MESSAGE,
    SEAT,
    SEARCH,
    ACCOUNTSAFE,
    SwitchUser,
    RESETSOFTPSW,
    ORDER,
    mLauncherBy,
    UserGift,
    CloudSync
}
