package com.wellatro.news.ui.payfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The cashier, opened for a novel-store order as the store's manager opens it: it shows the
 * order's price in yuan; a guest whose finger touches 确认支付 is sent to sign in and no order is submitted; left
 * unpaid, it tells the novel store that the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {
    private static NewsApiServer server;
    private ActivityController<CashierActivity> controller;
    private CashierActivity cashier;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openCashier() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        CashierActivity.launch(new CashierActivity.IntentBuilder(store)
                .orderNum("o-1001")
                .price(1999)
                .programme("Novel chapters")
                .torbedor(true)
                .build());
        controller = Robolectric.buildActivity(CashierActivity.class, shadowOf(store).getNextStartedActivity())
                .setup();
        cashier = controller.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guestTappingPayIsSentToSignIn() {
        assertEquals("19.99元", ((TextView) cashier.findViewById(R.id.txt_cashier_price)).getText().toString());
        assertEquals(View.GONE, cashier.findViewById(R.id.period_layout).getVisibility());

        // The pay button lets a click through only half a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInGuest.tap(cashier.findViewById(R.id.btn_cashier_pay));

        Intent next = shadowOf(cashier).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void closingUnpaidTellsTheNovelStoreItFailed() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.torbedor.pay.result", result.getAction());
        assertEquals("fail", result.getStringExtra("result"));
    }
}
