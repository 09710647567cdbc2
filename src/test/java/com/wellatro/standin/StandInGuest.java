package com.wellatro.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;
import com.wellatro.news.api.OkhttpClientManager;
import com.wellatro.news.api.network.YdApiGenerator;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.tasks.TaskDispatcher;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.presentation.CreateGuestPresenter;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.OkHttpClient;

/**
 * Test support: the news API stand-in started for a test class and the app pointed at it, and a
 * guest signed in through the app's own account service as the launcher does.
 */
public final class StandInGuest {
    private StandInGuest() {
    }

    public static NewsApiServer startServer() throws Exception {
        NewsApiServer server = NewsApiServer.start(0);
        System.setProperty("wellatro.api.server", server.baseUrl());
        System.setProperty("stock.hq.url", "http://127.0.0.1:" + server.getPort() + "/hq/summary");
        return server;
    }

    public static void stopServer(NewsApiServer server) {
        System.clearProperty("wellatro.api.server");
        System.clearProperty("stock.hq.url");
        server.stop();
        reset();
    }

    /**
     * Robolectric runs every test class in one process, and the app keeps its network state a
     * process: call this in a stand-in test's @Before. Calls still in flight on the app's OkHttp
     * clients (to an earlier class's stand-in) are cancelled, as they would hold the per-host
     * slots (127.0.0.1 for every stand-in, whatever the port); Retrofit, its client, the API
     * services and the task dispatcher (whose replies went to an earlier test's looper) are built
     * again for this class's server, and no guest creation is left in flight.
     */
    public static void reset() {
        // A guest creation left running would retry at this class's stand-in once its call is
        // cancelled below, and replace the guest a test signs in: it is dropped first.
        ReflectionHelpers.<CompositeDisposable>getField(ReflectionHelpers.getField(
                CreateGuestPresenter.getInstance(), "createGuestAccountUseCase"), "mDisposables").clear();
        OkHttpClient client = ReflectionHelpers.getStaticField(RetrofitCreator.class, "okHttpClient");
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        OkhttpClientManager manager = ReflectionHelpers.getStaticField(OkhttpClientManager.class, "mInstance");
        if (manager != null) {
            ReflectionHelpers.<OkHttpClient>getField(manager, "sOkHttpClient").dispatcher().cancelAll();
        }
        ReflectionHelpers.setStaticField(RetrofitCreator.class, "okHttpClient", null);
        ReflectionHelpers.setStaticField(TaskDispatcher.class, "sInstance", null);
        dropServices();
        ReflectionHelpers.setField(CreateGuestPresenter.getInstance(), "isLogin", false);
        // A channel-group fetch whose reply went to an earlier test's looper would keep the
        // home screen from ever fetching its guest's groups (none are shown after a sign-off), or
        // fetch them again for that test.
        ReflectionHelpers.setField(GroupDataManager.getInstance(), "mbLoadingGroups", false);
        ReflectionHelpers.setField(GroupDataManager.getInstance(), "mbFetchAgain", false);
        // A channel's news list stays in the user's component (until an account change): an
        // earlier test's list would be the next home page's cache, and the page fetches no other.
        RefreshComponentManager.getInstance().clearUserComponent();
        // Glide stays a process too, its disk cache in the first test's folder: the pictures of
        // every class's stand-in (each on its own port) would pile up there, and a clear-cache
        // tap would take many seconds to delete some hundred thousand files.
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            ReflectionHelpers.<Engine>getField(glide, "engine").clearDiskCache();
        }
        // An ad download whose end went to an earlier test's looper would hold back every later one.
        ReflectionHelpers.setField(AdResourceDownloadManager.getInstance(), "currentWorkInfo", null);
        // The main looper's messages are dropped between tests: EventBus's main-thread poster,
        // still waiting for the one it sent, would hold every event a worker posts from then on.
        Handler poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        if (ReflectionHelpers.<Boolean>getField(poster, "handlerActive")) {
            poster.sendMessage(poster.obtainMessage());
        }
    }

    /**
     * The app builds its Retrofit and API services once a process, for the server set then: a
     * test class that built them drops them, so that the next class's are built for its own.
     */
    public static void dropServices() {
        ReflectionHelpers.setStaticField(RetrofitCreator.class, "retrofit", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(ApiGenerator.class, "apiServiceMap").clear();
        ReflectionHelpers.setStaticField(YdApiGenerator.class, "adRetrofit", null);
        ReflectionHelpers.setStaticField(YdApiGenerator.class, "reportRetrofit", null);
    }

    /**
     * Creates the guest account at the stand-in, as the guide screen does on a first start; the
     * network state an earlier test left is reset first.
     */
    public static void signIn() throws Exception {
        // A creation an earlier test left in flight would swallow this one.
        reset();
        final HipuAccount before = GlobalDataCache.getInstance().getActiveAccount();
        ApiServiceManager.get(AccountApiService.class).createGuest(
                new LoginRequest(true, "", 5, GuestLoginPosition.USEGUIDE.getPosition()), null, null);
        waitFor(() -> GlobalDataCache.getInstance().getActiveAccount() != before
                && GlobalDataCache.getInstance().hasAccount());
    }

    /** Runs the main looper until the condition holds (network replies come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** A finger's tap: a touch down and up at the view's middle, taken by whatever lies on top there. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the app's router at the context it starts pages opened without a screen from (it keeps
     * the application it was first started with in a process, an earlier test's where one ran), and
     * gives the one it had.
     */
    public static Object routeFrom(Object context) throws ClassNotFoundException {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Object before = ReflectionHelpers.getStaticField(router, "mContext");
        ReflectionHelpers.setStaticField(router, "mContext", context);
        return before;
    }

    /** The view's rectangle in its window. */
    public static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Asserts that the view lies wholly below the status bar (SystemBarUtils' height, above 0). */
    public static void assertBelowStatusBar(View v) {
        int statusBar = SystemBarUtils.getStatusBarHeight();
        assertTrue(statusBar + " " + inWindow(v), statusBar > 0 && inWindow(v).top >= statusBar);
    }

    /** Whether the views lie in one row: each starts at or after the end of the one before, at a height they share. */
    public static boolean inARow(View... views) {
        for (int i = 1; i < views.length; i++) {
            Rect before = inWindow(views[i - 1]);
            Rect at = inWindow(views[i]);
            if (at.left < before.right || at.top >= before.bottom || at.bottom <= before.top) {
                return false;
            }
        }
        return true;
    }

    /** How many shown views under v (v itself included) show exactly the text. */
    public static int shownCount(View v, String text) {
        int count = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += shownCount(((ViewGroup) v).getChildAt(i), text);
        }
        return count;
    }

    /** The view under v (v itself included) that shows exactly the text, or null. */
    public static TextView findText(View v, String text) {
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
