/*
 * Maps URLs to plugin pages, either as a PluginHolder (plugin id, version, page name, bundle) or
 * as a string array of the same parts. parseHolder tries a fixed, ordered list of PluginUrlHandler
 * instances for any scheme, while parseUrlParts uses them only for http and https. Plugin-scheme
 * URLs are decoded directly, with the plugin id from the authority, the major version from the
 * port and the page name from the path. Two special cases apply: a ch_readClub_detail key on app
 * version code 660 or above opens ClubDetailFragment, and the BookStoreFragment page of
 * pluginwebdiff_bookstore is delegated back to its handler. Parse errors are logged and become
 * null.
 */
package com.torbedor.iReader.plugin.dync;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import urlhandler.BookStoreUrlHandler;
import urlhandler.BookUrlHandler;
import urlhandler.ClubUrlHandler;
import urlhandler.CommentUrlHandler;
import urlhandler.DetailUrlHandler;
import urlhandler.PluginUrlHandler;
import urlhandler.ReadUrlHandler;
import urlhandler.ShelfUrlHandler;
import urlhandler.WebUrlHandler;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

public final class PluginUrlParser {
    @Deprecated
    public static final int TYPE_NONE = 0;
    public static final int VERSION_MAX = Integer.MAX_VALUE;
    private static final String SCHEME_PLUGIN = "plugin";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_PAGE = "page";
    /**
     * Order matters here. The first handler with a positive matchScore wins, so earlier handlers
     * shadow later ones for URLs that both match.
     */
    private static final ArrayList<PluginUrlHandler> handlers = new ArrayList<>();
    public static final String PLUGIN_VERSION_KEY = "plugin_version";

    static {
        handlers.add(new BookUrlHandler());
        handlers.add(new ClubUrlHandler());
        handlers.add(new WebUrlHandler());
        handlers.add(new CommentUrlHandler());
        handlers.add(new DetailUrlHandler());
        handlers.add(new BookStoreUrlHandler());
        handlers.add(new ReadUrlHandler());
        handlers.add(new ShelfUrlHandler());
    }

    /**
     * Returns null for an empty url or any parse exception, and also for a non-plugin URL that no
     * handler matches.
     */
    public static PluginHolder parseHolder(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            PluginHolder holder = createHolder(url, uri, bundle);
            // A handler match is returned for any scheme. Only an unmatched plugin-scheme URL
            // falls through to direct decoding.
            if (holder != null || !SCHEME_PLUGIN.equalsIgnoreCase(scheme)) {
                return holder;
            }
            return parsePluginHolder(url, uri, bundle);
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
    }

    /**
     * For plugin URLs the result is {pluginId, version, pageName, extra}. For http and https it is
     * whatever the winning handler's splitParts returns, and it is null for an empty url or an
     * unsupported scheme.
     */
    public static String[] parseUrlParts(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri;
        String scheme;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
        if (SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
            return splitUrl(url, uri);
        }
        if (SCHEME_PLUGIN.equalsIgnoreCase(scheme)) {
            return parsePluginUrl(url, uri);
        }
        if (SCHEME_PAGE.equalsIgnoreCase(scheme)) {
            return parsePageUrl(url, uri);
        }
        return null;
    }

