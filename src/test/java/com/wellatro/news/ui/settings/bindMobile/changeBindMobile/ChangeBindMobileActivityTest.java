package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound mobile number, opened as the account safety page opens it for an account
 * with a number: the old and new numbers with the image captcha get a text message sent (the news
 * API stand-in acknowledges it) and the code step opens, which the system back leaves for the
 * numbers again; the same number twice is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindMobileActivityTest {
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
    public void newNumberGetsItsCodeSentAndTheCodeStepOpensUntilBack() throws Exception {
        final ChangeBindMobileActivity page = open("13800000000", "13900000000");
        page.findViewById(R.id.btnNext).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof ChangeBindMobileStep2Fragment);

        // The system back on the code step returns to the numbers and keeps the page open.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof ChangeBindMobileStep1Fragment);
        assertFalse(page.isFinishing());
    }

    @Test
    public void sameNumberTwiceIsRefused() throws Exception {
        ChangeBindMobileActivity page = open("13800000000", "13800000000");
        page.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.mobile_is_equal), ShadowToast.getTextOfLatestToast());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof ChangeBindMobileStep1Fragment);
    }

    private static ChangeBindMobileActivity open(String oldNumber, String newNumber) {
        Activity safety = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeBindMobileActivity.launch(safety);
        ChangeBindMobileActivity page = Robolectric.buildActivity(ChangeBindMobileActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.old_edt_bind_mobile)).setText(oldNumber);
        ((EditText) page.findViewById(R.id.new_edt_bind_mobile)).setText(newNumber);
        ((EditText) page.findViewById(R.id.edit_captcha)).setText("a7k2");
        return page;
    }
}
