/*
 * Creates and caches plugin objects by key, and opens the search plugin page. createPlugin keeps
 * one instance per key in a static map. It builds a WebDiffCommonPlugin for the
 * pluginwebdiff_common key and a WebPlugin for any other key. The launchSearchPlugin overloads put
 * jumpSource and the search words into a Bundle and pass it to PluginRouter with the search plugin
 * URL. Only the search_key overload falls back to the store search page when the router reports
 * failure.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.LOG;

public class PluginFactory {

    /**
     * Maps each plugin key to its one cached instance. Entries are added on the first request and
     * this class never removes them.
     */
    private static volatile ArrayMap<String, AbsPlugin> pluginCache = new ArrayMap<String, AbsPlugin>();

    /**
     * 获取相应插件
     *
     */
    public static AbsPlugin createPlugin(String pluginKey) {
        AbsPlugin plugin = null;
        try {
            plugin = pluginCache.get(pluginKey);
            if (plugin != null) {
                return plugin;
            }
            WebPlugin webPlugin;
            if ("pluginwebdiff_common".equals(pluginKey)) {
                webPlugin = new WebDiffCommonPlugin(pluginKey);
            } else {
                webPlugin = new WebPlugin(pluginKey);
            }
            plugin = webPlugin;
            pluginCache.put(pluginKey, plugin);
        } catch (Exception e) {
            LOG.e(e);
        }
        return plugin;
    }

    public static void launchSearchPlugin(Context context, Bundle bundle, int jumpSource) {
        // The caller's bundle is passed on and gets jumpSource written into it.
        startSearchWithBundle(context, bundle, jumpSource);
    }

    public static void launchSearchPlugin(Context context, int jumpSource) {
        // Passes an empty search_key. If the plugin page does not start, the fallback search URL
        // ends with an empty query.
        launchSearchPlugin(context, "", jumpSource);
    }

    public static void launchSearchPlugin(Context context, int jumpSource, String defShowKey) {
        // Passes an empty n_search_key, and defShowKey becomes the def_show_key entry.
        launchSearchPlugin(context, "", jumpSource, defShowKey);
    }

    public static void launchSearchPlugin(Context context, String search_key, int jumpSource) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpSource", jumpSource);
        bundle.putString("search_key", search_key);
        // Without the search plug-in, the store's search page for the words opens, as the main
        // tabs show a channel's store page when its plug-in page is missing.
        if (!PluginRouter.startPage(APP.getCurrActivity(), PluginRouter.pluginUrl("pluginweb_search"), bundle)) {
            PluginRely.startActivityOrFragmentForResult(APP.getCurrActivity(), URL.URL_SEARCH + Uri.encode(search_key), null, -1, false);
        }
    }

    public static void launchSearchPlugin(Context context, String n_search_key, int jumpSource, String search_key) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpSource", jumpSource);
        bundle.putString("search_key", n_search_key);
        bundle.putString("def_show_key", search_key);
        // The router's result is ignored here, so no store fallback runs. The cast throws
        // ClassCastException if the current activity is not an ActivityBase.
        PluginRouter.startPage((ActivityBase) APP.getCurrActivity(), PluginRouter.pluginUrl("pluginweb_search"), bundle);
    }


    private static void startSearchWithBundle(Context context, Bundle bundle, int jumpSource) {
        // A null bundle is replaced by an empty one, so jumpSource can always be written.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("jumpSource", jumpSource);
        PluginRouter.startPage((ActivityBase) APP.getCurrActivity(), PluginRouter.pluginUrl("pluginweb_search"), bundle);
    }

}
