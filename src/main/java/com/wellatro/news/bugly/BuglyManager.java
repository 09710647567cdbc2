/*
 * Wraps the Bugly SDK for upgrade checks and Tinker hot patches, keeping its state in static
 * fields and in SettingsUtil. intallTinker must run first: it registers the patch result listener
 * and, in the main process, caches the load result that reportBuglyLoadEvent later reports and
 * records the loaded patch version. getPatchVersion and setPatchVersion keep the patch version
 * paired with an app version, so a patch stored under a different app version reads back as the
 * default. applyTinkerPatch and cleanTinkerPatch apply or remove a patch on demand and confirm
 * with a toast.
 */
package com.wellatro.news.bugly;

import android.content.Context;
import android.os.Environment;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.opi.ProcessInfo;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.report.ReportProxy;

import java.io.File;

public class BuglyManager {
    public static final String TAG = BuglyManager.class.getSimpleName();

    /**
     * Load result cached by intallTinker in the main process only; elsewhere it stays null, so
     * reportBuglyLoadEvent reports nothing there.
     */
    private static TinkerLoadResult mTinkerLoadResult;
    //检查更新间隔（12小时，毫秒）
    private static final int BUGLY_CHECK_UPGRADE = 12 * 60 * 60 * 1000;
    /**
     * Settings keys: the app version that the stored patch version belongs to, and the patch
     * version itself.
     */
    public static final String APP_VERSION = "BUGLY_APP_VERSION";
    public static final String PATCH_VERSION = "BUGLY_PATCH_VERSION";

    /**
     * Fallback patch version used whenever no patch is recorded for the current app version; being
     * public and mutable, its value at call time is what getPatchVersion stores and returns.
     */
    public static String patch_version = "default";
    /**
     * Set by the patch result listener: true after a successful patch install, false after a
     * failed one, and unchanged until a result arrives.
     */
    public static boolean needRestart;

    /**
     * 初始化Bugly
     */
    public static void init(Context context) {
        // The third argument turns on the SDK's debug mode only in debug builds.
        Bugly.init(context, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);
    }

    /**
     * Rate-limited upgrade check for the main process that compares seconds on both sides, so the
     * limit is BUGLY_CHECK_UPGRADE / 1000 = 43,200 seconds; for example, with a stored time of
     * 1,000 the check runs at 44,200 but not at 44,199.
     */
    public static void checkUpgrade() {
        // 只有主进程检查更新
        if (ProcessInfo.processFlag != 1) {
            return;
        }
        //限制更新频率（12小时更新一次），时间以秒计
        if (System.currentTimeMillis() / 1000 - SettingsUtil.readLong("bugly_check_upgrade_last_time") >= BUGLY_CHECK_UPGRADE / 1000) {
            // 调用接口
            Beta.checkUpgrade(false, false);
            // The time is stamped right after the request is issued, whatever its outcome, so the
            // next checkUpgrade call within the window returns without checking.
            SettingsUtil.writeLong("bugly_check_upgrade_last_time", System.currentTimeMillis() / 1000);
        }

    }

    /**
     * Same main-process check without the time limit; it does not write the timestamp, so
     * checkUpgrade's window is left unchanged, and a toast follows each request.
     */
    public static void checkUpgradeNoLimit() {
        // 只有主进程检查更新
        if (ProcessInfo.processFlag != 1) {
            return;
        }
        //不限制频率更新
        Beta.checkUpgrade(false, false);
        CustomizedToastUtil.showPrompt("bugly check upgrade!!", true);
    }

