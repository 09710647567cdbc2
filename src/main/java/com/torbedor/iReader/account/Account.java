package com.torbedor.iReader.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;

import org.json.JSONObject;

/**
 * The reader's user account on this device: name, token and profile, kept in the "reader_account"
 * preferences. A device first gets an automatic account (name only); signing in adds a token and
 * a phone. Changes of the user are announced through {@link AccountChangeNotifier}.
 */
public class Account {

    public static final String PREFS = "reader_account";
    private static final String K_NAME = "name", K_NICK = "nick", K_AVATAR = "avatar", K_TYPE = "rgt", K_TOKEN = "token",
            K_PHONE = "phone", K_ZYEID = "zyeid", K_LOGIN_TYPE = "login_type", K_USER_INFO = "user_info", K_EXT = "ext_info";

    private static Account sInstance;
    private boolean loaded;

    public static synchronized Account getInstance() {
        if (sInstance == null) {
            sInstance = new Account();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return APP.getAppContext().getSharedPreferences(PREFS, APP.getPreferenceMode());
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    /** Reads the stored account; afterwards {@link #hasAccountFirstLoad()} is true. */
    public void loadAccount(Context context, Runnable onLoaded) {
        prefs().getAll();
        loaded = true;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    public boolean hasAccountFirstLoad() {
        return loaded;
    }

    // ---- who

    public String getUserName() {
        return get(K_NAME);
    }

    public String getUserID() {
        return getUserName();
    }

    public boolean hasAccount() {
        return !StringUtil.isEmpty(getUserName());
    }

    public boolean hasUserName() {
        return hasAccount();
    }

    public String getNickName() {
        return get(K_NICK);
    }

    public String getUserType() {
        return get(K_TYPE);
    }

    public String getUserPhone() {
        return get(K_PHONE);
    }

    public String getUserIcon() {
        return get(K_AVATAR);
    }

    public String getUserAvatar() {
        return getUserIcon();
    }

    public String getAvatarUrl() {
        return getUserIcon();
    }

    public boolean hasAvatar() {
        return !StringUtil.isEmpty(getUserIcon());
    }

    public String getDeviceId() {
        return DeviceInfor.getDeviceId();
    }

    public String getClientId() {
        return getDeviceId();
    }

    // ---- sign-in

    public boolean hasToken() {
        return !StringUtil.isEmpty(get(K_TOKEN));
    }

    /** Signed in: an account with a token from a sign-in. */
    public boolean isLoggedIn() {
        return hasAccount() && hasToken();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** The session the store knows this user by: the sign-in token. */
    public String getUserSid() {
        return get(K_TOKEN);
    }

    public String getSessionId() {
        return getUserSid();
    }

    public String getUserSSID() {
        return getUserSid();
    }

    public String getZyeid() {
        return get(K_ZYEID);
    }

    public void setZyeid(String zyeid) {
        prefs().edit().putString(K_ZYEID, zyeid == null ? "" : zyeid).apply();
    }

    public boolean hasZyeid() {
        return !StringUtil.isEmpty(getZyeid());
    }

    public boolean hasZyEid() {
        return hasZyeid();
    }

    /** The id the user signed in with; the store keeps one id for every kind of sign-in. */
    public String getAuthUID(String infoType) {
        return getZyeid();
    }

    /** The signature of request parameters: MD5 of the text and the session. */
    public String sign(String text) {
        return MD5.getMD5(text + getUserSid());
    }

    public String getSign(String text) {
        return sign(text);
    }

    /** The text as the account's services take it back: Base64 of its UTF-8 bytes. */
    public String getRecryptString(String origin) {
        return origin == null ? "" : BASE64.encode(origin.getBytes());
    }

    // ---- storing

    /** Stores a new or changed account; a change of user is announced before and after. */
    public void setAccountInfo(String avatar, String userName, String regType, String nickName, String token, String phone) {
        String old = getUserName();
        boolean changed = !StringUtil.isEmpty(userName) && !userName.equals(old);
        if (changed) {
            AccountChangeNotifier.getInstance().notifyBeforeAccountChange(old, userName);
        }
        SharedPreferences.Editor e = prefs().edit();
        if (avatar != null) {
            e.putString(K_AVATAR, avatar);
        }
        e.putString(K_NAME, userName == null ? "" : userName);
        e.putString(K_TYPE, regType == null ? "" : regType);
        e.putString(K_NICK, nickName == null ? "" : nickName);
        e.putString(K_TOKEN, token == null ? "" : token);
        e.putString(K_PHONE, phone == null ? "" : phone);
        e.commit();
        if (changed) {
            AccountChangeNotifier.getInstance().notifyAfterAccountChange(old, userName);
        }
    }

    public void saveAccountInfo(String avatar, String userName, String regType, String nickName, String token, String phone) {
        setAccountInfo(avatar, userName, regType, nickName, token, phone);
    }

    public void setLoginInfo(String userName, LoginType loginType) {
        prefs().edit().putInt(K_LOGIN_TYPE, loginType == null ? 0 : loginType.ordinal()).apply();
    }

    /** How the user signed in (setLoginInfo); Unkonw when no sign-in said. */
    public LoginType getLoginType() {
        return LoginType.fromCode(prefs().getInt(K_LOGIN_TYPE, 0));
    }

    /** Keeps the profile the store sent; its nick and avatar replace the stored ones. */
    public void saveUserInfo(String json) {
        SharedPreferences.Editor e = prefs().edit().putString(K_USER_INFO, json);
        try {
            JSONObject o = new JSONObject(json);
            if (o.has("nick")) {
                e.putString(K_NICK, o.optString("nick"));
            }
            if (o.has("avatar")) {
                e.putString(K_AVATAR, o.optString("avatar"));
            }
        } catch (Exception ex) {
            // kept as text only
        }
        e.apply();
    }

    public void updateExtInfo(String info) {
        prefs().edit().putString(K_EXT, info).apply();
    }

    /** Whether the profile says the user's real name is verified. */
    public boolean checkRealName() {
        try {
            return new JSONObject(get(K_USER_INFO)).optBoolean("realName", false);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isVerified() {
        return checkRealName();
    }

    public void clearLoginState() {
        prefs().edit().putString(K_TOKEN, "").apply();
    }

    /** Signs out: the user's name and everything with it go. */
    public void logout() {
        String old = getUserName();
        AccountChangeNotifier.getInstance().notifyBeforeAccountChange(old, "");
        prefs().edit().clear().commit();
        AccountChangeNotifier.getInstance().notifyAfterAccountChange(old, "");
    }

    public void addAccountChangeCallback(IAccountChangeCallback callback) {
        AccountChangeNotifier.getInstance().addCallback(callback);
    }

    public void removeAccountChangeCallback(IAccountChangeCallback callback) {
        AccountChangeNotifier.getInstance().removeCallback(callback);
    }
}
