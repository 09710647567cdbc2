/*
 * Keeps the session cookie in memory and in AccountApiServiceImpl's store. It migrates the cookie
 * from an older standalone preferences file and, as a last resort, reads the copy
 * AccountPersistenceManager keeps outside the app. setAccountApiServiceImpl must run before any
 * other call, since every read and write goes through that service.
 */
package com.wellatro.account.apiservice.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.news.data.persistence.AccountPersistenceManager;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DeviceInfoUtil;

import java.util.Calendar;

import javax.inject.Inject;

@ApplicationScope
class AccountCookieManager {
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_SHOULD_READ_SD_COOKIE = "should_read_sd_cookie";
    /**
     * Cached cookie; null or empty means not loaded, so getCookie reads again.
     */
    private String cookie;
    private HipuAccountManager hipuAccountManager;
    private AccountApiServiceImpl accountApiService;

    @Inject
    AccountCookieManager(HipuAccountManager hipuAccountManager) {
        this.hipuAccountManager = hipuAccountManager;
    }

    public void setAccountApiServiceImpl(AccountApiServiceImpl accountApiService) {
        this.accountApiService = accountApiService;
    }

    public void initializeCookie() {
        readCookie();
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
        // Saved to the service store, then mirrored through AccountPersistenceManager together
        // with the current account.
        accountApiService.commitString(KEY_COOKIE, this.cookie);
        AccountPersistenceManager.getInstance().saveSessionFromGuest(
                hipuAccountManager.getAccount(), cookie);
    }

    public String getCookie() {
        if (TextUtils.isEmpty(cookie)) {
            readCookie();
        }
        return cookie;
    }

    /**
     * Lookup order: the service store, then the old "cookie" preferences file, then the persisted
     * session copy.
     */
    private void readCookie() {
        cookie = accountApiService.getString(KEY_COOKIE, "");
        //cookie 迁移
        if (TextUtils.isEmpty(cookie)) {
            SharedPreferences sharedPreferences = ContextUtil.getContext().getSharedPreferences(KEY_COOKIE,
                    Context.MODE_PRIVATE);
            cookie = sharedPreferences.getString(KEY_COOKIE, "");
            // Moves the old value into the service store and removes it from the old file, so this
            // migration runs once; an empty old value is still committed.
            accountApiService.commitString(KEY_COOKIE, cookie);
            sharedPreferences.edit().remove(KEY_COOKIE).apply();
        }
        if (TextUtils.isEmpty(cookie)) { // 没有cookie则尝试读取sd卡上保存的cookie
            // The persisted copy is read only while the flag is still set and today is not this
            // device's reset day.
            if (shouldReadSdCardCookie() && !shouldResetAccount()) {
                cookie = AccountPersistenceManager.getInstance()
                        .forceReadSessionFromPersistence();
            }
        } else { // 有cookie之后，就不会再去读取sd卡cookie
            // Once any cookie is found, the flag is cleared and stays cleared.
            forbidReadSdCardCookie();
        }
    }

    /**
     * 禁止再去读取sd卡cookie
     */
    public void forbidReadSdCardCookie() {
        accountApiService.commitBoolean(KEY_SHOULD_READ_SD_COOKIE, false);
    }

    public boolean shouldReadSdCardCookie() {
        return accountApiService.getBoolean(KEY_SHOULD_READ_SD_COOKIE, true);
    }

    /**
     * 设备ID哈希值对30取模加1与当月日期相同时需要重置账号
     */
    public boolean shouldResetAccount() {
        // Example: if the absolute hash is 61, then 61 % 30 + 1 = 2, so the check is true on the
        // 2nd of every month.
        int num = Math.abs(DeviceInfoUtil.getUniqueDeviceId().hashCode());
        int i = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return (num % 30 + 1) == i;
    }
}
