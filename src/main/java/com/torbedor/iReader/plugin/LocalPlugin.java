/*
 * A plugin kept on local storage. install() wipes any old copy, unzips the plugin zip into a
 * folder named after the current time, prepares it for the device CPU and then records that folder
 * name. installInBackground runs PluginLoadTask, which checks install state and compatibility and
 * then calls loadPluginClass to load the main class through the host's class loader. Listener
 * callbacks are reached only through tasks posted to the application handler, never called
 * directly from the worker thread.
 */
package com.torbedor.iReader.plugin;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;

import com.torbedor.iReader.plugin.PluginCommon.PluginInfo2;

public class LocalPlugin extends PluginBase {
    /**
     * Written by PluginLoadTask: cleared when a load starts and set once the task begins checking
     * an unloaded plugin's install.
     */
    boolean installing = false;

    public LocalPlugin(String pluginKey) {
        super(pluginKey);
    }

    @Override
    public boolean install() {
        super.install();
        try {
            // Both the inside plugin path and the plugin dir are removed, whether each is a
            // directory or a stray file, so unzipping starts from empty folders; delete errors are
            // only logged.
            File file = new File(PATH.getInsidePluginPath() + this.pluginKey + "/");
            if (!file.isDirectory()) {
                PluginUtil.deleteFile(file);
            } else {
                PluginUtil.deleteDirectory(file);
            }
            File pluginDir = new File(PluginUtil.getPlugDir(this.pluginKey));
            if (!pluginDir.isDirectory()) {
                PluginUtil.deleteFile(pluginDir);
            } else {
                PluginUtil.deleteDirectory(pluginDir);
            }
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        } finally {
            // The host cache for this key is cleared even if deleting threw.
            PluginHost.clearCache(this.pluginKey);
        }
        PluginUtil.createDir(PluginUtil.getPlugDir(this.pluginKey));
        // The current time in milliseconds becomes this install's folder name, so each install
        // gets its own folder.
        this.pathInfo = String.valueOf(System.currentTimeMillis());
        if (FILE.isExist(PluginUtil.getZipPath(this.pluginKey))) {
            if (!PluginUtil.unZipPlugin(this.pluginKey, this.pathInfo)) {
                return false;
            }
            // Each step returns false before writePathInfo runs, so the folder name is written
            // only after unzipping and CPU preparation both succeed.
            if (!prepareForCpu(this.pathInfo, PluginUtil.getCpuArchitecture())) {
                return false;
            }
            PluginUtil.writePathInfo(this.pluginKey, this.pathInfo);
            // With the zip present, the result is isInstall's own check; a missing zip returns
            // false.
            return isInstall(0.0d, true);
        }
        return false;
    }

    /**
     * Runs PluginLoadTask on a new thread, so the caller never blocks on install or class loading.
     */
    public void installInBackground(PluginHost task, PluginLoadListener callback) {
        new Thread(new PluginLoadTask(this, callback, task)).start();
    }

    /**
     * Returns true once the main class is found. The callback, if any, only gets a posted task:
     * FeeChecker with the loaded class on success, NotifyClassLoadFailedTask on failure.
     */
    final boolean loadPluginClass(PluginHost task, PluginLoadListener callback) {
        try {
            // The class named by the plugin info's mainClass is resolved through the host's app
            // context class loader.
            Class clazz = task.getAPPContext().getClassLoader().loadClass(getPluginInfo().mainClass);
            if (callback != null) {
                IreaderApplication.getInstance().getHandler().post(new FeeChecker(this, callback, clazz));
            }
            return true;
        } catch (ClassNotFoundException e) {
            LOG.E("log", e.getMessage());
            if (callback == null) {
                return false;
            }
            IreaderApplication.getInstance().getHandler().post(new NotifyClassLoadFailedTask(this, callback));
            return false;
        }
    }

    // The host version must lie between the plugin's min and max versions; all-zero bounds are ignored
    protected boolean isCompatibleWithHost(PluginInfo2 info) {
        int maxCommonLength;
        if (info == null) {
            return false;
        }
        try {
            String[] plugVersionMin = info.minHostVersion.split("\\.");
            String[] plugVersionMax = info.maxHostVersion.split("\\.");
            // The host version compared against is the literal 7.14.0.
            String[] hostVersion = "7.14.0".split("\\.");
            // Min check: walk the parts both versions share. A larger min part rejects; a smaller
            // one accepts at once. Example: min 7.13.5 against 7.14.0 stops at the second part, 13
            // < 14, and passes.
            if (!isZeroVersion(plugVersionMin)) {
                int minCommonLength = plugVersionMin.length < hostVersion.length ? plugVersionMin.length : hostVersion.length;
                boolean allSame = true;
                int j = 0;
                while (true) {
                    if (j >= minCommonLength) {
                        break;
                    } else if (Integer.valueOf(plugVersionMin[j]).intValue() > Integer.valueOf(hostVersion[j]).intValue()) {
                        return false;
                    } else {
                        if (Integer.valueOf(plugVersionMin[j]).intValue() < Integer.valueOf(hostVersion[j]).intValue()) {
                            allSame = false;
                            break;
                        }
                        j++;
                    }
                }
                if (allSame && plugVersionMin.length > hostVersion.length) {
                    return false;
                }
            }
            // The max check mirrors the min check with the comparisons reversed.
            if (isZeroVersion(plugVersionMax)) {
                return true;
            }
            boolean allSame2 = true;
            if (plugVersionMax.length < hostVersion.length) {
                maxCommonLength = plugVersionMax.length;
            } else {
                maxCommonLength = hostVersion.length;
            }
            // A max part below the host's rejects, one above accepts at once. Example: max 7.13
            // rejects at 13 < 14, and max 8.0 accepts at the first part.
            int k = 0;
            while (true) {
                if (k >= maxCommonLength) {
                    break;
                } else if (Integer.valueOf(plugVersionMax[k]).intValue() < Integer.valueOf(hostVersion[k]).intValue()) {
                    return false;
                } else {
                    if (Integer.valueOf(plugVersionMax[k]).intValue() > Integer.valueOf(hostVersion[k]).intValue()) {
                        allSame2 = false;
                        break;
                    }
                    k++;
                }
            }
            if (allSame2 && plugVersionMax.length < hostVersion.length) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return false;
        }
    }

    protected boolean isCompatible() {
        return isCompatibleWithHost(getPluginInfo());
    }

    /**
     * Null, zero-length or all-zero part arrays count as no bound. Empty parts are skipped, so
     * 0..0 also counts as zero.
     */
    private boolean isZeroVersion(String[] version) {
        if (version == null) {
            return true;
        }
        if (version.length == 0) {
            return true;
        }
        for (String str : version) {
            if (!TextUtils.isEmpty(str) && Integer.valueOf(str).intValue() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the installed app's version name through ApkInstaller and returns null if that throws.
     */
    private String getHostVersion() {
        try {
            return ApkInstaller.getVersionName(APP.getAppContext(), APP.getPackageName());
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
    }
}
