package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.IreaderApplication;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names the plug-in that a page runs for (handed to the page in its arguments) and gives it the
 * plug-in's context, one per plug-in, made on first use.
 */
public class PluginHost implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ConcurrentHashMap<String, PluginContext> contexts = new ConcurrentHashMap<String, PluginContext>();

    public final String pluginId;

    public PluginHost(String pluginId) {
        this.pluginId = pluginId;
    }

    /** Drops the plug-in's context, so that the next use reads its (newly installed) package. */
    public static void clearCache(String pluginId) {
        if (pluginId != null) {
            synchronized (contexts) {
                contexts.remove(pluginId);
            }
        }
    }

    public PluginContext getAPPContext() {
        synchronized (contexts) {
            PluginContext context = contexts.get(pluginId);
            if (context == null) {
                context = new PluginContext(IreaderApplication.getInstance().getBaseContext());
                context.loadPlugin(pluginId);
                contexts.put(pluginId, context);
            }
            return context;
        }
    }

    public boolean isLoaded() {
        return PluginManager.isLoaded(pluginId);
    }
}
