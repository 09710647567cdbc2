package com.torbedor.iReader.plugin;

import android.text.TextUtils;

public abstract class AbsPlugin {

    public static final double NO_CHECK_VERSION = 0;
    /**
     * 插件名
     */
    protected String pluginKey;

    /**
     * 插件包路径
     */
    protected String pathInfo = "";

    public AbsPlugin(String key) {
        pluginKey = key;
    }

    protected abstract boolean isReady();

    /**
     * The path is cached only once a lookup returns non-empty, so an empty result from PluginUtil
     * is looked up again on the next call.
     */
    public String getPathInfo() {
        if (!TextUtils.isEmpty(pathInfo)) return pathInfo;
        pathInfo = PluginUtil.getPathInfo(pluginKey);
        return pathInfo;
    }

    /**
     * 该插件是否已经安装
     *
     * @param version 期望的版本号；或者应用市场 ver 信息
				@return true if installed, false otherwise
     */
    public abstract boolean isInstall(double version, boolean disableBeta);

    /**
     * 该插件是否可以升级
     *
     * @param marketVersion 市场版本号
				@return true if you can upgrade, false otherwise
     */
    public abstract boolean hasUpdate(double marketVersion);

    /**
     * 获取当前已经安装的插件版本号
				@return version
     */
    public abstract double getCurrVersion();

    /**
     * 获取当前插件名
            @return the name of plugin
     */
    public abstract String getPluginName();

    /**
     * 插件卸载
				@return true if uninstall success, false otherwise
     */
    public abstract boolean uninstall();

    /**
     * 插件安装
				@return true if install success, false otherwise
     */
    public abstract boolean install();


    /**
     * Maps the plugin key to a type code: tts 2, dict2 3, office 4, any key starting with
     * "pluginweb" 5, and anything else, including null or empty, -1.
     */
    public int getType(){
        if("plugin_tts".equals(pluginKey)){
            return 2;
        }else if("plugin_dict2".equals(pluginKey)){
            return 3;
        }else if("plugin_office".equals(pluginKey)){
            return 4;
        }else if(!TextUtils.isEmpty(pluginKey) && pluginKey.startsWith("pluginweb")){
            return 5;
        }
        return -1;
    }

}
