/*
 * Static pass-through helpers that give the mine pages access to account, task, preference, avatar
 * and URL code through one class. Most methods forward a single call to a singleton or manager.
 * buildSignMap is the one with its own logic: it fills a caller's parameter map with identity and
 * a timestamp, then signs the sorted result. The nested classes only hold JSON key names for
 * requests and responses.
 */
package com.torbedor.iReader.plugin;

import android.os.Bundle;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.uploadicon.AvatarFrame;
import com.torbedor.iReader.uploadicon.AvatarUploadManager;

import java.util.Map;

import mine.MineActNewManager;

public class MineRely {

    /**
     * 账户用户信息响应解析相关*
     */
    @VersionCode(730)
    public class ResponseJson {
        public static final String BODY = "body";
        public static final String PHONE = "phone";
        public static final String CODE = "code";
        public static final String AVATAR = "avatar";
        public static final String NICK = "nick";
        /**
         * This key is upper-case while the other keys are lower-case, so lookups must use it
         * exactly as written.
         */
        public static final String SEX = "SEX";
        public static final String MSG = "msg";
    }

    /**
     * 账户用户信息拼装相关*
     */
    @VersionCode(730)
    public class RequestJson {
        public static final String USER_NAME = "user_name";
        public static final String USER_SSID = "session_id";
        public static final String TIMESTAMP = "timestamp";
        public static final String SIGN = "sign";
    }

    @VersionCode(730)
    public interface IRequestListener {
        void onLoadComplete();
    }

    //Account
    @VersionCode(730)
    public static void updateAccountExtInfo(String info) {
        Account.getInstance().updateExtInfo(info);
    }

    @VersionCode(730)
    public static void addGlobalAccountChangeCallback(IAccountChangeCallback iAccountChangeCallback) {
        Account.getInstance().addAccountChangeCallback(iAccountChangeCallback);
    }

    @VersionCode(730)
    public static void removeGlobalAccountChangeCallback(IAccountChangeCallback iAccountChangeCallback) {
        Account.getInstance().removeAccountChangeCallback(iAccountChangeCallback);
    }

    //TaskMgr
    @VersionCode(730)
    public static void uploadTasks() {
        TaskMgr.getInstance().uploadTasks();
    }

    @VersionCode(730)
    public static void setRedPointLastUpdateTime(String versionCode) {
        // Stores the given string under the me_red_point preference key, replacing any earlier
        // value.
        SPHelper.getInstance().setString("me_red_point", versionCode);
    }

    //AvatarUploadManager
    @VersionCode(730)
    public static void setAvatarRequestListener(IRequestListener listener) {
        AvatarUploadManager.getInstance().setRequestListener(listener);
    }

    @VersionCode(730)
    public static void buildSignMap(Map map) {
        // Changes the caller's map in place. The user name, session id and millisecond timestamp
        // go in first so that they are part of the signed string.
        map.put(RequestJson.USER_NAME, Account.getInstance().getUserName());
        map.put(RequestJson.USER_SSID, Account.getInstance().getSessionId());
        map.put(RequestJson.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        // The string covers every entry present at this point, including any the caller put in
        // beforehand. Entries added after this call are not covered. The sign entry is put only
        // after signing, so it is not part of its own input.
        String str = Util.getSortedParamStr(map);
        String sign = Account.getInstance().sign(str);
        map.put(RequestJson.SIGN, sign);
    }

    @VersionCode(730)
    public static Bundle getMineActivityData() {
        return MineActNewManager.getData();
    }

    //MineActNewManager
    @VersionCode(730)
    public static void clearMineActNew() {
        MineActNewManager.clear();
    }

    @VersionCode(730)
    public static String getUserAvatar() {
        return Account.getInstance().getAvatarUrl();
    }

    @VersionCode(730)
    public static String getAvatarFrameUrl() {
        // Returns the frame's url only when a frame exists and reports itself available. Otherwise
        // it returns null, so callers must cope with having no frame.
        AvatarFrame frame = AvatarUploadManager.getInstance().getAvatarFrame();
        if (frame != null && frame.isAvailable()) {
            return frame.url;
        } else {
            return null;
        }
    }

    @VersionCode(730)
    public static void logout() {
        Account.getInstance().logout();
    }

    @VersionCode(730)
    public static String getConversionUrl(String strOld) {
        // Parameters are appended first, and the converted form of that appended URL is what the
        // method returns.
        String strNew = URL.appendURLParamNoSign(strOld);
        strNew = URL.toConversion(strNew);
        return strNew;
    }
}
