/*
 * Defines the main screen tabs, their lookups by type and name, and the fragment each type opens.
 * The tab list is built once and in a fixed order: shelf, store, an optional voice tab, cartoon,
 * then mine. Several constants share values: TAB_VOICE and TAB_NONE are both -1, and TAB_DEFAULT
 * and TAB_STORE are both 1. So a type switch cannot tell these pairs apart.
 */
package app.cloudsync;

import android.os.Bundle;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.ui.fragment.BookLibraryFragment;
import com.torbedor.iReader.ui.fragment.MineHostFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主Tab配置
 */
public class TabConfig {
    public static final int TAB_VOICE = -1;
    public static final int TAB_DEFAULT = 1;//默认1，书店
    public static final int TAB_NONE = -1;

    public static final int TAB_SHELF = 0;
    public static final int TAB_STORE = 1;
    public static final int TAB_CARTOON = 2;
    public static final int TAB_MINE = 3;
    /**
     * Calling getTabs here builds the list when the class initializes. Whether the voice tab is
     * included is fixed by PluginRely.enableVoice at that moment.
     */
    public static int tabCount = getTabs().size();
    /**
     * Stays -1 until set outside this class, and -1 matches none of the isXTab checks.
     */
    public static int currentTab = -1;

    /**
     * Has no initializer, so the list built during tabCount's initialization above survives.
     * Giving this field an initializer would reset it after tabCount is computed.
     */
    private static List<TabItem> tabs;

    public static class TabItem implements Serializable {
        public int iconNormal;
        public int iconSelected;
        public int titleRes;
        public String tag;
        public int type;
        public String url;
    }

    /**
     * Lazy and unsynchronized. Every caller gets the same mutable list.
     */
    public static List<TabItem> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();

            TabItem item0 = new TabItem();
            item0.iconNormal = R.drawable.main_tab_icon_shelf_n_new;
            item0.iconSelected = R.drawable.main_tab_icon_shelf_p_new;
            item0.titleRes = R.string.tab_bookshelf;
            item0.url = URL.URL_ONLINE_HOMEPAGE;
            item0.type = TAB_SHELF;
            item0.tag = "bookshelf_button";
            tabs.add(item0);

            TabItem item1 = new TabItem();
            item1.iconNormal = R.drawable.main_tab_icon_store_n_new;
            item1.iconSelected = R.drawable.main_tab_icon_store_p_new;
            item1.titleRes = R.string.tab_bookstore;
            item1.url = URL.URL_ONLINE_HOMEPAGE;
            item1.type = TAB_STORE;
            item1.tag = "bookstore_button";
            tabs.add(item1);

            // The voice tab sits between store and cartoon. Cartoon and mine are at indexes 2 and
            // 3 without it, and at 3 and 4 with it.
            if (PluginRely.enableVoice()) {
                TabItem item4 = new TabItem();
                item4.iconNormal = R.drawable.main_tab_icon_voice_n_new;
                item4.iconSelected = R.drawable.main_tab_icon_voice_p_new;
                item4.titleRes = R.string.tab_listenbook;
                item4.type = TAB_VOICE;
                item4.tag = "listenbook_button";
                tabs.add(item4);
            }

            TabItem item2 = new TabItem();
            item2.iconNormal = R.drawable.main_tab_icon_cartoon_n_new;
            item2.iconSelected = R.drawable.main_tab_icon_cartoon_p_new;
            item2.titleRes = R.string.tab_cartoon;
            item2.type = TAB_CARTOON;
            item2.tag = "cartoon_button";
            tabs.add(item2);

            TabItem item3 = new TabItem();
            item3.iconNormal = R.drawable.main_tab_icon_mine_n_new;
            item3.iconSelected = R.drawable.main_tab_icon_mine_p_new;
            item3.titleRes = R.string.tab_me;
            item3.type = TAB_MINE;
            item3.tag = "mine_button";
            tabs.add(item3);
        }
        return tabs;
    }

    /**
     * Returns 0, the shelf position, for an unknown type or when the list is not built. For
     * example, TAB_MINE gives 4 when the voice tab is on.
     */
    public static int indexOfTabType(int type) {
        int n = tabs == null ? 0 : tabs.size();
        for (int i = 0; i < n; i++) {
            if (tabs.get(i).type == type) {
                return i;
            }
        }
        return 0;
    }

    public static boolean isShelfTab() {
        return currentTab == TAB_SHELF;
    }

    public static boolean isStoreTab() {
        return currentTab == TAB_STORE;
    }

    public static boolean isMineTab() {
        return currentTab == TAB_MINE;
    }

    /**
     * Voice and cartoon try a plugin fragment for their channel URL and fall back to a
     * WebFragment. Types 1 and 0 build the library and shelf fragments. Any other type, including
     * TAB_MINE, returns MineHostFragment at once without the plugin override.
     */
    public static BaseFragment createFragment(int type) {
        BaseFragment f = null;
        switch (type) {
            case TAB_VOICE: {
                String url = URL.URL_CHANNEL_LISTEN_BOOK + "&style=1";
                Bundle b = buildChannelBundle(url, APP.getResources().getString(R.string.tab_listenbook));
                f = PluginRouter.createPluginFragment(url, b);
                if (f == null) {
                    f = WebFragment.newInstance(b);
                }
                break;
            }
            case TAB_DEFAULT:
                f = new BookLibraryFragment();

                break;
            case TAB_CARTOON: {
                String url = URL.URL_CHANNEL_CARTOON + "&style=1";
                Bundle b = buildChannelBundle(url, APP.getResources().getString(R.string.tab_cartoon));
                f = PluginRouter.createPluginFragment(url, b);
                if (f == null) {
                    f = WebFragment.newInstance(b);
                }
                break;
            }
            case TAB_SHELF:
                f = new BookShelfFragment();
                break;
            default:
                return new MineHostFragment();
        }

        // Any fragment built above can be replaced by a plugin page keyed on its class name and
        // given the same arguments. A non-null plugin fragment wins.
        BaseFragment pf = PluginRouter.createPluginFragment(PluginRouter.pageUrl(f.getClass().getName()), f.getArguments());
        if (pf != null) {
            return pf;
        }
        return f;
    }

    private static Bundle buildChannelBundle(String url, String channelName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", true);
        bundle.putBoolean("isShow", true);
        bundle.putBoolean("isShowTitlebar", true);
        bundle.putBoolean("isShowBackground", true);
        bundle.putBoolean("isHomePage", true);
        bundle.putString("channelName", channelName);
        bundle.putBoolean("loadDataOnVisible", true);
        // Common parameters are appended first, then the channel-visit marker, and the result is
        // stored under "url".
        String urlB = URL.appendURLParam(url);
        urlB += "&pca=channel-visit";
        bundle.putString("url", urlB);
        return bundle;
    }

    public static int tabTypeFromName(String name) {
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "bookshelf":
                    return TAB_SHELF;
                case "bookstore":
                    return TAB_STORE;
                case "voice":
                    return TAB_VOICE;
                case "cartoon":
                    return TAB_CARTOON;
                case "mine":
                    return TAB_MINE;
            }
        }

        // A null, empty or unrecognised name falls back to the shelf. Note that "voice" yields -1,
        // which also equals TAB_NONE.
        return TAB_SHELF;
    }
}
