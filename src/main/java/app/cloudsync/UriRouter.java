/*
 * Routes deep-link URIs to in-app actions. handleUri first applies any night-mode query value,
 * then dispatches on the exact URI path to open an online page, a book detail, a reader, a
 * download, a main tab, a channel or a search page. Most actions read the same trace query values
 * (trace id, source, page id). They append these to a target URL via appendTraceParams and log a
 * behavior event tagged with the scheme version from the app's manifest metadata. Tab and channel
 * switches are posted as Messages to the current handler instead of being started directly.
 * getTabIndexFromUri lets callers choose a starting tab from the same URI without performing the
 * action.
 */
package app.cloudsync;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookLibrary.model.ChannelManager;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import model.BookItemInfo;

import java.util.HashMap;
import java.util.List;

/**
 * URI routing for scheme-based navigation.
 */
public class UriRouter {

    // Scheme names
    public static final String[] SCHEME_NAMES = new String[]{"ireaderplugin", "ireader"};

    // Path names
    private static final String DETAIL_PATH = "/showdetail";
    private static final String READ_PATH = "/readbook";
    private static final String OPENURL_PATH = "/openurl";
    private static final String DOWNLOAD_PATH = "/downloadbook";
    public static final String MAIN_TAB_PATH = "/maintab";
    public static final String BOOK_TAB_PATH = "/booktab";
    public static final String SEARCH_PATH = "/search";

    private static final String PARAM_VERSION = "pver";
    private static final String PARAM_FROM = "from";
    private static final String PARAM_TRACE_ID = "traceid";
    private static final String PARAM_PAGE_ID = "pageid";
    private static final String PARAM_TYPE = "type";
    public static final String PARAM_URL = "url";
    public static final String PARAM_BOOK_ID = "bookid";
    public static final String PARAM_CLOSE_BACK = "closeback";
    public static final String PARAM_BACK_FROM = "backfrom";

    // Tab, channel and search parameters
    public static final String PARAM_TAB_INDEX = "tabindex";
    public static final String PARAM_TAB_KEY = "tabkey";
    public static final String PARAM_CHANNEL_KEY = "channelkey";
    public static final String PARAM_KEYWORDS = "keywords";

    // Night mode parameter
    public static final String PARAM_NIGHT_MODE = "nightmode";
    /**
     * Values read from the nightmode query parameter. Only NIGHT_MODE_ON turns night mode on. Any
     * other parsed value except NIGHT_MODE_UNSET turns it off, including numbers outside 100 to
     * 102.
     */
    public static final int NIGHT_MODE_UNSET = 100;
    public static final int NIGHT_MODE_ON = 101;
    public static final int NIGHT_MODE_OFF = 102;

    /**
     * Handle a URI by routing to the appropriate action
     */
    public static void handleUri(Uri data) {
        // A null URI is ignored entirely, so no night mode change happens and no tab message is
        // sent.
        if (data == null) {
            return;
        }

        // Apply nightmode setting if present
        applyNightMode(data);

        // Night mode is applied before dispatch, so it takes effect even when the path matches no
        // route below.
        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            // Default: switch to tab 0
            sendDefaultTabMessage();
            return;
        }

