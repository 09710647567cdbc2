/*
 * Callback for user info delivered in a Bundle; the constants name its keys for avatar, nickname,
 * phone, sex and error details.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;

public interface UserInfoCallback2
{
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_ERRMSG = "errmsg";
    public static final String KEY_ERRNO = "errno";
    public static final String KEY_NICK = "nick";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SEX = "sex";

    public abstract void onResult(boolean flag, Bundle bundle);

    public abstract void onStart();
}
