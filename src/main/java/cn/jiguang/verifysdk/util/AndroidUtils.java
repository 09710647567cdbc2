/*
 * Static helpers that read device and network state: network class, carrier code, SIM presence,
 * mobile data and airplane settings, the app signature digest and the process name. Most of them
 * catch every Throwable and return a fallback value instead of throwing. Many call hidden
 * telephony and connectivity methods by reflection and fall back to public APIs when those calls
 * fail. getNetworkType2 tries a per-subscription type, then a per-slot system property, then the
 * default telephony type, and maps each to 2..5 or 0. getNetOperator asks CmAuthHelper first and
 * then falls back to the operator numeric string from TelephonyManager. The only shared state is
 * the cached process name.
 */
package cn.jiguang.verifysdk.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;

import cn.jiguang.verifysdk.carrier.CmAuthHelper;

public class AndroidUtils {
    // Maps a telephony network type to its network class (2..5), 0 when unknown
    private static int getNetworkClass(int networkType) {
        // Logs the raw value before mapping it. An input of -1, which getNetworkTypeReflex and
        // getNetworkTypeFromTelephony return on failure, matches no case and ends with 0.
        VerifyLogger.notice("AndroidUtils", "getNetworkClass networkType:" + networkType);
        switch (networkType) {
            case 13:
            case 19:
                return 4;
            case 20:
                return 5;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 3;
        }
        // Values 16, 17 and 18 are handled after the switch and map to 2, 3 and 4. For example 18
        // returns 4 and 20, caught above, returns 5, while 0 or 21 returns 0.
        if (networkType == 16) {
            return 2;
        } else if (networkType == 17) {
            return 3;
        } else if (networkType == 18) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Resolves a subscription id for a SIM slot. A negative slot skips the reflective
     * SubscriptionManager.getSubId(int) lookup. An empty array, a null result or any thrown error
     * leaves -1, which triggers getDefaultSubId. Only the first id is used, so a result of [3, 7]
     * for slot 0 yields 3.
     */
    static int getSubId(Context context, int slot) {
        int subId = -1;
        try {
            if (slot >= 0) {
                Class<?> subInfocls = Class.forName("android.telephony.SubscriptionManager");
                Method getsubidMtd = subInfocls.getDeclaredMethod("getSubId", int.class);
                getsubidMtd.setAccessible(true);
                int[] subids = (int[]) getsubidMtd.invoke(null, slot);
                VerifyLogger.notice("AndroidUtils", "subids = " + Arrays.toString(subids));
                subId = subids.length > 0 ? subids[0] : -1;
                VerifyLogger.notice("AndroidUtils", "getsubid mtd1  subid = " + subId);
            }
        } catch (Throwable e) {
            VerifyLogger.wtf("AndroidUtils", "getSubId error:" + e);
        }

        if (subId == -1) {
            subId = getDefaultSubId(context);
        }
        return subId;
    }

    /**
     * Returns the network operator string for the default data phone, or defaultValue when every
     * source gives null or an empty string. getNetOperatorReflex passes null as the default so it
     * can tell when no operator was found.
     */
    public static String getOperator(Context context, String defaultValue) {
        String networkOperator = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            // Passing false skips the subscription-info lookup. The id is then -1 before API 22 or
            // on failure, and -1 skips the reflective per-phone call.
            Integer id = getDefaultDataPhoneId(context, false);
            if (telManager != null && id != -1) {
                Class<?> cls = Class.forName("android.telephony.TelephonyManager");
                Method method = cls.getDeclaredMethod("getNetworkOperatorForPhone", int.class);
                method.setAccessible(true);
                networkOperator = (String) method.invoke(telManager, id);
            }
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "getOperator error:" + e);
        }


