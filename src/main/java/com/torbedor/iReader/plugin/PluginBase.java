package com.torbedor.iReader.plugin;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.PluginCommon.PluginInfo2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;

/**
 * A plug-in kept as a package in its own folder (PluginUtil): its description is read from the
 * installed package and kept until the next install or uninstall.
 */
public class PluginBase extends AbsPlugin {

    private PluginInfo2 pluginInfo;

    public PluginBase(String key) {
        super(key);
    }

    /**
     * Forgets what was read of the installed package; subclasses put the new package in place
     * after this.
     */
    @Override
    public boolean install() {
        pluginInfo = null;
        pathInfo = "";
        return true;
    }

    /** The installed package's description, or null when none is installed or it can't be read. */
    public PluginInfo2 getPluginInfo() {
        if (pluginInfo == null) {
            String apk = PluginUtil.getAPKPath(pluginKey, getPathInfo());
            if (FILE.isExist(apk)) {
                try {
                    PackageInfo info = IreaderApplication.getInstance().getPackageManager()
                            .getPackageArchiveInfo(apk, PackageManager.GET_META_DATA);
                    if (info != null) {
                        pluginInfo = new PluginInfo2(pluginKey, info);
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
        return pluginInfo;
    }

    public void setPluginInfo(PluginInfo2 info) {
        pluginInfo = info;
    }

    /**
     * Puts the native libraries of the given cpu (lib/abi/ of the unpacked package) straight into
     * the install's lib folder, where the plug-in's class loader looks for them. A package without
     * libraries for that cpu needs nothing; false when a library can't be copied.
     */
    protected boolean prepareForCpu(String pathInfo, String cpu) {
        File abiDir = new File(PluginUtil.getPlugDir(pluginKey) + pathInfo + "/lib/" + cpu);
        File[] libs = abiDir.listFiles();
        if (libs == null) {
            return true;
        }
        for (File lib : libs) {
            if (lib.isFile() && !FILE.copy(lib.getAbsolutePath(), abiDir.getParent() + "/" + lib.getName())) {
                return false;
            }
        }
        return true;
    }

    /** The package is in place and describes itself. */
    public boolean isValid() {
        return FILE.isExist(PluginUtil.getAPKPath(pluginKey, getPathInfo())) && getPluginInfo() != null;
    }

    @Override
    protected boolean isReady() {
        return isValid();
    }

    @Override
    public boolean isInstall(double version, boolean disableBeta) {
        return isValid() && getPluginInfo().getVersion() >= version;
    }

    @Override
    public boolean hasUpdate(double marketVersion) {
        return marketVersion > getCurrVersion();
    }

    @Override
    public double getCurrVersion() {
        PluginInfo2 info = getPluginInfo();
        return info == null ? 0 : info.getVersion();
    }

    @Override
    public String getPluginName() {
        return pluginKey;
    }

    /** Unloads the plug-in, drops it from the installed list and deletes its files. */
    @Override
    public boolean uninstall() {
        PluginManager.unInstalledPlugin(pluginKey);
        pluginInfo = null;
        pathInfo = "";
        File dir = new File(PluginUtil.getPlugDir(pluginKey));
        if (dir.exists()) {
            PluginUtil.deleteDirectory(dir);
        }
        new File(PluginUtil.getZipPath(pluginKey)).delete();
        return !dir.exists();
    }
}
