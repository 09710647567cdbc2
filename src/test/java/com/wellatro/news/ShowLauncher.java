package com.wellatro.news;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a job's test: starts the news API stand-in (unless
 * wellatro.api.server already names a running one), starts the app from its launcher as Android
 * would, goes on to the home screen once its news list is loaded and prints what that screen shows:
 * the stand-in's channels and the first channel's news. Run it with
 * {@code mvn -B -q test -Dtest=ShowLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {
    private static NewsApiServer server;

    /** Before the app starts: it builds its API services for the server set then. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("wellatro.api.server") == null) {
            server = StandInGuest.startServer();
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            StandInGuest.stopServer(server);
        }
    }

    @Test
    public void show() throws Exception {
        System.out.println("Launcher: " + launchIntent().getComponent().getClassName());
        Activity activity = UserGuideActivityTest.openHome();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * The manifest's launcher; until its files are in the build, the first of the app's own
     * activities that the manifest lists and the build holds (stand-ins in stubs/ aside).
     */
    static Intent launchIntent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null && inBuild(launch.getComponent().getClassName())) {
            return launch;
        }
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            if (activity.name.startsWith("com.wellatro.") && inBuild(activity.name)) {
                return new Intent().setClassName(app, activity.name);
            }
        }
        throw new IllegalStateException("no screen of the app is in the build");
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screenClass() throws Exception {
        return (Class<? extends Activity>) Class.forName(launchIntent().getComponent().getClassName());
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
