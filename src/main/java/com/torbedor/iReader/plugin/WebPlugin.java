package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.InputStream;

/**
 * A page plug-in (pluginweb...): its package (key.zip) is put in place under a new pathInfo and
 * recorded in PluginManager's installed list. The version built into the app is the package
 * assets/plugins/key.zip, when the app ships one; nothing is fetched.
 */
public class WebPlugin extends PluginBase {

    public WebPlugin(String key) {
        super(key);
    }

    /** Installs the downloaded or copied package key.zip. */
    @Override
    public boolean install() {
        super.install();
        String info = String.valueOf(System.currentTimeMillis());
        if (!PluginUtil.unZipPlugin(pluginKey, info) || !PluginUtil.writePathInfo(pluginKey, info)) {
            return false;
        }
        pathInfo = info;
        if (!isValid()) {
            return false;
        }
        PluginCommon.PluginInfo2 info2 = getPluginInfo();
        boolean added = PluginManager.addInstalledPlugin(pluginKey, info2);
        // reading the installed list for the first time sets the listed (older) description
        setPluginInfo(info2);
        return added;
    }

    /** Installs the version that the app ships; false when it ships none. */
    public boolean installDefault() {
        InputStream in = null;
        try {
            in = IreaderApplication.getInstance().getAssets().open("plugins/" + pluginKey + ".zip");
            PluginUtil.createDir(PluginUtil.getPlugDir(pluginKey));
            if (!FILE.copy(in, PluginUtil.getZipPath(pluginKey))) {
                return false;
            }
        } catch (Exception e) {
            LOG.E("log", "no built-in plugin " + pluginKey);
            return false;
        } finally {
            FILE.close(in);
        }
        return install();
    }
}
