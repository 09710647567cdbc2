package com.wellatro.news.replugin.liveplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.newsmain.NewsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live plug-in's router: opened with a live's docid and type (as a deep link hands them on),
 * it starts the plug-in's page for that type and closes; a video live push without the plug-in
 * opens the article page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRouterActivityTest {

    /** A page of this app standing for the plug-in's image-text live page. */
    public static class LivePage extends Activity {
    }

    @After
    public void dropLivePage() {
        ReflectionHelpers.<Map<String, ?>>getStaticField(RePlugin.class, "sHooks")
                .remove(PluginConstants.ACTIVITY_PLUGIN_LIVE_TUWEN2);
    }

    @Test
    public void routerStartsThePluginsLivePageAndCloses() {
        RePlugin.registerHookingClass(PluginConstants.ACTIVITY_PLUGIN_LIVE_TUWEN2,
                new ComponentName("zhiboplug", PluginConstants.ACTIVITY_PLUGIN_LIVE_TUWEN2), LivePage.class);
        Bundle live = new Bundle();
        live.putString("docid", "live42");
        live.putString("plugin_type", PluginConstants.TUWEN2_ZHIBO);
        Intent intent = PluginRouterActivity.generateLaunchIntentWithBundle(RuntimeEnvironment.getApplication(), live);

        PluginRouterActivity router = Robolectric.buildActivity(PluginRouterActivity.class, intent).setup().get();

        assertTrue(router.isFinishing());
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(LivePage.class.getName(), started.getComponent().getClassName());
        assertEquals("live42", started.getStringExtra("docid"));
        assertEquals(11, started.getIntExtra("source_type", 0));
    }

    @Test
    public void routerWithoutALiveTypeOnlyCloses() {
        Bundle live = new Bundle();
        live.putString("docid", "live42");
        Intent intent = PluginRouterActivity.generateLaunchIntentWithBundle(RuntimeEnvironment.getApplication(), live);

        PluginRouterActivity router = Robolectric.buildActivity(PluginRouterActivity.class, intent).setup().get();

        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void videoLivePushWithoutThePluginOpensTheArticle() {
        PushData push = new PushData();
        push.rid = "d101";
        push.rtype = "news_live";
        push.fromId = "-999";

        Intent intent = YdPushUtil.getLaunchIntent(RuntimeEnvironment.getApplication(), push, 0);

        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d101", intent.getStringExtra("docid"));
    }
}
