package com.torbedor.iReader.plugin.dync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.torbedor.iReader.ui.fragment.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Addresses lead to the reader's pages: a registered page of the app, a web page in WebFragment;
 * a plug-in page needs its plug-in installed, and none is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRouterTest {

    @Test
    public void pageAndWebAddressesOpenTheAppsPagesAndAMissingPluginNone() {
        PluginLauncher page = PluginRouter.resolveRoute(PluginRouter.pageUrl("WebFragment"), new Bundle());
        assertEquals(WebFragment.class, page.targetClass);
        assertEquals(PluginLauncher.TYPE_FRAGMENT, page.type);

        Bundle args = new Bundle();
        PluginLauncher web = PluginRouter.resolveRoute("https://example.com/store?x=1", args);
        assertEquals(WebFragment.class, web.targetClass);
        assertEquals(args, web.args);

        assertNull(PluginRouter.resolveRoute(PluginRouter.pluginUrl("pluginweb_search") + "/SearchFragment", new Bundle()));
    }

    @Test
    public void storeAddressesMapToTheirPluginPageWithTheirParameters() {
        PluginHolder detail = PluginUrlParser.parseHolder("https://example.com/zybook3/app/app.php?ca=BookOnlineDetail&bid=12", null);
        assertEquals("pluginwebdiff_bookdetail", detail.mPluginId);
        assertEquals("BookDetailFragment", detail.mPageName);
        assertEquals("12", detail.bundle.getString("bid"));

        PluginHolder plugin = PluginUrlParser.parseHolder(PluginRouter.pluginUrl("pluginwebdiff_bookstore2") + "/SendGiftFragment", new Bundle());
        assertEquals("pluginwebdiff_bookstore2", plugin.mPluginId);
        assertEquals("SendGiftFragment", plugin.mPageName);
    }
}
