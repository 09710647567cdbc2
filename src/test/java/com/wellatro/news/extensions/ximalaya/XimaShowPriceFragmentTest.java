package com.wellatro.news.extensions.ximalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.payfm.OrderResult;
import com.wellatro.news.ui.payfm.CashierActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a whole audio album, as the album page's buy bar does: the news API stand-in makes an
 * unpaid order for it and the cashier opens on that order; an order whose price differs from the
 * one shown opens no cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class XimaShowPriceFragmentTest {
    private static NewsApiServer server;
    private Activity albumPage;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.signIn();
        albumPage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void wholeAlbumOrderOpensTheCashierUnpaid() throws Exception {
        XimaShowPriceFragment.toBuyWholeAlbum(albumPage, 503L, "Deep Sea Tales", 2, "19.90");
        StandInGuest.waitFor(() -> shadowOf(albumPage).peekNextStartedActivity() != null);
        Intent next = shadowOf(albumPage).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
        OrderResult order = (OrderResult) next.getSerializableExtra("key_order");
        assertEquals(1990, order.totalCost);
        assertEquals("unpaid", order.state);

        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, next).setup().get();
        assertEquals("19.90元", ((TextView) cashier.findViewById(R.id.txt_cashier_price)).getText().toString());
    }

    @Test
    public void changedPriceOpensNoCashier() throws Exception {
        XimaShowPriceFragment.toBuyWholeAlbum(albumPage, 503L, "Deep Sea Tales", 2, "9.90");
        // The order comes back at 19.90: the page is told the price changed.
        StandInGuest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(albumPage).getNextStartedActivity());
    }
}
