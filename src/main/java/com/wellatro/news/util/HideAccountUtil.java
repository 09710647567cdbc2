/*
 * Supplies a persistent guest user name, cached in a static field and in the "guest_id"
 * SharedPreferences file, and generates one on first use. init must run first: until it does,
 * every read returns null or -1 and every write is skipped, so a generated name lives only in
 * memory. clearGuestName uses the deprecated guest account ID helpers to decide whether the stored
 * name belongs to the account being cleared.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class HideAccountUtil {
    private static final String TAG = HideAccountUtil.class.getSimpleName();

    public static void init() {
        sSp = ContextUtil.getContext().getSharedPreferences("guest_id", Context.MODE_PRIVATE);
    }

    private static String mGuestName;

    /**
     * Get a valid guest name.
     */
    public static synchronized String getGuestName() {
        // Names of six characters or fewer count as invalid here and in guestUserNameValid, so
        // both the field and the stored copy are checked before a new name is made. The method is
        // synchronized so concurrent callers get the same generated name.
        if (mGuestName != null && mGuestName.length() > 6) {
            return mGuestName;
        }
        mGuestName = readGuestNameFromCache();
        if (mGuestName != null && mGuestName.length() > 6) {
            return mGuestName;
        }

        String mUniqueID;
        try {
            UUID uuid = UUID.randomUUID();
            mUniqueID = uuid.toString();
        } catch (Exception ex) {
            // The fallback ID is the current time in milliseconds, a dash, and a random number
            // from 0 to 9999.
            Random r = new Random();
            Date d = new Date();
            r.setSeed(d.getTime());
            int intID = r.nextInt(10000);
            mUniqueID = System.currentTimeMillis() + "-" + intID;
        }

        mGuestName = "HG_" + mUniqueID;
        Log.d(TAG, "** guest name:" + mGuestName);

        saveGuestNameToCache(mGuestName);
        return mGuestName;
    }

    public static void saveGuestName(String userName) {
        HipuAccount account = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Replaces the guest name only when the new name is long enough and the current account is
        // a valid guest account; otherwise the call does nothing.
        boolean needSave = guestUserNameValid(userName) && account.isValidAccount() && account.isGuestAccount();
        if (needSave) {
            mGuestName = userName;
            saveGuestNameToCache(mGuestName);
        }
    }

    public static boolean guestUserNameValid(String userName) {
        return !TextUtils.isEmpty(userName) && userName.length() > 6;
    }

    private static SharedPreferences sSp;

    /**
     * 存储游客账号ID
     */
    @Deprecated
    public static void saveGuestAccountId(long id) {
        if (sSp != null) {
            SharedPreferences.Editor ed = sSp.edit();
            ed.putLong("guest_id", id);
            ed.apply();
        }
    }

    /**
     * 读取保存的ID(long).
     */
    @Deprecated
    private static long readGuestAccountId() {
        if (sSp != null) {
            return sSp.getLong("guest_id", -1L);
        }
        return -1L;
    }

    /**
     * 读取保存的ID(int).
     */
    private static long readGuestAccountIntId() {
        // Reads the same key for values that were stored as an int; widening the result to long
        // keeps -1 as the "none" value.
        if (sSp != null) {
            return sSp.getInt("guest_id", -1);
        }
        return -1L;
    }

    public static void forceClearGuestName() {
        // SharedPreferences treats a null string as removal of the key, so the next getGuestName
        // call generates a fresh name.
        saveGuestNameToCache(null);
        mGuestName = null;
    }

    @Deprecated
    public static void clearGuestName(long accountId) {
        long oldAccId;
        try {
            // getLong throws ClassCastException when the key holds an int, so the int reader is
            // tried instead.
            oldAccId = readGuestAccountId();
        } catch (ClassCastException e) {
            oldAccId = readGuestAccountIntId();
        }

        boolean needClean = false;
        // Clears when no valid ID is stored (below 1, including the -1 default) or when the stored
        // ID matches the given account; the stored ID is then reset to -1.
        if (oldAccId < 1) {
            needClean = true;
        }

        if (oldAccId == accountId) {
            needClean = true;
        }

        if (needClean) {
            forceClearGuestName();
            saveGuestAccountId(-1L);
        }


    }

    private static String readGuestNameFromCache() {
        if (sSp != null) {
            return sSp.getString("guest_name", null);
        }
        return null;
    }

    private static void saveGuestNameToCache(String guestname) {
        if (sSp != null) {
            SharedPreferences.Editor ed = sSp.edit();
            ed.putString("guest_name", guestname).apply();
        }
    }

}
