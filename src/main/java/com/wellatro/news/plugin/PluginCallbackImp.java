/*
 * Answers version checks by delegating to YdPluginManager.isLowVersion, always passing true as the
 * third argument.
 */
package com.wellatro.news.plugin;

import com.wellatro.news.IPluginCallback;

public class PluginCallbackImp implements IPluginCallback {
    @Override
    public boolean isLowVersion(String pluginName, int matchVersion) {
        return YdPluginManager.isLowVersion(pluginName, matchVersion,true);
    }
}
