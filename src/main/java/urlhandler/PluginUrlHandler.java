package urlhandler;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.PluginHolder;
import com.torbedor.iReader.plugin.dync.PluginUpdateManager;

/**
 * Maps the web addresses of one kind of page to the plug-in page that shows it. An address
 * matches by its app.php action (ca=..., score 2) or by the end of its path (score 1); the page
 * gets the address's query parameters in its arguments. Plug-in "main" names a page of the app by
 * its class.
 */
public abstract class PluginUrlHandler {
    private final String pluginName;
    private final String pageName;
    private final String[] actions;

    protected PluginUrlHandler(String pluginName, String pageName, String... actions) {
        this.pluginName = pluginName;
        this.pageName = pageName;
        this.actions = actions;
    }

    public String getPluginName() {
        return pluginName;
    }

    /** The lowest plug-in version, asked for when the address names none. */
    public String getDefaultVersion() {
        return String.valueOf(PluginUpdateManager.MIN_VERSION);
    }

    /** Whether the plug-in is one that is downloaded (the app's own pages are not). */
    public boolean isListed() {
        return !"main".equals(pluginName);
    }

    public int matchScore(String url, Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return 0;
        }
        String ca = uri.getQueryParameter("ca");
        String path = uri.getPath();
        for (String action : actions) {
            if (action.equalsIgnoreCase(ca)) {
                return 2;
            }
            if (path != null && action.startsWith("/") && path.endsWith(action)) {
                return 1;
            }
        }
        return 0;
    }

    public PluginHolder createHolder(String url, Uri uri, Bundle bundle, int score) {
        PluginHolder holder = new PluginHolder();
        holder.mPluginId = pluginName;
        holder.mPluginVersion = Double.parseDouble(getDefaultVersion());
        holder.mPageName = pageName;
        holder.bundle = bundle == null ? new Bundle() : bundle;
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!holder.bundle.containsKey(name)) {
                    holder.bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        return holder;
    }

    /** Plug-in id, version, page name and the address's query. */
    public String[] splitParts(String url, Uri uri, int score) {
        return new String[]{pluginName, getDefaultVersion(), pageName, uri == null ? null : uri.getQuery()};
    }
}
