package com.wellatro.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.presentation.CreateGuestPresenter;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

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
        return server;
    }

    public static void stopServer(NewsApiServer server) {
        System.clearProperty("wellatro.api.server");
        server.stop();
    }

    /**
     * Creates the guest account at the stand-in, as the guide screen does on a first start. The
     * app builds its Retrofit and API services once a process: those an earlier test class built
     * point at its own stand-in, so they are dropped first.
     */
    public static void signIn() throws Exception {
        ReflectionHelpers.setStaticField(RetrofitCreator.class, "retrofit", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(ApiGenerator.class, "apiServiceMap").clear();
        // A creation an earlier test left in flight would swallow this one.
        ReflectionHelpers.setField(CreateGuestPresenter.getInstance(), "isLogin", false);
        final HipuAccount before = GlobalDataCache.getInstance().getActiveAccount();
        ApiServiceManager.get(AccountApiService.class).createGuest(
                new LoginRequest(true, "", 5, GuestLoginPosition.USEGUIDE.getPosition()), null, null);
        waitFor(() -> GlobalDataCache.getInstance().getActiveAccount() != before
                && GlobalDataCache.getInstance().hasAccount());
    }

    /** Runs the main looper until the condition holds (network replies come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