        // Paths are matched exactly and case-sensitively. A trailing slash or an unknown path
        // falls through with no action.
        if (path.equals(OPENURL_PATH)) {
            openUrl(data);
        } else if (path.equals(DETAIL_PATH)) {
            openBookDetail(data);
        } else if (path.equals(DOWNLOAD_PATH)) {
            downloadBook(data);
        } else if (path.equals(MAIN_TAB_PATH)) {
            openMainTab(data);
        } else if (path.equals(BOOK_TAB_PATH)) {
            openChannel(data);
        } else if (path.equals(SEARCH_PATH)) {
            openSearch(data);
        } else if (path.equals(READ_PATH)) {
            openReadBook(data);
        }
    }

    /**
     * Get nightmode value from URI
     *
     * @return the parsed mode, or NIGHT_MODE_UNSET when absent or invalid
     */
    private static int getNightModeFromUri(Uri data) {
        if (data == null) {
            return NIGHT_MODE_UNSET;
        }
        // A parsed -1 is mapped to NIGHT_MODE_UNSET. Any other number is returned unchanged, even
        // one that is not among the three constants.
        int mode = Util.convertStr2Int(data.getQueryParameter(PARAM_NIGHT_MODE));
        return mode == -1 ? NIGHT_MODE_UNSET : mode;
    }

    /**
     * Apply nightmode setting if present in URI
     */
    private static void applyNightMode(Uri data) {
        if (data == null) {
            return;
        }

        int mode = getNightModeFromUri(data);
        ConfigChanger nightChanger = new ConfigChanger();
        if (mode != NIGHT_MODE_UNSET) {
            // For example, nightmode=101 enables night mode and nightmode=102 disables it. With no
            // parameter, nothing is changed.
            nightChanger.enableNightMode(mode == NIGHT_MODE_ON, false);
        }
    }

    private static void openBookDetail(Uri data) {
        String bookId = data.getQueryParameter(PARAM_BOOK_ID);
        String traceId = data.getQueryParameter(PARAM_TRACE_ID);
        String from = data.getQueryParameter(PARAM_FROM);
        String pageId = data.getQueryParameter(PARAM_PAGE_ID);
        boolean closeBack = data.getBooleanQueryParameter(PARAM_CLOSE_BACK, false);
        boolean backFrom = data.getBooleanQueryParameter(PARAM_BACK_FROM, false);

        // When bookid is missing or empty, nothing is opened and no event is logged.
        if (!TextUtils.isEmpty(bookId)) {
            // The book id is appended directly after the detail URL prefix. The source, trace id
            // and page id then follow as &appkey=, &traceid= and &pageid= pairs.
            String url = URL.URL_BOOK_ONLINE_DETAIL3 + bookId;
            url = appendTraceParams(traceId, from, pageId, url);
            OnlineLauncher.openOnlineAndClose(url, closeBack, backFrom, from, false);

            HashMap<String, String> params = new HashMap<>();
            params.put(PARAM_BOOK_ID, bookId);
            params.put("traceId", traceId);
            params.put(PARAM_FROM, from);
            params.put(PARAM_PAGE_ID, pageId);
            params.put("schemeVersion", getSchemeVersion());
            BEvent.event("scm_detail", params);
        }
    }

    private static void openUrl(Uri data) {
        String url = data.getQueryParameter(PARAM_URL);
        // getQueryParameter already decodes once, so this second decode restores a target URL that
        // was encoded twice in the deep link.
        url = Uri.decode(url);
        // Only the store's own pages open in its page view.
        if (!TextUtils.isEmpty(url) && !URL.isIreaderHost(url)) {
            return;
        }

        String traceId = data.getQueryParameter(PARAM_TRACE_ID);
        String from = data.getQueryParameter(PARAM_FROM);
        String pageId = data.getQueryParameter(PARAM_PAGE_ID);
        // Trace parameters are appended only to a non-empty url.
        if (!TextUtils.isEmpty(url)) {
            url = appendTraceParams(traceId, from, pageId, url);
        }
        boolean closeBack = data.getBooleanQueryParameter(PARAM_CLOSE_BACK, false);
        boolean backFrom = data.getBooleanQueryParameter(PARAM_BACK_FROM, false);

        // An empty url, or either back flag set, goes through openOnlineAndClose, which receives
        // those flags. Otherwise the page opens on top of the current activity.
        if (TextUtils.isEmpty(url) || closeBack || backFrom) {
            OnlineLauncher.openOnlineAndClose(url, closeBack, backFrom, from, false);
        } else {
            OnlineLauncher.openOnlineFromActivity(APP.getCurrActivity(), url);
        }

        // The event is logged whenever the host check passes, including when url is empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("traceId", traceId);
        params.put(PARAM_FROM, from);
        params.put(PARAM_PAGE_ID, pageId);
        params.put("schemeVersion", getSchemeVersion());
        BEvent.event("scm_bkstore", params);
    }

    private static void openReadBook(Uri data) {
        // Any exception is logged and ends the route, so nothing may be opened and no event is
        // sent. One example is a missing or non-numeric bookid reaching Integer.valueOf.
        try {
            String bookId = data.getQueryParameter(PARAM_BOOK_ID);
            String traceId = data.getQueryParameter(PARAM_TRACE_ID);
            String from = data.getQueryParameter(PARAM_FROM);
            String pageId = data.getQueryParameter(PARAM_PAGE_ID);
            String bookType = data.getQueryParameter(PARAM_TYPE);
            int id = Integer.valueOf(bookId);
            // The book type defaults to 0 and stays 0 when the type parameter is absent or not a
            // number.
            int type = 0;
            if (!TextUtils.isEmpty(bookType)) {
                try {
                    type = Integer.parseInt(bookType);
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
            // The base URL already carries a query (?bid=), so the &-prefixed trace pairs extend
            // it. For example, bookid 12 with from=push gives ...?bid=12&appkey=push.
            String url = URL.URL_BUTTONINFO + "?bid=" + bookId;
            url = appendTraceParams(traceId, from, pageId, url);

            // A book found by BookshelfSync opens in the player page through the plugin router.
            // Otherwise BookPlayLauncher opens it by numeric id and type, with the button-info
            // URL.
            BookItemInfo book = BookshelfSync.getInstance().findBookById(bookId);
            Activity activity = APP.getCurrActivity();
            if (book != null) {
                // This Intent only gathers extras. Its Bundle is handed to startPage, and the
                // Intent itself is never started.
                Intent intent = new Intent(APP.getCurrActivity(), ClubPlayerActivity.class);
                intent.putExtra("reqType", book.reqType);
                intent.putExtra("albumId", book.albumId);
                intent.putExtra("plugin_version", 0);
                intent.putExtra("FilePath", book.filePath);
                PluginRouter.startPage(APP.getCurrActivity(),
                        PluginRouter.pluginUrl("pluginwebdiff_bookstore") + "/ClubPlayerFragment", intent.getExtras());
            } else {
                BookPlayLauncher.openBook(id, type, url, true);
            }

            // If the route started while the bookshelf activity was current, that activity is
            // finished after the launch.
            if (activity instanceof ActivityBookShelf) {
                activity.finish();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("traceId", traceId);
            params.put(PARAM_FROM, from);
            params.put(PARAM_BOOK_ID, bookId);
            params.put(PARAM_PAGE_ID, pageId);
            params.put("schemeVersion", getSchemeVersion());
            BEvent.event("scm_rdbook", params);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * Appends each non-empty value as an unencoded &key=value pair, in the order appkey, traceid,
     * pageid. The source value is sent under the appkey name. Example: from=push, traceId=t1 and
     * an empty pageId on base?bid=5 give base?bid=5&appkey=push&traceid=t1.
     */
    private static String appendTraceParams(String traceId, String from, String pageId, String url) {
        if (!TextUtils.isEmpty(from)) {
            url = url + "&appkey=" + from;
        }
        if (!TextUtils.isEmpty(traceId)) {
            url = url + "&traceid=" + traceId;
        }
        if (!TextUtils.isEmpty(pageId)) {
            url = url + "&pageid=" + pageId;
        }
        return url;
    }

    private static void downloadBook(Uri data) {
        // A net type of -1 shows the network-error toast and returns, so no event is logged and
        // nothing is added to the shelf.
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        } else {
            String bookId = data.getQueryParameter(PARAM_BOOK_ID);
            String traceId = data.getQueryParameter(PARAM_TRACE_ID);
            String from = data.getQueryParameter(PARAM_FROM);
            String pageId = data.getQueryParameter(PARAM_PAGE_ID);

            // The event is logged before the shelf add, so it is recorded even when bookid is
            // empty or not numeric.
            HashMap<String, String> params = new HashMap<>();
            params.put("traceId", traceId);
            params.put(PARAM_FROM, from);
            params.put(PARAM_BOOK_ID, bookId);
            params.put(PARAM_PAGE_ID, pageId);
            params.put("schemeVersion", getSchemeVersion());
            BEvent.event("scm_dlbook", params);

            if (!TextUtils.isEmpty(bookId)) {
                try {
                    // A non-numeric book id throws here. The exception is logged and the book is
                    // skipped.
                    PluginRely.addToBookShelf(Integer.parseInt(bookId));
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
    }

    /**
     * Check if the given scheme is valid
     */
    public static boolean isValidScheme(String scheme) {
        // Exact, case-sensitive match against SCHEME_NAMES. A null or empty scheme returns false.
        if (!TextUtils.isEmpty(scheme)) {
            for (int i = 0; i < SCHEME_NAMES.length; i++) {
                if (SCHEME_NAMES[i].equals(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get tab index from URI
     *
     * @return tab index, or -1
     */
    public static int getTabIndexFromUri(Uri data) {
        // Unlike handleUri, this checks the scheme, returning -1 for null data or an unrecognized
        // scheme.
        if (data == null || !isValidScheme(data.getScheme())) {
            return -1;
        }

        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            // No path selects tab 0
            return 0;
        }

        // tabindex takes precedence over tabkey. A non-numeric tabindex returns -1 without trying
        // tabkey, and a maintab path with neither parameter falls through to -1.
        if (path.equals(MAIN_TAB_PATH)) {
            String tabIndexStr = data.getQueryParameter(PARAM_TAB_INDEX);
            String tabKey = data.getQueryParameter(PARAM_TAB_KEY);
            if (!TextUtils.isEmpty(tabIndexStr)) {
                try {
                    return Integer.valueOf(tabIndexStr);
                } catch (NumberFormatException e) {
                    return -1;
                }
            } else if (!TextUtils.isEmpty(tabKey)) {
                return TabConfig.tabTypeFromName(tabKey);
            }
        } else if (path.equals(BOOK_TAB_PATH)) {
            // The book tab path always maps to index 1 here, whatever channel key it carries.
            return 1;
        } else if (path.equals(READ_PATH)) {
            // Reading a book picks tab 1 when there is no account or it is not logged in, and tab
            // 0 otherwise.
            if (!Account.getInstance().hasAccount() || !Account.getInstance().isLoggedIn()) {
                return 1;
            }
            return 0;
        }

        return -1;
    }

    /**
     * Check if the URI is a main tab URI
     */
    public static boolean isMainTabUri(Uri data) {
        // An empty path counts as a main tab URI, matching handleUri's default tab-0 route. The
        // scheme is not checked here.
        String path = data.getPath();
        return TextUtils.isEmpty(path) || MAIN_TAB_PATH.equals(path);
    }

    private static String getSchemeVersion() {
        // The manifest integer is returned as text. It is "-1" when the key is absent or the
        // package lookup fails.
        return "" + getMetaDataInt(APP.getAppContext().getPackageName(), "schemeVersion");
    }

    private static void openChannel(Uri uri) {
        if (uri == null) {
            return;
        }

        String channelKey = uri.getQueryParameter(PARAM_CHANNEL_KEY);

        // Nothing is sent without a channel key or a current handler. The channel's position from
        // ChannelManager is carried in arg1.
        if (!TextUtils.isEmpty(channelKey) && APP.getCurrHandler() != null) {
            Message msg = Message.obtain();
            msg.what = 91004332;
            // Use ChannelManager to get the index from channelKey
            msg.arg1 = ChannelManager.getInstance().indexOfChannel(channelKey);
            APP.getCurrHandler().sendMessage(msg);
        }
    }

    /**
     * Open main tab by index or key
     */
    public static void openMainTab(Uri data) {
        if (data == null) {
            return;
        }

        String tabIndexStr = data.getQueryParameter(PARAM_TAB_INDEX);
        String tabKey = data.getQueryParameter(PARAM_TAB_KEY);

        // An obtained Message starts with arg1 set to 0. A non-numeric tabindex therefore leaves
        // arg1 at 0 and still switches to tab 0.
        Message msg = Message.obtain();
        msg.what = 1028756;

        if (!TextUtils.isEmpty(tabIndexStr)) {
            try {
                msg.arg1 = Integer.valueOf(tabIndexStr);
            } catch (NumberFormatException e) {
                // Keep default
            }
        } else if (!TextUtils.isEmpty(tabKey)) {
            msg.arg1 = TabConfig.tabTypeFromName(tabKey);
        }

        // The message is dropped when there is no current handler.
        if (APP.getCurrHandler() != null) {
            APP.getCurrHandler().sendMessage(msg);
        }
    }

    /**
     * Send default message to switch to tab 0
     */
    private static void sendDefaultTabMessage() {
        // Uses the same message code as openMainTab with arg1 0, so an empty path behaves like
        // maintab with tabindex=0.
        Message msg = Message.obtain();
        msg.what = 1028756;
        msg.arg1 = 0;
        if (APP.getCurrHandler() != null) {
            APP.getCurrHandler().sendMessage(msg);
        }
    }

    /**
     * Open search page with keywords
     */
    private static void openSearch(Uri data) {
        if (data == null) {
            return;
        }

        String keywords = data.getQueryParameter(PARAM_KEYWORDS);

        // keywords may be null. It is passed on unchanged as search_key.
        Bundle bundle = new Bundle();
        bundle.putInt("jumpSource", 6);
        bundle.putString("search_key", keywords);
        // The current activity must be an ActivityBase for this cast to succeed.
        PluginRouter.startPage((ActivityBase) APP.getCurrActivity(), PluginRouter.pluginUrl("pluginweb_search"), bundle);
    }

    /**
     * Get meta data int value from package
     */
    public static int getMetaDataInt(String packageName, String name) {
        // Returns -1 when the package is not found, has no metadata, or lacks the key.
        try {
            ApplicationInfo applicationInfo = APP.getAppContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                if (applicationInfo.metaData.containsKey(name)) {
                    return applicationInfo.metaData.getInt(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOG.E("getMetaDataBundle", e.getMessage(), e);
        }
        return -1;
    }

    public static boolean hasResolvableActivity(String scheme) {
        // Builds a VIEW intent from the given URI string. Returns true when at least one installed
        // activity can handle it.
        List<ResolveInfo> resolveInfos = APP.getAppContext().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)), 0);
        return resolveInfos != null && resolveInfos.size() > 0;
    }
}
