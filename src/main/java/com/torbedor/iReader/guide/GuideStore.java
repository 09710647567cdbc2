/*
 * Tracks guide state in two places. The first is a JSON file at the guide file path with a newUser
 * flag and a guideAppVersion. markNewUser and markGuideShown overwrite this file, and
 * isGuideCompleted reads it back. The second is an "iReader_version" preference, used by
 * hasShownIreaderVersionGuide. When that preference is empty, it is filled from channel config
 * slot 2. Versions are compared against Device.APP_UPDATE_VERSION. Write and parse errors are
 * logged or printed and then ignored.
 */
package com.torbedor.iReader.guide;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.AppChannelConfig;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideStore {

    /**
     * 新用户标志
     */
    public static final String KEY_NEW_USER = "newUser";
    /**
     * APP版本号
     */
    public static final String KEY_GUIDE_APP_VERSION = "guideAppVersion";
    /**
     * 词典的引导标志
     */
    public static final String KEY_GUIDE_DICT = "guideDict";
    /**
     * 高亮的引导标志
     */
    public static final String KEY_GUIDE_HIGHLIGHT = "guideHighlight";
    /**
     * 浸入模式的引导标志
     */
    @Deprecated
    public static final String KEY_GUIDE_IMMERSIVE = "guideImmersive";
    /**
     * 想法入口可见
     */
    @Deprecated
    public static final String KEY_GUIDE_IDEA_VISIBLE = "guide_idea_visible";
    @Deprecated
    public static final String KEY_GUIDE_IDEA_MENU = "guide_idea_menu";
    @Deprecated
    public static final String KEY_GUIDE_IDEA_MENU_TOP = "guide_idea_menu_top";
    @Deprecated
    public static final String KEY_GUIDE_IDEA_MENU_BOTTOM = "guide_idea_menu_bottom";
    @Deprecated
    public static final String KEY_GUIDE_IDEA_WINDOW = "guide_idea_window";
    @Deprecated
    public static final String KEY_GUIDE_NEW4 = "guideNew4";
    @Deprecated
    public static final String KEY_GUIDE_NEW5 = "guideNew5";
    @Deprecated
    public static final String KEY_GUIDE9 = "guide9";
    @Deprecated
    public static final String KEY_GUIDE10 = "guide10";
    @Deprecated
    public static final String KEY_GUIDE11 = "guide11";
    @Deprecated
    public static final int GUIDE_VERSION_CODE = 17;
    @Deprecated
    public static final String KEY_GUIDE_OLD17 = "guideOld17";

    @Deprecated
    public static final String KEY_GUIDE_MERGE_VOICE_CHANNEL = "guide_merge_voice_channel";

    public static final String KEY_GUIDE_IDEA_CIRCLE_COMMUNICATION = "guide_idea_circel_communication";

    /***
     * 标记新用户已经看过引导
     *
     * @param version
     */
    public static void markGuideShown(String version) {
        if (TextUtils.isEmpty(version)) {
            // An empty or null version falls back to the current app version.
            version = Device.APP_UPDATE_VERSION;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newUser", "false");
            jsonObject.put("guideAppVersion", version);
            // The whole file is replaced. newUser is stored as the string "false", so
            // isGuideCompleted returns false afterward.
            byte[] data = jsonObject.toString().getBytes("utf-8");
            FILE.writeFile(data, PATH.getGuideFilePath());
        } catch (Exception e) {
            // Any write or encoding failure is only logged, and the old file stays as it was.
            LOG.E("log", e.getMessage());
        }
    }

    /***
     * 判断是否标记为新用户，且版本号为当前版本
     *
     */
    public static boolean isGuideCompleted(){
        String content = FILE.read(PATH.getGuideFilePath());
        // A missing or empty file counts as not completed.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean isNewUser = false;
        boolean isVersionFit = false;
        try {
            // Unparseable content leaves both flags false, so the result is false.
            JSONObject json = new JSONObject(content);
            String newUser = json.optString("newUser", "false");
            // A missing newUser field defaults to "false". A missing version defaults to the
            // current version, so it counts as fitting.
            String version = json.optString("guideAppVersion", Device.APP_UPDATE_VERSION);
            isNewUser = "true".equals(newUser);
            isVersionFit = Device.APP_UPDATE_VERSION.equals(version);
        } catch (JSONException e) {
            LOG.E("log", e.getMessage());
        }
        // True only when the file holds newUser "true" and the stored version equals the current
        // one, which is what markNewUser writes. After markGuideShown it is false.
        return isNewUser && isVersionFit;
    }

    /***
     * 是否已经展示过版本新特性的引导
     *
     */
    public static boolean hasShownIreaderVersionGuide(){
        // If the preference is empty and channel config has slot 2, that value is copied into the
        // preference. An empty value from the config is not stored.
        String localVersion = SPHelper.getInstance().getString("iReader_version", "");
        if (StringUtil.isEmpty(localVersion) && AppChannelConfig.hasValue(2)) {
            localVersion = AppChannelConfig.getValue(2);
            if (!StringUtil.isEmpty(localVersion)) {
                SPHelper.getInstance().setString("iReader_version", localVersion);
            }
        }
        LOG.time("ActivityBookshelf hasShowGuid");
        // True when the stored version matches the current version, or when it is null. An empty
        // string that is not filled from channel config gives false.
        return localVersion == null || localVersion
                .equals(Device.APP_UPDATE_VERSION);
    }

    /**
     * 标记新人用户
     */
    public static void markNewUser(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newUser", "true");
            jsonObject.put("guideAppVersion", Device.APP_UPDATE_VERSION);
            // Same format as markGuideShown, but newUser is "true" and the version is always the
            // current one. Failures only print a stack trace.
            FILE.writeFile(jsonObject.toString().getBytes("UTF-8"), PATH.getGuideFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
