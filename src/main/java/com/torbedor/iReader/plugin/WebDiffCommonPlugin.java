package com.torbedor.iReader.plugin;

/**
 * The common page plug-in (pluginwebdiff_common) that the other page plug-ins build on.
 */
public class WebDiffCommonPlugin extends WebPlugin {

    public WebDiffCommonPlugin(String key) {
        super(key);
    }
}
