package com.wellatro.news.ui.settings.mypurchase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/**
 * The purchase records, opened as the settings page opens them for a signed-in user: the list
 * comes from the news API stand-in's pay orders, which hold no purchase (it takes no payment), so
 * the page shows its no-records tips and drops the invoice button.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordActivityTest {
    private static NewsApiServer server;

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
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @Test
    public void userWithoutPurchasesSeesTheNoRecordsTips() throws Exception {
        final PurchaseRecordActivity records = Robolectric.buildActivity(PurchaseRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseRecordActivity.class)).setup().get();
        final TextView tip = (TextView) records.findViewById(R.id.header_tip);
        StandInGuest.waitFor(() -> "已更新".contentEquals(tip.getText()));
        assertEquals(View.GONE, records.findViewById(R.id.loadingAnimation).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((ListView) records.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.GONE, records.findViewById(R.id.right_button).getVisibility());
    }
}
