/*
 * Produces a string that identifies the SIM used for mobile data, falling back to a
 * caller-supplied default when nothing usable is found. From API 22 it tries three sources in
 * turn: the ICCID stored in the telephony siminfo provider for the default data slot, the
 * subscription id of that slot, and the subscriber id from TelephonyManager. A vendor check in
 * AndroidUtils chooses the order, and below API 22 only the subscriber id is used. Each source
 * returns the default on failure, and a source's result is accepted only when it is non-null and
 * differs from the default.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SimInfoFetcher {
    private static final String TAG = "SimInfoFetcher";

    /**
     * Uses "-1" as the default, so callers see "-1" when no identifier is found.
     */
    public static String getSimIdentifier(Context context) {
        return getSimIdentifier(context, "-1");
    }

    public static String getSimIdentifier(Context context, String defSimId) {
        String simId;

        if (Build.VERSION.SDK_INT >= 22) {
            simId = resolveSimId(context, defSimId);
        } else {
            simId = getSimIdPreApi22(context, defSimId);
        }

        VerifyLogger.debug(TAG, "[getIdentifier] identifier = " + simId);
        // An empty result is replaced by the default as a last guard.
        return TextUtils.isEmpty(simId) ? defSimId : simId;
    }

    private static String resolveSimId(Context context, String defSimId) {
        // Devices matched by this check prefer the ICCID, then the subscriber id, then the slot's
        // subscription id; all others start with the subscription id, then the ICCID, then the
        // subscriber id.
        if (AndroidUtils.isHuawei()) {
            return resolveSimIdIccidFirst(context, defSimId);
        }
        return resolveSimIdSlotFirst(context, defSimId);
    }

    private static String resolveSimIdIccidFirst(Context context, String defSimId) {
        String simId = getSimIdFromIccid(context, defSimId);
        // A value equal to the default counts as not found; with default "3", a genuine result of
        // "3" would also be skipped.
        if (simId != null && !simId.equals(defSimId)) {
            return simId;
        }

        simId = getActiveSimIdUnderApi22(context, defSimId);
        if (simId != null && !simId.equals(defSimId)) {
            return simId;
        }

        return getSimIdFromSlot(context, defSimId);
    }

    private static String resolveSimIdSlotFirst(Context context, String defSimId) {
        String simId = getSimIdFromSlot(context, defSimId);
        if (simId != null && !simId.equals(defSimId)) {
            return simId;
        }

        simId = getSimIdFromIccid(context, defSimId);
        if (simId != null && !simId.equals(defSimId)) {
            return simId;
        }

        return getActiveSimIdUnderApi22(context, defSimId);
    }

    private static String getSimIdFromIccid(Context context, String defSimId) {
        return getActiveSimIdApi22(context, defSimId);
    }

    private static String getSimIdFromSlot(Context context, String defSimId) {
        Integer slot = AndroidUtils.getDefaultDataPhoneId(context, false);
        int subId = AndroidUtils.getSubId(context, slot);
        // Negative subscription ids mean no subscription; zero is accepted, so subId 0 yields "0".
        return subId >= 0 ? String.valueOf(subId) : defSimId;
    }

    private static String getSimIdPreApi22(Context context, String defSimId) {
        return getActiveSimIdUnderApi22(context, defSimId);
    }

    public static String getActiveSimIdApi22(Context context, String defSimId) {
        String simId = null;
        Cursor cursor = null;
        Integer slot = AndroidUtils.getDefaultDataPhoneId(context, false);

        try {
            // A null or -1 slot skips the query and the default is returned.
            if (slot != null && -1 != slot) {
                Uri simInfoUri = Uri.parse("content://telephony/siminfo");
                cursor = context.getContentResolver().query(simInfoUri, new String[]{"icc_id"}, "sim_id=?", new String[]{String.valueOf(slot)}, null);

                if (cursor != null) {
                    // the last row read wins
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 if the column is absent, making getString
                        // throw; the catch below then keeps whatever was read from earlier rows.
                        simId = cursor.getString(cursor.getColumnIndex("icc_id"));
                        VerifyLogger.debug(TAG, "[getActiveSimIDAPI22] iccid = " + simId + " slot id = " + slot);
                    }
                }
            }
        } catch (Throwable e) {
            VerifyLogger.warn(TAG, "getActiveSimIDAPI22 . warn . " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return TextUtils.isEmpty(simId) ? defSimId : simId;
    }

    public static String getActiveSimIdUnderApi22(Context context, String defSimId) {
        String simId = null;

        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Called through reflection, so an exception thrown by the method arrives wrapped in
            // InvocationTargetException and, like any other failure, is caught below and the
            // default returned.
            simId = (String) TelephonyManager.class.getMethod("getSubscriberId").invoke(telephony);
            VerifyLogger.debug(TAG, "[getActiveSimIDUnderAPI22] getSubscriberId ->" + simId);
        } catch (Throwable e) {
            VerifyLogger.warn(TAG, "getActiveSimIDUnderAPI22 . warn . " + e.getMessage());
        }

        return TextUtils.isEmpty(simId) ? defSimId : simId;
    }
}
