package com.wellatro.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A deep link opens the screen that declares it, with the link's values; a link no screen
 * declares, or no link, is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class YdRouterTest {

    @Test
    public void deepLinkOpensTheScreenThatDeclaresIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        YdRouterCallback.PostCallback callback = new YdRouterCallback.PostCallback() {
            @Override
            public void onError(int code, String msg) {
                results.add("error " + code);
            }

            @Override
            public void onPostNavigate(Bundle metaBundle) {
                results.add("open " + metaBundle.getString("id"));
            }
        };
        YdRouter.getInstance().resetRouterMap();
        YdRouter.getInstance().openAppDeepLink(activity, "", callback);
        YdRouter.getInstance().openAppDeepLink(activity, "wellatro://news/doc?id=7", callback);

        ComponentName target = new ComponentName(activity.getPackageName(), "com.example.DocScreen");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("wellatro");
        filter.addDataAuthority("news", null);
        packageManager.addIntentFilterForActivity(target, filter);
        // The earlier miss is remembered until the map is reset.
        YdRouter.getInstance().openAppDeepLink(activity, "wellatro://news/doc?id=7", callback);
        YdRouter.getInstance().resetRouterMap();
        YdRouter.getInstance().openAppDeepLink(activity, "wellatro://news/doc?id=7", callback);

        assertEquals("[error 1, error 2, error 2, open 7]", results.toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(target, started.getComponent());
        assertEquals("7", started.getStringExtra("id"));
    }
}
