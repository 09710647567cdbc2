/*
 * Works out which distribution channel and build number the app has, caching each answer in static
 * fields and, for channel names, in SettingsUtil so the probing normally runs once per install.
 * The channel comes from a stored setting, then from marker files on the system image, then from
 * ROM-specific checks through RomUtil, and last from an entry name inside the installed APK. Other
 * helpers derive flags and launch targets from the channel string. init() must run first, or the
 * APK lookup returns null.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ReportVersionUtil {
    private static final String TAG = "ReportVersionUtil";
    private static Context sAppContext;

    static String channelId;

    static String appVersion;
    private static String channelName;
    private static String sAppVersion;
    private static String preLoadChannel[] = {"www.oppo.com", "oppo_preload", "mi.preload", "samsung_preload"};
    private static final String FIRST_LAUNCH_BOTTOM_CHANNEL_PRE = "wellatro_bottomtab_";
    private static final String FIRST_LAUNCH_DOC_CHANNEL_PRE = "wellatro_genaction_";
    private static String builderNumber;
    /**
     * Filled by getGeneralJumpChannelInfo and returned by reference, so every caller shares one
     * mutable map.
     */
    private static final Map<String, String> jumpInfos = new HashMap<>();
    private static String apkMetaChannel;

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    public static void init() {
        CommonBusinessModule module = CommonBusinessModule.getInstance();
        sAppContext = module.getApplicationContext();
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    /**
     * The first non-empty source wins, and an empty or "unKnown" result can still be replaced by
     * fallbacks keyed on Build.BRAND and on the default API server address. Any non-empty result,
     * "unKnown" included, is saved, but a null result is not cached, so the next call probes
     * again.
     */
    public static String getChannelName() {
        if (null != channelName) {
            return channelName;
        }

        channelName = SettingsUtil.readString("channelName");
        if (TextUtils.isEmpty(channelName)) {
            try {
                channelName = !TextUtils.isEmpty(getChannelFromPreservedFile("data/etc/appchannel/")) ? getChannelFromPreservedFile("data/etc/appchannel/")
                        : !TextUtils.isEmpty(getChannelFromPreservedFile("system/etc/appchannel/")) ? getChannelFromPreservedFile("system/etc/appchannel/")
                        : (RomUtil.isXiaomi() ? getXiaoMiPreLoadChannel()
                        : RomUtil.isSamsung() ? getSamsungPreLoadChannel() : getChannelFromApk());
                if (TextUtils.isEmpty(channelName) || "unKnown".equals(channelName)) {
                    if ("oppo".equalsIgnoreCase(Build.BRAND)) {
                        channelName = "oppo_preload";
                    }
                }
                if ((TextUtils.isEmpty(channelName) || "unKnown".equals(channelName)) && APIRequest.getDefaultApiServer().startsWith("http://a3.newsapi.example")) {
                    channelName = "wellatro";
                }
                if (!TextUtils.isEmpty(channelName)) {
                    SettingsUtil.writeString("channelName", channelName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelName;
    }

    /**
     * Reads only the APK entry, skipping marker files and ROM checks, so the result can differ
     * from getChannelName. Because the cache check tests for empty, an empty result is retried on
     * every call.
     */
    public static String getApkMetaChannelName() {
        if (!TextUtils.isEmpty(apkMetaChannel)) {
            return apkMetaChannel;
        }
        apkMetaChannel = SettingsUtil.readString("apkMetaChannel");
        if (TextUtils.isEmpty(apkMetaChannel)) {
            try {
                apkMetaChannel = getChannelFromApk();
                if (!TextUtils.isEmpty(apkMetaChannel)) {
                    SettingsUtil.writeString("apkMetaChannel", apkMetaChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apkMetaChannel;
    }

    private static String getSamsungPreLoadChannel() {
        String channelName = getSumsungChannelFromPreservedFile("system/etc/");
        if (TextUtils.isEmpty(channelName)) {
            channelName = getChannelFromApk();
        }
        return channelName;
    }

    /**
     * Finds a channel path through a platform class by reflection, and the preload channel is
     * chosen only if that path exists. If the class or method is missing or the call fails, the
     * exception is dropped and the APK entry is used.
     */
    private static String getXiaoMiPreLoadChannel() {
        String channelPath;
        try {
            Class<?> MiuiInit = Class.forName("miui.os.MiuiInit");
            Method getMiuiChannelPath = MiuiInit.getMethod("getMiuiChannelPath", String.class);
            channelPath = (String) getMiuiChannelPath.invoke(null, sAppContext.getPackageName());
            File file = new File(channelPath);
            if (file.exists()) {
                return "mi.preload";
            }

        } catch (Exception e) {

        }
        return getChannelFromApk();
    }

    /**
     * Uses the fully resolved channel, so a first call can run the whole probing chain.
     */
    public static boolean needHideSubscribeButton() {
        String channelName = ReportVersionUtil.getChannelName();
        return (!TextUtils.isEmpty(channelName) && channelName.startsWith("zt_"));
    }

    /**
     * Takes the text between the first '(' and the first ')', so "1.2.3(456)" gives "456". A
     * version that lacks either bracket, or has '(' at index 0, gives "0:0". A found value is
     * cached, so a later setAppVersion does not change it.
     */
    public static String getBuilderNumber() {
        if (null != builderNumber) {
            return builderNumber;
        }

        String v = getAppVersion();
        if (null == v) {
            return null;
        }
        int begin_index = v.indexOf('(');
        int end_index = v.indexOf(')');
        if (begin_index > 0 && end_index > 0 && end_index > begin_index) {
            builderNumber = v.substring(begin_index + 1, end_index);
        } else {
            builderNumber = "0:0";
        }
        return builderNumber;
    }

    /**
     * Returns the preload channel when the marker file exists, with or without ".json", or when
     * any directory entry starts with the marker name. Otherwise, and on any exception, it returns
     * "", which sends getChannelName on to the next source.
     */
    private static String getChannelFromPreservedFile(String parentPath) {
        String finalFilePath = parentPath + "ydPreInstalledInfo";
        File file = new File(finalFilePath);
        if (file.exists()) {
            return "oppo_preload";
        }
        String finalFilePathJson = parentPath + "ydPreInstalledInfo.json";
        File jsonFile = new File(finalFilePathJson);
        if (jsonFile.exists()) {
            return "oppo_preload";
        }

        try {
            File parent = new File(parentPath);
            if (parent.exists() && parent.isDirectory()) {
                File[] files = parent.listFiles();
                for (File item : files) {
                    String name = item.getName();
                    if (!TextUtils.isEmpty(name) && name.startsWith("ydPreInstalledInfo")) {
                        return "oppo_preload";
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }

    private static String getSumsungChannelFromPreservedFile(String parentPath) {
        try {
            String finalFilePathJson = parentPath + "wellatro_preload.json";
            File jsonFile = new File(finalFilePathJson);
            if (jsonFile.exists()) {
                return "samsung_preload";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scans the installed APK as a zip and keeps the name of the first entry starting with
     * META-INF/channel.
     */
    private static String getChannelFromApk() {
        if (null == sAppContext) {
            return null;
        }
        ApplicationInfo appinfo = sAppContext.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            String key = "META-INF/channel";

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For "META-INF/channel_abc_01" the split yields three parts, so the channel skips the
        // 16-character first part and its underscore, giving "abc_01". A bare "META-INF/channel",
        // a name ending in a lone underscore (split drops trailing empties), or no entry at all
        // gives "unKnown".
        String[] split = ret.split("_");
        String channel = "";
        if (split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "unKnown";
        }
        Log.v(TAG, "channelName=" + channel);

        return channel;
    }

    public static boolean isPreLoadChannel() {
        String channelName = getChannelName();
        for (String item : preLoadChannel) {
            if (item.equalsIgnoreCase(channelName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text between the prefix and the last underscore: "wellatro_bottomtab_video_01"
     * gives "video". Without a later underscore the start passes the end and "" is returned.
     */
    public static String getSpecialChannelBottomTabName() {
        String channelName = ReportVersionUtil.getApkMetaChannelName();
        if (!TextUtils.isEmpty(channelName) && channelName.startsWith(FIRST_LAUNCH_BOTTOM_CHANNEL_PRE)) {
            int startIndex = FIRST_LAUNCH_BOTTOM_CHANNEL_PRE.length();
            int endIndex = channelName.lastIndexOf("_");
            return (startIndex <= endIndex) ? (channelName.substring(startIndex, endIndex)) : "";
        }
        return "";
    }

    /**
     * 获取渠道分发的跳转信息
     *
     * @return 可能有多个渠道
     */
    public static Map<String, String> getGeneralJumpChannelInfo() {
        // If parsing finds nothing valid, the map stays empty and the next call parses again. For
        // "wellatro_genaction_msg|123_01" the text between the prefix and the last underscore is
        // "msg|123", which yields one entry, msg → 123.
        if (!jumpInfos.isEmpty()) {
            return jumpInfos;
        }
        String channelName = ReportVersionUtil.getApkMetaChannelName();
        if (!TextUtils.isEmpty(channelName) && channelName.startsWith(FIRST_LAUNCH_DOC_CHANNEL_PRE)) {
            try {
                int startIndex = FIRST_LAUNCH_DOC_CHANNEL_PRE.length();
                int endIndex = channelName.lastIndexOf("_");
                if (startIndex <= endIndex) {
                    String launchInfo = channelName.substring(startIndex, endIndex);
                    if (!TextUtils.isEmpty(launchInfo)) {
                        // Only text that contains an underscore is read as several pairs joined by
                        // "||"; text without one goes to the single-pair branch.
                        if (launchInfo.contains("_")) {//表示不止一条跳转信息
                            String[] infos = launchInfo.split("\\|\\|");//zt_2021_nanbei_dongbei_xibei_huabei_zhongnan|instant||ch_34|vertical||ch_20
                            //ZTSY_SHRW_JYWY_YSYJ_KJQC_LNSY_YHYT|instant||ch_12229|vertical||ch_12225||ch_12224||ch_12151||ch_12148||ch_12134||ch_12109||ch_12102||ch_12066||ch_12200
                            for (String s : infos) {
                                String[] targetInfo = s.split("\\|");
                                if (targetInfo.length == 2) {//过滤掉格式不对的
                                    jumpInfos.put(targetInfo[0], targetInfo[1]);
                                }
                            }
                        } else {
                            // Text such as "a|1||b|2" lands here, splits into five parts, and is
                            // dropped whole.
                            String[] targetInfo = launchInfo.split("\\|");//msg|322326231 ,ch_20|20
                            if (targetInfo.length == 2) {//过滤掉格式不对的
                                jumpInfos.put(targetInfo[0], targetInfo[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jumpInfos;
    }

    /**
     * Tests the APK channel, not the resolved channel name, for the substring anywhere in it.
     */
    public static boolean isxxkuaishouChannel() {
        String channelName = ReportVersionUtil.getApkMetaChannelName();
        return !TextUtils.isEmpty(channelName) && channelName.contains("xxkuaishou");
    }
}