    /**
     * Installs Tinker through Bugly with the default reporters, listener and UpgradePatch
     * processor, plus a result listener that reports each non-null result and sets needRestart. In
     * the main process it then caches the load result and records the loaded patch version through
     * setPatchVersion only when loadCode is 0.
     */
    public static void intallTinker(DefaultApplicationLike applicationLike, Context context) {
        /**
         LoadReporter 加载信息回调接口
         用于获取加载补丁文件的信息
         */
        LoadReporter loadReporter = new DefaultLoadReporter(context);
        /**
         PatchReporter 安装补丁信息回调接口
         用于获取安装补丁文件的信息
         */
        PatchReporter patchReporter = new DefaultPatchReporter(context);
        /**
         PatchListener 补丁信息回调接口
         用于获取补丁信息
         */
        PatchListener patchListener = new DefaultPatchListener(context);
        /**
         AbstractPatch 补丁处理
         用于处理补丁信息
         */
        AbstractPatch upgradePatchProcessor = new UpgradePatch();
        /**
         TinkerPatchResultListener 补丁信息回调接口
         提供对Bugly远程补丁结果的一些获取
         */
        TinkerManager.TinkerPatchResultListener patchResultListener = new TinkerManager.TinkerPatchResultListener() {
            @Override
            public void onPatchResult(PatchResult patchResult) {
                // A null result is ignored: nothing is reported and needRestart keeps its value.
                if (patchResult == null) return;
                ReportProxy.reportBuglyEvent("TinkerPatchResult:" + patchResult.isSuccess + ",patchVersion:" + patchResult.patchVersion);
                if (patchResult.isSuccess) {
                    // 安装补丁成功，需要重启应用，才能生效
                    needRestart = true;
                    killProcess();
                } else {
                    needRestart = false;
                }
            }
        };
        // The result listener is attached only here, so patch results are handled only after this
        // call.
        Beta.installTinker(applicationLike, loadReporter, patchReporter, patchListener, patchResultListener, upgradePatchProcessor);

        if (ProcessInfo.processFlag == 1) {
            if (Tinker.isTinkerInstalled()) {
                Tinker tinker = Tinker.with(context);
                TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
                if (loadResult != null) {
                    mTinkerLoadResult = loadResult;
                    // A nonzero loadCode counts as a failed load: the result stays cached for
                    // reporting, but the stored patch version is not overwritten.
                    if (loadResult.loadCode != 0) return;
                    //记录当前加载成功的补丁版本号
                    setPatchVersion(loadResult.currentVersion);
                }
            }
        }
    }

    /**
     * 上报补丁加载信息
     */
    public static void reportBuglyLoadEvent() {
        // Reports nothing until intallTinker has cached a result that carries patch info; the
        // reported flag is true only for loadCode 0.
        if (mTinkerLoadResult != null && mTinkerLoadResult.patchInfo != null) {
            ReportProxy.reportBuglyEvent("TinkerLoadResult:" + (mTinkerLoadResult.loadCode == 0) + ",patchVersion:" + mTinkerLoadResult.patchInfo.newVersion);
        }
    }

    /**
     * Applies a patch from a fixed file on external storage and needs the storage write permission
     * first; without it, only a "no permission" toast is shown.
     */
    public static void applyTinkerPatch(Context context) {
        if (!PermissionUtil.hasPermissionGroup(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CustomizedToastUtil.showPrompt("no permission", false);
            return;
        }

        //补丁包的文件路径：“sdcard/yd_patch_folder/patch_signed_7zip.apk”
        String patchFileString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "yd_patch_folder/patch_signed_7zip.apk";
        File patchDir = new File(patchFileString);
        String prompt;
        // Beta.applyTinkerPatch is called only when the file exists; otherwise only the toast text
        // changes, and the toast is shown in both cases.
        if (!patchDir.exists()) {
            prompt = "补丁文件不存在！";
        } else {
            prompt = "手动加载补丁！";
            Beta.applyTinkerPatch(context, patchFileString);
        }
        CustomizedToastUtil.showPrompt(prompt, true);
    }

    /**
     * Shows the toast before asking Bugly to remove the installed patch.
     */
    public static void cleanTinkerPatch() {
        CustomizedToastUtil.showPrompt("清除补丁", true);
        Beta.cleanTinkerPatch(true);
    }

    public static void killProcess() {
    }

    /**
     * 获取补丁号
     */
    public static String getPatchVersion() {
        // The default here is the field's value, so on a first run the stored app version reads as
        // "default", does not match, and the reset branch runs.
        String oldAppVersion = SettingsUtil.readString(APP_VERSION, patch_version);
        String curAppVersion = "5.5.6.0";

        // This local shadows the static field, so the field is addressed as
        // BuglyManager.patch_version below.
        String patch_version;
        //版本更新后，该补丁停止不用,还原为default
        if (!curAppVersion.equals(oldAppVersion)) {
            SettingsUtil.writeString(APP_VERSION, curAppVersion);
            SettingsUtil.writeString(PATCH_VERSION, BuglyManager.patch_version);
            patch_version = BuglyManager.patch_version;
        } else {
            patch_version = SettingsUtil.readString(PATCH_VERSION, BuglyManager.patch_version);
        }
        return patch_version;
    }

    /**
     * Writes the same app version string that getPatchVersion compares with, so the stored patch
     * version keeps being returned until that string changes.
     */
    public static void setPatchVersion(String patchVersion) {
        SettingsUtil.writeString(APP_VERSION, "5.5.6.0");
        SettingsUtil.writeString(PATCH_VERSION, patchVersion);
    }
}
