package com.wellatro.jayray.crashcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash in a debug build shows its trace on the crash screen, then still reaches the handler
 * that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCatcherTest {

    @Test
    public void debugCrashOpensCrashScreenWithTraceAndPassesOn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        final List<Throwable> passedOn = new ArrayList<>();
        final List<String> reported = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            forgetEarlierInit();
            CrashCatcherApplication.init(application, true, new IReport() {
                @Override
                public void reportError(String content) {
                    reported.add(content);
                }

                @Override
                public String getExtraTrace() {
                    return "user: 7";
                }
            });
            Throwable crash = new IllegalStateException("boom", new IllegalArgumentException("root"));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));
            assertTrue(reported.isEmpty());
            Intent intent = shadowOf(application).getNextStartedActivity();
            assertEquals(CrashHandleActivity.class.getName(), intent.getComponent().getClassName());

            CrashHandleActivity activity = Robolectric.buildActivity(CrashHandleActivity.class, intent).setup().get();
            String shown = ((TextView) activity.findViewById(R.id.crashInfo)).getText().toString();
            assertTrue(shown.contains("IllegalStateException: boom"));
            assertTrue(shown.contains("IllegalArgumentException: root"));
            assertTrue(shown.endsWith("user: 7"));

            activity.findViewById(R.id.crashContainer).performLongClick();
            ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    /** The app's own start has already installed the catcher: this test installs its own. */
    private static void forgetEarlierInit() throws Exception {
        for (String name : new String[] {"exceptionHandler", "defaultHandler", "contextRef"}) {
            Field field = CrashCatcherApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
