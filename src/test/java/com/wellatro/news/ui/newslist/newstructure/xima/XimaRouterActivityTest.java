package com.wellatro.news.ui.newslist.newstructure.xima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;
import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio channel's album list of a category, opened as a category card opens it: the albums of
 * that category come from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaRouterActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsApiServer.start(0);
        System.setProperty("wellatro.api.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("wellatro.api.server");
        server.stop();
    }

    @Before
    public void forgetServices() {
        StandInGuest.reset();
        // The app builds its Retrofit and API services once a process: forget those an earlier test built
        ReflectionHelpers.setStaticField(RetrofitCreator.class, "retrofit", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(ApiGenerator.class, "apiServiceMap").clear();
    }

    @Test
    public void albumListShowsTheCategorysAlbums() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        XimaRouterActivity.launchToAlbumListPage(caller, "1", "Stories", MediaReportElement.newInstance());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<XimaRouterActivity> controller = Robolectric.buildActivity(XimaRouterActivity.class, intent).setup();
        XimaRouterActivity page = controller.get();
        assertEquals("Stories", ((TextView) page.findViewById(R.id.title_view)).getText().toString());

        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && findText(root, "Stories for the Evening") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull(findText(root, "Stories for the Evening"));
        // The other category's album is not listed.
        assertNull(findText(root, "Small Science"));
        controller.pause().stop().destroy();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