    private static PluginHolder createHolder(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url) || uri == null) {
            return null;
        }
        for (PluginUrlHandler handler : handlers) {
            int score = handler.matchScore(url, uri);
            if (score > 0) {
                // The winning score is passed through unchanged to the handler's createHolder.
                return handler.createHolder(url, uri, bundle, score);
            }
        }
        return null;
    }

    private static String[] splitUrl(String url, Uri uri) {
        for (PluginUrlHandler handler : handlers) {
            int score = handler.matchScore(url, uri);
            if (score > 0) {
                return handler.splitParts(url, uri, score);
            }
        }
        return null;
    }

    private static PluginHolder parsePluginHolder(String url, Uri uri, Bundle bundle) {
        try {
            String pluginId = uri.getAuthority();
            int majorVersion = uri.getPort();
            String path = uri.getPath();
            String key = uri.getQueryParameter("key");
            // Drops the leading slash, so path /BookStoreFragment gives page name
            // BookStoreFragment, and an empty path gives an empty name.
            String pageName = path.length() > 0 ? path.substring(1, path.length()) : "";
            PluginUrlHandler handler = null;
            for (PluginUrlHandler candidate : handlers) {
                if (candidate.getPluginName().equals(pluginId)) {
                    handler = candidate;
                    break;
                }
            }
            String version = majorVersion <= 0 ?
                ((handler != null) ? handler.getDefaultVersion() : String.valueOf(0)) :
                String.valueOf(majorVersion);
            // A non-numeric default version makes parseDouble throw, and the catch turns that into
            // null.
            Double pluginVersion = Double.parseDouble(version);
            int versionCode = getAppVersionCode();
            // The -1 returned when the version code cannot be read never passes this check.
            if (versionCode >= 660 && "ch_readClub_detail".equals(key)) {
                PluginHolder holder = new PluginHolder();
                holder.mPluginId = pluginId;
                holder.mPluginVersion = pluginVersion;
                holder.mPageName = "ClubDetailFragment";
                holder.bundle = bundle;
                return holder;
            }
            if (handler != null && "pluginwebdiff_bookstore".equals(handler.getPluginName()) && "BookStoreFragment".equals(pageName)) {
                // The bookstore handler builds this holder itself, using a freshly computed
                // matchScore.
                return handler.createHolder(url, uri, bundle, handler.matchScore(url, uri));
            }
            PluginHolder holder = new PluginHolder();
            holder.mPluginId = pluginId;
            holder.mPluginVersion = pluginVersion;
            holder.mPageName = pageName;
            holder.bundle = bundle;
            return holder;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
    }

    private static String[] parsePluginUrl(String url, Uri uri) {
        try {
            String pluginId = uri.getAuthority();
            int majorVersion = uri.getPort();
            String path = uri.getPath();
            String key = uri.getQueryParameter("key");
            String pageName = path.length() > 0 ? path.substring(1, path.length()) : "";
            PluginUrlHandler handler = null;
            for (PluginUrlHandler candidate : handlers) {
                if (candidate.getPluginName().equals(pluginId)) {
                    handler = candidate;
                    break;
                }
            }
            String version = majorVersion <= 0 ?
                ((handler != null) ? handler.getDefaultVersion() : String.valueOf(0)) :
                String.valueOf(majorVersion);
            int versionCode = getAppVersionCode();
            if (versionCode >= 660 && "ch_readClub_detail".equals(key)) {
                // The club detail shortcut returns an empty fourth part, while the generic case
                // below returns null there.
                return new String[]{pluginId, version, "ClubDetailFragment", ""};
            }
            if (handler != null && "pluginwebdiff_bookstore".equals(handler.getPluginName()) && "BookStoreFragment".equals(pageName)) {
                return handler.splitParts(url, uri, handler.matchScore(url, uri));
            }
            // version is the raw string here, so port 5 gives "5", whereas the holder path stores
            // 5.0 as a Double.
            return new String[]{pluginId, version, pageName, null};
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return null;
        }
    }

    private static String[] parsePageUrl(String url, Uri uri) {
        String path = uri.getPath();
        String pageName = path.length() > 0 ? path.substring(1, path.length()) : "";
        return null;
    }

    /**
     * Returns -1 when no app context is available or the version lookup throws.
     */
    public static int getAppVersionCode() {
        Context context = PluginRely.getAppContext();
        if (context != null) {
            try {
                return ApkInstaller.getVersionCode(context, context.getPackageName());
            } catch (Exception e) {
                LOG.E("iReader_log", "Could not get versionCode:" + e);
            }
        }
        return -1;
    }

    /**
     * Only handlers whose isListed returns true contribute, in registration order.
     */
    public static ArrayList<String> getHandlerNames() {
        ArrayList<String> names = new ArrayList<>();
        for (PluginUrlHandler handler : handlers) {
            if (handler.isListed()) {
                names.add(handler.getPluginName());
            }
        }
        return names;
    }
}
