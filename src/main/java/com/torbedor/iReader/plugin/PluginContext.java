/*
 * Context wrapper that gives one plugin its own assets, resources, theme and class loader and
 * passes everything else to the host context. loadPlugin must run first, since it fills the APK,
 * library and path-info fields the other getters read. Assets, resources, theme and class loader
 * are each built on first use and cached. If building fails, the host's assets or resources are
 * returned instead, and the class loader getter returns null.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.torbedor.iReader.tools.LOG;

import com.torbedor.iReader.plugin.PluginCommon.PluginInfo2;

public class PluginContext extends ContextWrapper {
    private String apkPath;
    /**
     * The constructor's base context. It is the fallback for assets and resources and the source
     * of display metrics, configuration, theme and the parent class loader.
     */
    private Context hostContext;
    private String libPath;
    private AssetManager assets = null;
    private Resources resources = null;
    private Resources.Theme theme = null;
    /**
     * Set by getClassLoader or createClassLoader; both plugin loader classes read it on every
     * lookup, so a class must not be loaded before one of those has run.
     */
    PluginDexClassLoader dexLoader = null;
    private ClassLoader classLoader = null;
    public String pathInfo;
    public String pluginId;
    public PluginInfo2 pluginInfo;

    public PluginContext(Context baseCt) {
        super(baseCt);
        this.hostContext = baseCt;
    }

    public void loadPlugin(String pluginId) {
        this.pluginId = pluginId;
        this.apkPath = PluginUtil.getAPKPath(pluginId);
        this.libPath = PluginUtil.getLibFileInside(pluginId);
        this.pathInfo = PluginUtil.getPathInfo(pluginId);
        // Creates a plugin object through PluginFactory only to read its info; the cast requires
        // it to be a PluginBase.
        this.pluginInfo = ((PluginBase) PluginFactory.createPlugin(pluginId)).getPluginInfo();
    }

    @Override
    public AssetManager getAssets() {
        if (this.assets == null) {
            try {
                // addAssetPath is hidden, so the plugin APK is attached through reflection
                AssetManager assMag = AssetManager.class.newInstance();
                assMag.getClass().getMethod("addAssetPath", new Class[]{String.class}).invoke(assMag, new Object[]{this.apkPath});
                this.assets = assMag;
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
                // Nothing is cached on failure, so the next call tries to build the plugin assets
                // again.
                return this.hostContext.getAssets();
            }
        }
        return this.assets;
    }

    @Override
    public Resources getResources() {
        if (this.resources == null) {
            try {
                // Built with the host's display metrics and configuration so plugin resources
                // match the current screen.
                this.resources = new Resources(getAssets(), this.hostContext.getResources().getDisplayMetrics(), this.hostContext.getResources().getConfiguration());
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
                return this.hostContext.getResources();
            }
        } else if (!(this.hostContext.getResources().getConfiguration() == null || this.hostContext.getResources().getConfiguration().equals(this.resources.getConfiguration()))) {
            // When the host's configuration differs from the cached one, for example after a
            // rotation, the cached resources are updated in place before being returned.
            try {
                this.resources.updateConfiguration(this.hostContext.getResources().getConfiguration(), this.hostContext.getResources().getDisplayMetrics());
            } catch (Exception e2) {
                LOG.E("log", e2.getMessage());
                return this.hostContext.getResources();
            }
        }
        return this.resources;
    }

    @Override
    public Resources.Theme getTheme() {
        if (this.theme == null) {
            this.theme = getResources().newTheme();
            // Starts from a copy of the host theme's attributes, resolved against the plugin's
            // resources.
            this.theme.setTo(this.hostContext.getTheme());
        }
        return this.theme;
    }

    @Override
    public ClassLoader getClassLoader() {
        if (this.classLoader == null) {
            try {
                // Native library search path: the plugin's lib folder, then the host's private lib
                // dir, joined by the system path separator (':' if unset).
                String dexPath = this.libPath + System.getProperty("path.separator", ":") + this.hostContext.getDir("lib", 0);
                this.dexLoader = new PluginDexClassLoader(this.pluginId, this.apkPath, PluginUtil.getDexCacheParentDirectPath(this.pluginId), dexPath, this.pathInfo, this.hostContext.getClassLoader());
                // Built once and cached: later calls return the same loader even if loadPlugin has
                // run again since.
                this.classLoader = new PluginClassLoader(this, this.hostContext.getClassLoader());
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
                return null;
            }
        }
        return this.classLoader;
    }

    /**
     * Builds a new dexLoader and PluginClassLoaderAlt on every call and replaces any loader cached
     * by getClassLoader; returns null if construction throws.
     */
    public ClassLoader createClassLoader() {
        try {
            String dexPath = this.libPath + System.getProperty("path.separator", ":") + this.hostContext.getDir("lib", 0);
            this.dexLoader = new PluginDexClassLoader(this.pluginId, this.apkPath, PluginUtil.getDexCacheParentDirectPath(this.pluginId), dexPath, this.pathInfo, this.hostContext.getClassLoader());
            this.classLoader = new PluginClassLoaderAlt(this, this.hostContext.getClassLoader());
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
        return this.classLoader;
    }
}
