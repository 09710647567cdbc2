package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.wellatro.news.R;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.util.AiwanAdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web screens, each opened as its caller opens it: each loads the page it was given in its web
 * view; a link from another app opens in the export screen, which closes on a link that is no web
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String PAGE = "http://127.0.0.1:1/page.html";
    private Activity caller;

    @Before
    public void openCaller() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends FragmentActivity> T started(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String pageOf(FragmentActivity screen) {
        YdWebViewFragment web = (YdWebViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.webFragment);
        return ((YdContentWebView) web.getWebView()).getOpenedOriginalUrl();
    }

    @Test
    public void eachWebScreenLoadsThePageItsCallerGives() {
        TopicWebActivity.launch(caller, PAGE + "?topic");
        TopicWebActivity topic = started(TopicWebActivity.class);
        assertTrue(pageOf(topic).startsWith(PAGE + "?topic"));
        // its bar is see-through: the page starts at the screen's top, not below a bar
        assertEquals(0, topic.getSupportFragmentManager().findFragmentById(R.id.webFragment).getView().getTop());

        RichmanRaceWebActivity.launch(caller, PAGE + "?pocket");
        assertTrue(pageOf(started(RichmanRaceWebActivity.class)).startsWith(PAGE + "?pocket"));

        WmPublishWebActivity.launchActivity(caller, PAGE + "?publish");
        assertTrue(pageOf(started(WmPublishWebActivity.class)).startsWith(PAGE + "?publish"));

        YdWebViewActivity.launchActivity(caller, "Encyclopedia", true, PAGE + "?baike");
        assertTrue(pageOf(started(YdWebViewActivity.class)).startsWith(PAGE + "?baike"));

        // the games ad page gets the user's game token and device id, empty before registering
        AiwanAdHelper.openLinkForAiwan(caller, "utk1");
        String games = pageOf(started(AdHipuWebViewActivity.class));
        assertTrue(games, games.contains("/GameList/GameAllList?resourceid=10001&Token=&IMEI="));
    }

    @Test
    public void linkFromAnotherAppOpensInTheExportScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ExportWebViewActivity.class.getName(), handler.activityInfo.name);

        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        ExportWebViewActivity screen = Robolectric.buildActivity(ExportWebViewActivity.class, view).setup().get();
        assertTrue(pageOf(screen).startsWith(PAGE));

        Intent notWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://127.0.0.1/file"))
                .setClass(RuntimeEnvironment.getApplication(), ExportWebViewActivity.class);
        ExportWebViewActivity closed = Robolectric.buildActivity(ExportWebViewActivity.class, notWeb).create().get();
        assertTrue(closed.isFinishing());
    }
}
