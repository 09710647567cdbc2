/*
 * Static helpers for the sign-in feature. parseSignData turns a server response into SignData and
 * hands the tip array to parseTips, and two create methods build the isDefault objects. A server
 * clock offset is kept in two static fields: setServerTime records server and local time together,
 * and getServerTime extrapolates from them. getSignFilePath derives a per-device, per-user file
 * name in the backup directory.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignHelper {
    private static long serverTimeMillis;
    private static long localTimeMillis;

    public static String getSignFilePath() {
        // The path is the backup dir, then the MD5 of the install identifier, the user name, "&",
        // Device.DEVICE_ID and ".sign". With no user name, the user part is just "&" followed by
        // the device id.
        return PATH.getBackupDir() + getDeviceKey() + getUserKey() + ".sign";
    }

    private static final String getDeviceKey() {
        return MD5.getMD5(ApkInstaller.getIdentifier(APP.getAppContext()));
    }

    private static final String getUserKey() {
        String userName = Account.getInstance().getUserName();
        if (StringUtil.isEmpty(userName)) {
            userName = "";
        }
        return userName + "&" + Device.DEVICE_ID;
    }

    public static SignData parseSignData(String jsonBody) {
        if (TextUtils.isEmpty(jsonBody)) {
            return null;
        }
        SignData signData = null;
        try {
            JSONObject root = new JSONObject(jsonBody);
            // A non-zero code or a missing body yields null, the same result as an empty input.
            int code = root.getInt("code");
            JSONObject body = root.optJSONObject("body");
            if (code != 0 || body == null) {
                return null;
            }
            JSONArray buttonArray = null;
            signData = new SignData();
            signData.isSigned = body.optInt("isSigned") == 1;
            signData.userId = getUserName2();
            // optInt returns 0 when the key is missing, which replaces the 1200 default.
            signData.cacheTime = body.optInt("cacheTime");
            signData.serverTime = body.optLong("currentTs");
            // currentTs is treated as seconds, hence the multiplication before it is formatted as
            // yyyyMMdd.
            signData.dateStr = formatDate(signData.serverTime * 1000L);
            buttonArray = body.optJSONArray("button");
            // Only the first button entry is read. getString throws when "icon", "text", "url" or
            // "tip" is missing. The exception is logged and the partly filled signData is returned
            // rather than null.
            if (buttonArray != null && buttonArray.length() != 0) {
                JSONObject buttonObj = buttonArray.getJSONObject(0);
                if (buttonObj != null) {
                    signData.buttonIconUrl = buttonObj.getString("icon");
                    signData.buttonText = buttonObj.getString("text");
                    signData.buttonUrl = buttonObj.getString("url");
                }
                parseTips(signData, body.getString("tip"));
                return signData;
            }
            parseTips(signData, body.getString("tip"));
        } catch (Exception exception) {
            LOG.e(exception);
        }
        return signData;
    }

    public static void parseTips(SignData signData, String tipsJson) {
        if (signData == null || TextUtils.isEmpty(tipsJson)) {
            return;
        }
        try {
            JSONArray tipsArray = new JSONArray(tipsJson);
            // An empty array leaves tipList and tipListStr as they were. Otherwise tipList is
            // replaced wholesale and tipListStr keeps the array text. Missing tip fields become ""
            // or 0 through the opt getters.
            if (tipsArray.length() > 0) {
                signData.tipListStr = tipsArray.toString();
                List<SignData.SignTip> tips = new ArrayList<SignData.SignTip>();
                for (int i = 0; i < tipsArray.length(); i++) {
                    JSONObject tipObj = tipsArray.getJSONObject(i);
                    if (tipObj != null) {
                        SignData.SignTip tip = new SignData.SignTip(
                                tipObj.optString("id"),
                                tipObj.optString("name"),
                                tipObj.optString("url"));
                        tip.type = tipObj.optInt("type");
                        tip.remainCount = tipObj.optInt("remainCount");
                        tips.add(tip);
                    }
                }
                signData.tipList = tips;
            }
        } catch (Exception exception) {
            LOG.e(exception);
        }
    }

    public static SignData createUnsignedData() {
        SignData signData = new SignData();
        signData.isDefault = true;
        return signData;
    }

    public static DigestData createDefaultDigest() {
        DigestData digestData = new DigestData();
        digestData.mDigest = APP.getString(R.string.sign_default_text1);
        digestData.mName = "";
        digestData.isDefault = true;
        digestData.mPic = "";
        return digestData;
    }

    public static String getUserName2() {
        return Account.getInstance().getUserName();
    }

    public static void setServerTime(long timeMillis) {
        serverTimeMillis = timeMillis;
        localTimeMillis = System.currentTimeMillis();
    }

    public static long getServerTime() {
        // Advances the last server time by the local time elapsed since it was set. For example, a
        // value of 1,000,000 set when the local clock read 500 returns 1,000,300 at local 800.
        // Before any setServerTime call, the local clock is returned.
        return serverTimeMillis != 0L
                ? serverTimeMillis + (System.currentTimeMillis() - localTimeMillis)
                : System.currentTimeMillis();
    }

    public static String getCurrentDate() {
        // Uses the device clock rather than getServerTime, so it can differ from a dateStr taken
        // from server time.
        return formatDate(System.currentTimeMillis());
    }

    public static String formatDate(long timeMillis) {
        // A new formatter is built on each call and uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timeMillis));
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logMessage(String message) {
    }
}