        // Falls back to the public getNetworkOperator(), which takes no phone id, when the
        // per-phone hidden method is absent, fails or returns empty.
        if (TextUtils.isEmpty(networkOperator)) {
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
                if (telManager != null) {
                    networkOperator = telManager.getNetworkOperator();
                }
            } catch (Throwable ignored) {
            }

        }

        if (TextUtils.isEmpty(networkOperator)) {
            return defaultValue;
        } else {
            return networkOperator;
        }

    }

    /**
     * Maps an operator numeric string to one of three short codes by prefix: "46001" becomes "CU"
     * and "46011" becomes "CT". A non-empty string that matches no prefix is returned unchanged,
     * and null or empty gives null.
     */
    private static String toOperatorCode(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return null;
        }
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007") || operator.startsWith("46008") || operator.startsWith("46004")) {
            operator = "CM";
        } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
            operator = "CU";
        } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
            operator = "CT";
        }
        return operator;
    }

    // Formats bytes as upper-case hex pairs separated by ':'
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, so negative bytes print as two
            // digits. (byte) -1 gives "ff", and 10 gives "a", which is padded to "0A", so bytes
            // {10, -1} end as "0A:FF".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            if (hex.length() > 2) {
                hex = hex.substring(hex.length() - 2, hex.length());
            }
            stringBuilder.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                stringBuilder.append(':');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Compares Build.BRAND with the literal ignoring case, so "HUAWEI" and "Huawei" both match.
     */
    static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * True only when an active network exists and reports connected. A null ConnectivityManager or
     * any other error is swallowed and returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Reads the hidden ConnectivityManager.getMobileDataEnabled() by reflection. With strict set,
     * the result is also ANDed with isMobileDataEnabledStrict, which needs a SIM state of 5 and
     * the mobile_data setting at 1.
     */
    public static boolean isMobileDataEnabled(Context context, boolean strict) {
        boolean value;
        try {
            Context appContext = context.getApplicationContext();
            ConnectivityManager conManager = (ConnectivityManager) appContext.getSystemService("connectivity");
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            value = (boolean) method.invoke(conManager);
            VerifyLogger.info("AndroidUtils", "is mobile data enabled . = " + value);
            if (strict) {
                final boolean isSimReady = isMobileDataEnabledStrict(context);
                value = value && isSimReady;
            }
        } catch (Throwable e) {

            VerifyLogger.errorWithThrowable("AndroidUtils", "isMobileEnableReflex " + e.getMessage(), e);
            // On failure, non-strict callers get true and strict callers get false, so strict mode
            // never reports enabled without a successful read.
            value = !strict;
        }
        return value;
    }

    /**
     * Reads the network type names from two system properties, joins them with a comma and picks
     * the entry at the slot index. For example "LTE" with an empty second property and slot 1
     * gives null, so the class is 0. Negative slots and errors also return 0.
     */
    private static int getNetworkClassForSlot(Context context, int slot) {
        try {
            if (slot >= 0) {
                String gsmNetworkType = getSystemProperty(context, "gsm.network.type");
                final String gsmNetworkType2 = getSystemProperty(context, "gsm.network.type.2");
                if (!TextUtils.isEmpty(gsmNetworkType2)) {
                    gsmNetworkType = gsmNetworkType + "," + gsmNetworkType2;
                }

                VerifyLogger.debug("AndroidUtils", "[getNetworkClassFromProp] gsm network type. " + gsmNetworkType + " slot id = " + slot);

                String[] split = TextUtils.isEmpty(gsmNetworkType) ? null : gsmNetworkType.split(",");
                // A slot beyond the number of comma-separated entries gives null instead of an
                // out-of-bounds error.
                String name = split != null && split.length > slot ? split[slot] : null;
                return getNetworkClassByName(name);
            }
        } catch (Throwable e) {
            VerifyLogger.errorWithThrowable("AndroidUtils", "[getNetworkClassFromProp] error . " + e.getMessage(), e);
        }
        return 0;
    }

    /**
     * Classifies a network type name by substring after lower-casing it, and the order of checks
     * matters. "lte" or "iwlan" is checked first and gives 4, then "nr" gives 5 and "unknown"
     * gives 0. Any of gprs, edge, cdma, 1xrtt or iden gives 2, and umts, evdo, hsdpa, hsupa, hspa
     * or ehrpd gives 3. "HSPA+" becomes "hspa+" and returns 3, "LTE_CA" returns 4, and null or
     * empty returns 0.
     */
    private static int getNetworkClassByName(String networkTypeName) {
        int networkClass;
        VerifyLogger.notice("AndroidUtils", "getNetworkClass networkTypeName:" + networkTypeName);

        if (!TextUtils.isEmpty(networkTypeName)) {
            networkTypeName = networkTypeName.toLowerCase();
            if (!networkTypeName.contains("lte") && !networkTypeName.contains("iwlan")) {
                if (networkTypeName.contains("nr")) {
                    networkClass = 5;
                } else if (networkTypeName.contains("unknown")) {
                    networkClass = 0;
                } else if (!networkTypeName.contains("gprs") && !networkTypeName.contains("edge") && !networkTypeName.contains("cdma") && !networkTypeName.contains("1xrtt") && !networkTypeName.contains("iden")) {
                    if (networkTypeName.contains("umts") || networkTypeName.contains("evdo") || networkTypeName.contains("hsdpa") || networkTypeName.contains("hsupa") || networkTypeName.contains("hspa") || networkTypeName.contains("ehrpd")) {
                        networkClass = 3;
                    } else if (networkTypeName.contains("scdma")) {
                        networkClass = 3;
                    } else {
                        networkClass = 0;
                    }
                } else {
                    networkClass = 2;
                }
            } else {
                networkClass = 4;
            }
        } else {
            networkClass = 0;
        }
        return networkClass;
    }

    /**
     * Returns the SIM slot index used for mobile data, or -1 before API 22 or when nothing
     * resolves. With isCheckSubscription true it first reads the slot index from the hidden
     * getDefaultDataSubscriptionInfo(). Only when that gives no non-negative slot does it call the
     * hidden getDefaultDataPhoneId(). Failures are logged, not thrown.
     */
    public static Integer getDefaultDataPhoneId(Context context, boolean isCheckSubscription) {
        int defaultDataPhoneId = -1;
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                if (isCheckSubscription) {
                    try {
                        Method m = subscriptionManager.getClass().getMethod("getDefaultDataSubscriptionInfo");
                        SubscriptionInfo si = (SubscriptionInfo) m.invoke(subscriptionManager);
                        if (si != null) {
                            defaultDataPhoneId = si.getSimSlotIndex();
                        }
                    } catch (Throwable e) {
                        VerifyLogger.wtf("AndroidUtils", "getDefaultDataSubscriptionInfo error . :" + e);
                    }


                }
                if (defaultDataPhoneId < 0) {
                    Method met = subscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
                    if (met != null) {
                        defaultDataPhoneId = (Integer) met.invoke(subscriptionManager);
                        // The hidden method is invoked a second time here only to log its value.
                        VerifyLogger.verbose("AndroidUtils", "slot id is :" + ((Integer) met.invoke(subscriptionManager)));
                    }
                }
            } catch (Throwable e) {
                VerifyLogger.wtf("AndroidUtils", "getDefaultDataPhoneId error e2:" + e);
            }
        }

        VerifyLogger.notice("AndroidUtils", "getDefaultDataPhoneId is :" + defaultDataPhoneId);
        return defaultDataPhoneId;
    }

    /**
     * Returns "CM", "CU" or "CT" when CmAuthHelper reports a known operator type. Otherwise it
     * returns the result of getNetOperatorReflex, which can be a raw operator string that matched
     * no prefix.
     */
    public static String getNetOperator(Context context) {
        String netOperator = "UNKNOWN";
        try {
            netOperator = getOperatorFromCM(context);
            VerifyLogger.notice("AndroidUtils", "[getOperatorFromCM] netOperator = " + netOperator);
            if ("UNKNOWN".equals(netOperator)) {
                netOperator = getNetOperatorReflex(context);
                // When no operator string is available at all, null is returned rather than
                // "UNKNOWN", so callers see null.
                if (netOperator == null) {
                    return null;
                }
            }
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "getNetOperator error:" + e);
        }
        return netOperator;
    }

    /**
     * Checks the permission against this app's own package name. A checkPermission result of 0
     * counts as granted, and any thrown error returns false.
     */
    public static boolean hasPermission(Context context, String permissionString) {
        boolean hasPermission = false;

        try {
            if (context.getPackageManager().checkPermission(permissionString, context.getPackageName()) == 0) {
                hasPermission = true;
            }
        } catch (Throwable e) {
            VerifyLogger.verboseWithThrowable("AndroidUtils", "hasPermission " + permissionString + " error :", e);
        }

        return hasPermission;
    }

    /**
     * Invokes TelephonyManager.getNetworkType(int) reflectively with a subscription id. A subId of
     * -1 or any failure returns -1, which getNetworkClass maps to 0, so getNetworkType2 moves on
     * to its next source.
     */
    private static int getNetworkTypeReflex(Context context, int subId) {
        try {
            if (subId != -1) {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
                Class<?> cls = Class.forName("android.telephony.TelephonyManager");
                Method method = cls.getDeclaredMethod("getNetworkType", int.class);
                method.setAccessible(true);
                int networkType = (int) method.invoke(telManager, subId);
                return networkType;
            }
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "getNetOperatorReflex error:" + e);
        }
        return -1;
    }

    /**
     * Calls SystemProperties.get(key) through the context's class loader, passing the Class object
     * as the receiver of a static method, which reflection ignores. Any failure prints the stack
     * trace and returns an empty string, which callers treat as no value.
     */
    public static String getSystemProperty(Context context, String key) {
        String property_get = "";

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object[] params = new Object[]{new String(key)};
            property_get = (String) get.invoke(SystemProperties, params);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return property_get;
    }

    /**
     * True only when the active network's type equals 1. No active network, or any error, returns
     * false.
     */
    public static boolean isWifiNetwork(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.getType() == 1) {
                return true;
            }
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "isWifiNetwork error:" + e);
        }

        return false;
    }

    /**
     * Reads the SIM state for a slot through the hidden TelephonyManager.getSimState(int). On
     * failure it returns 1, the value hasSimCard compares against, so a failed read counts the
     * same as state 1.
     */
    private static int getSimState2(Context context, int slidId) {
        int simState = 1;

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            Method method = TelephonyManager.class.getDeclaredMethod("getSimState", int.class);
            method.setAccessible(true);
            simState = (int) method.invoke(telManager, slidId);
        } catch (Throwable e) {
            VerifyLogger.wtf("AndroidUtils", e.getMessage());
        }

        return simState;
    }

    /**
     * Computes an MD5 digest of the app's first signing signature and returns it as 32 lower-case
     * hex characters with no separators; digest bytes {10, -1, ...} start "0aff". Any failure,
     * including an empty signatures array, returns an empty string.
     */
    public static String getAppSignMd5(Context context) {
        String md5 = "";

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature signature = pi.signatures[0];
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] newByte = m.digest(signature.toByteArray());
            md5 = bytesToHex(newByte);
            md5 = md5.replace(":", "").toLowerCase();
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "get App Sign error :" + e);
        }

        return md5;
    }

    /**
     * Returns the data network class, 2..5 or 0, trying three sources in order and stopping at the
     * first non-zero result. The reflective per-subscription type is tried only with
     * READ_PHONE_STATE. Next comes the slot's system property when a slot is known, and last the
     * public default network type. The permission result also decides whether
     * getDefaultDataPhoneId consults subscription info.
     */
    public static int getNetworkType2(Context context) {
        int networkType = 0;
        boolean hasPerm = hasPermission(context, "android.permission.READ_PHONE_STATE");
        int slot = getDefaultDataPhoneId(context, hasPerm);

        try {

            if (hasPerm) {
                // A slot of -1 makes getSubId go straight to the default data subscription id.
                int subId = getSubId(context, slot);
                networkType = getNetworkClass(getNetworkTypeReflex(context, subId));
            }

            if (networkType == 0 && slot >= 0) {
                networkType = getNetworkClassForSlot(context, slot);
            }

            if (networkType == 0) {
                networkType = getNetworkClass(getNetworkTypeFromTelephony(context));
            }
        } catch (Throwable e) {
            VerifyLogger.errorWithThrowable("AndroidUtils", "[getNetworkType] error . " + e.getMessage(), e);
            // Any error in the three sources gives 0, the same as an unknown class.
            networkType = 0;
        }

        return networkType;
    }

    /**
     * Decides SIM presence in three stages. First, any comma-separated entry of the two sim state
     * properties other than ABSENT or NOT_READY counts as present. Next, slots 0 and 1 are queried
     * reflectively and any state other than 1 counts. Last, the public getSimState() decides. For
     * example "ABSENT,NOT_READY" falls through to the reflective checks. Errors return true, so a
     * device that cannot be read is taken to have a SIM.
     */
    public static boolean hasSimCard(Context context) {
        try {
            String result;
            String simStatus1;
            String simStatus0 = getSystemProperty(context, "gsm.sim.state");
            simStatus1 = getSystemProperty(context, "gsm.sim.state.2");
            if (!TextUtils.isEmpty(simStatus1)) {
                result = simStatus0 + "," + simStatus1;
            } else {
                result = simStatus0;
            }
            VerifyLogger.debug("AndroidUtils", "[hasSimCard] sim states. " + result);
            String[] status = TextUtils.isEmpty(result) ? null : result.split(",");
            if (status != null) {
                for (String item : status) {
                    if (!"ABSENT".equalsIgnoreCase(item) && !"NOT_READY".equalsIgnoreCase(item)) {
                        return true;
                    }
                }
            }
            int simState0 = getSimState2(context, 0);
            int simState1 = getSimState2(context, 1);
            if (simState0 != 1 || simState1 != 1) {
                return true;
            } else {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
                int state = telManager.getSimState();
                VerifyLogger.debug("AndroidUtils", "[hasSimCard] sim states. " + state);
                return state != 1;
            }
        } catch (Throwable e) {
            VerifyLogger.debug("AndroidUtils", "hasSimCard error:" + e.getMessage());
        }

        return true;
    }

    /**
     * Reads the airplane_mode_on setting, with 0 when it is unset, and only 1 counts as on. If the
     * read throws, the method returns true, so an unreadable setting is treated as airplane mode
     * on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        try {
            ContentResolver mc = context.getContentResolver();
            int str = Settings.System.getInt(mc, "airplane_mode_on", 0);
            return str == 1;
        } catch (Throwable e) {
            VerifyLogger.debug("AndroidUtils", "IsAirModeOn error:" + e.getMessage());
        }

        return true;
    }

    /**
     * Caches the name found by getCurProcessName. It stays null until a lookup matches, and a null
     * or empty value makes every call repeat the lookup.
     */
    private static String processName;
    public static String getCurProcessName(Context context) {
        if(TextUtils.isEmpty(processName)){
            try {
                ActivityManager activityManager = null;
                if (context != null) {
                    activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                }
                if (activityManager != null) {
                    int pid = android.os.Process.myPid();

                    // Matches this process's pid against the running app processes. No match
                    // leaves the cache empty and returns null. A null list throws inside the try,
                    // is logged and has the same result.
                    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                VerifyLogger.warn("AndroidUtils", "#unexcepted - getCurProcessName failed:" + e.getMessage());
            }
        }
        return processName;
    }

    /**
     * Maps the operatorType field of the JSON from CmAuthHelper: "1", "2" and "3" give "CM", "CU"
     * and "CT". A null helper, null JSON, a missing or other value, or any error gives "UNKNOWN".
     */
    private static String getOperatorFromCM(Context context) {
        try {
            CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(context);
            if (cmAuthHelper != null) {
                JSONObject info = cmAuthHelper.getNetworkType(context);
                if (info != null) {
                    switch (info.optString("operatorType")) {
                        case "1":
                            return "CM";
                        case "2":
                            return "CU";
                        case "3":
                            return "CT";
                    }
                }
            }
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "getOperatorFromCM error:" + e);
        }
        return "UNKNOWN";
    }

    /**
     * getOperator with a null default returns null when no operator string is found, and
     * toOperatorCode then returns null too, which reaches getNetOperator.
     */
    private static String getNetOperatorReflex(Context context) {
        String return_str = null;
        try {
            String netOperator = getOperator(context, null);
            return_str = toOperatorCode(netOperator);
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "getNetOperatorReflex error:" + e);
        }
        return return_str;
    }

    /**
     * True only when the default SIM state is 5 and the mobile_data setting reads 1, with 0
     * assumed when the setting is missing. The setting is read from Settings.Global on API 17 and
     * up and from Settings.Secure below that.
     */
    private static boolean isMobileDataEnabledStrict(Context context) {
        boolean value = false;

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            if (telManager != null) {
                int status = telManager.getSimState();
                if (status == 5) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        value = 1 == Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0);
                    } else {
                        value = 1 == Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0);
                    }
                }
            }
        } catch (Throwable e) {
            VerifyLogger.errorWithThrowable("AndroidUtils", "isMobileDataEnabledStrict error . " + e, e);
        }
        VerifyLogger.info("AndroidUtils", " is mobile data enabled strict = " + value);
        return value;
    }

    /**
     * The public TelephonyManager.getNetworkType() serves as the last source in getNetworkType2.
     * It returns -1 on failure, for example when TelephonyManager is null.
     */
    private static int getNetworkTypeFromTelephony(Context context) {
        int networkType = -1;

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            networkType = telManager.getNetworkType();
        } catch (Throwable e) {
            VerifyLogger.error("AndroidUtils", "get getNetworkType error :" + e);
        }

        return networkType;
    }

    /**
     * Finds the default data subscription id in two steps. First it calls the hidden
     * SubscriptionManager.getDefaultDataSubscriptionId() with a null receiver. Then, on API 22 and
     * up and only while the id is still -1, it calls the hidden instance method
     * getDefaultDataSubId(). If both fail the result is -1.
     */
    private static int getDefaultSubId(Context context) {
        int subId = -1;

        try {

            Class<?> subInfocls = Class.forName("android.telephony.SubscriptionManager");
            Method getsubidMtd = subInfocls.getDeclaredMethod("getDefaultDataSubscriptionId");
            getsubidMtd.setAccessible(true);
            subId = (int) getsubidMtd.invoke(null);
            VerifyLogger.notice("AndroidUtils", "getsubid mtd2 subid = " + subId);
        } catch (Throwable e) {
            VerifyLogger.wtf("AndroidUtils", "getSubId error:" + e);
        }

        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                Method m = subscriptionManager.getClass().getMethod("getDefaultDataSubId");
                // This log line invokes the method once, and it is invoked again below when the
                // first step left -1.
                VerifyLogger.notice("AndroidUtils", "subid = " + m.invoke(subscriptionManager));
                if (subId == -1) {
                    subId = (int) m.invoke(subscriptionManager);
                }
            }
        } catch (Throwable e) {
            VerifyLogger.wtf("AndroidUtils", "getSubId error:" + e);
        }

        return subId;
    }
}
